package com.dornevan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dornevan.database.contract.QOSDMessageAsync;
import com.dornevan.database.contract.QOSDMessageOperationAsync;
import com.dornevan.database.room.entity.PendingQOSDCommand;

/**
 * The app's store of remote messages: received messages, message operations waiting to be sent
 * and remote commands waiting to run. One shared instance per process.
 */
public class QOSDDatabase extends SQLiteOpenHelper {

    private static final String NAME = "qosdMessages.db";
    private static final int VERSION = 1;

    private static QOSDDatabase sInstance;

    private QOSDDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static synchronized QOSDDatabase get(Context context) {
        if (sInstance == null) {
            sInstance = new QOSDDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(QOSDMessageAsync.SQL_CREATE);
        db.execSQL(QOSDMessageOperationAsync.SQL_CREATE);
        db.execSQL(PendingQOSDCommand.SQL_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
