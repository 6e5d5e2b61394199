package com.dornevan.database.room.entity;

/**
 * A remote command that was accepted but could not run yet (table {@link #TABLE}); it is run
 * again when the main screen comes back to the front.
 */
public class PendingQOSDCommand {

    public static final String TABLE = "pending_qosd_command";
    public static final String ID = "_id";
    public static final String COMMAND_KEY = "command_key";
    public static final String COMMAND_TYPE = "command_type";
    public static final String COMMAND_PARAMS = "command_params";
    public static final String COMMAND_EXTRA_PARAMS = "command_extra_params";
    public static final String EPOCH_UTC = "epoch_utc";

    public static final String SQL_CREATE = "CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COMMAND_KEY + " TEXT, " + COMMAND_TYPE + " TEXT NOT NULL, " + COMMAND_PARAMS + " TEXT, "
            + COMMAND_EXTRA_PARAMS + " TEXT, " + EPOCH_UTC + " INTEGER)";

    private long mId;
    private final String mCommandKey;
    private final String mCommandType;
    private final String mCommandParams;
    private final String mCommandExtraParams;
    private long mEpochUTC = System.currentTimeMillis();

    /**
     * The command's key ("#QMXDOCS"), type ("application.logoff"), its parameters joined by
     * commas, and the received message as JSON.
     */
    public PendingQOSDCommand(String commandKey, String commandType, String commandParams, String commandExtraParams) {
        mCommandKey = commandKey;
        mCommandType = commandType;
        mCommandParams = commandParams;
        mCommandExtraParams = commandExtraParams;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getCommandKey() {
        return mCommandKey;
    }

    public String getCommandType() {
        return mCommandType;
    }

    public String getCommandParams() {
        return mCommandParams;
    }

    public String getCommandExtraParams() {
        return mCommandExtraParams;
    }

    /** When the command was kept. */
    public long getEpochUTC() {
        return mEpochUTC;
    }

    public void setEpochUTC(long epochUTC) {
        mEpochUTC = epochUTC;
    }
}
