/* Stand-in for the unserved SafeRoom (com.commonsware.cwac.saferoom) SafeHelperFactory: opens Room databases through
   androidx.sqlite's FrameworkSQLiteOpenHelperFactory (Android's SQLite); the passphrase is accepted and ignored. */
package com.commonsware.cwac.saferoom;

import android.text.Editable;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Open-helper factory handed to Room's builder. The files it opens are plain SQLite.
 */
public class SafeHelperFactory implements SupportSQLiteOpenHelper.Factory {

    private final SupportSQLiteOpenHelper.Factory mDelegate = new FrameworkSQLiteOpenHelperFactory();

    private SafeHelperFactory() {
    }

    /**
     * A factory for the passphrase the user typed and the SQL SQLCipher runs after keying (such as
     * "PRAGMA cipher_migrate;"). Neither applies to an unencrypted file, so both are ignored.
     */
    public static SafeHelperFactory fromUser(Editable editor, String postKeySql) {
        return new SafeHelperFactory();
    }

    /** Creates the open helper for Room's configuration. */
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return mDelegate.create(configuration);
    }
}
