package com.dornevan.database.contract;

/**
 * A change to the remote messages made on this device and not yet sent to the server (table
 * {@link #TABLE}): a new message or reply ({@link #OPERATION_INSERT}), or a message marked read
 * ({@link #OPERATION_READ}) or unread ({@link #OPERATION_UNREAD}).
 */
public class QOSDMessageOperationAsync {

    public static final String TABLE = "qosd_message_operation_async";
    public static final String ID = "_id";
    public static final String OPERATION = "operation";
    public static final String MESSAGE_ID = "message_id";
    public static final String MESSAGE_TO = "message_to";
    public static final String SUBJECT = "subject";
    public static final String TEXT = "text";
    public static final String ENCRYPTED = "encrypted";
    public static final String FROM_USER_ID = "from_user_id";
    public static final String VOICE_FILE_PATH = "voice_file_path";
    public static final String FROM_USER_NAME = "from_user_name";
    public static final String SYSTEM_QOSD = "system_qosd";
    public static final String ORIGINAL_MESSAGE_ID = "original_message_id";
    public static final String EPOCH_UTC = "epoch_utc";

    public static final String SQL_CREATE = "CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + OPERATION + " TEXT NOT NULL, " + MESSAGE_ID + " INTEGER, " + MESSAGE_TO + " TEXT, " + SUBJECT + " TEXT, "
            + TEXT + " TEXT, " + ENCRYPTED + " INTEGER, " + FROM_USER_ID + " INTEGER, " + VOICE_FILE_PATH + " TEXT, "
            + FROM_USER_NAME + " TEXT, " + SYSTEM_QOSD + " INTEGER, " + ORIGINAL_MESSAGE_ID + " INTEGER, "
            + EPOCH_UTC + " INTEGER)";

    /** A new message (or a reply, with the original message id). */
    public static final String OPERATION_INSERT = "I";
    /** A received message was read. */
    public static final String OPERATION_READ = "R";
    /** A received message was marked unread again. */
    public static final String OPERATION_UNREAD = "U";

    private long mId;
    private String mOperation;
    private long mMessageId;
    private String mMessageTo;
    private String mSubject;
    private String mText;
    private boolean mEncrypted;
    private int mFromUserId;
    private String mVoiceFilePath;
    private String mFromUserName;
    private boolean mSystemQOSD;
    private long mOriginalMessageId;
    private long mEpochUTC = System.currentTimeMillis();

    public QOSDMessageOperationAsync() {
    }

    /**
     * An operation on a stored message (read, unread).
     */
    public QOSDMessageOperationAsync(String operation, QOSDMessageAsync message) {
        mOperation = operation;
        mMessageId = message.getMessageId();
        mMessageTo = message.getMessageTo();
        mSubject = message.getSubject();
        mFromUserId = message.getFromUserId();
        mFromUserName = message.getFromUserName();
        mSystemQOSD = message.isSystemQOSD();
    }

    /**
     * A new message from this device: recipients (user ids, comma separated), subject, text,
     * whether it goes encrypted, the sender, an optional voice note, and for a reply the id of the
     * message answered.
     */
    public QOSDMessageOperationAsync(String operation, String messageTo, String subject, String text, boolean encrypted,
                                     int fromUserId, String voiceFilePath, String fromUserName, boolean systemQOSD,
                                     long originalMessageId) {
        mOperation = operation;
        mMessageTo = messageTo;
        mSubject = subject;
        mText = text;
        mEncrypted = encrypted;
        mFromUserId = fromUserId;
        mVoiceFilePath = voiceFilePath;
        mFromUserName = fromUserName;
        mSystemQOSD = systemQOSD;
        mOriginalMessageId = originalMessageId;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getOperation() {
        return mOperation;
    }

    public void setOperation(String operation) {
        mOperation = operation;
    }

    /** The server id of the message the operation is about (0 for a new message). */
    public long getMessageId() {
        return mMessageId;
    }

    public void setMessageId(long messageId) {
        mMessageId = messageId;
    }

    public String getMessageTo() {
        return mMessageTo;
    }

    public void setMessageTo(String messageTo) {
        mMessageTo = messageTo;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public boolean isEncrypted() {
        return mEncrypted;
    }

    public void setEncrypted(boolean encrypted) {
        mEncrypted = encrypted;
    }

    public int getFromUserId() {
        return mFromUserId;
    }

    public void setFromUserId(int fromUserId) {
        mFromUserId = fromUserId;
    }

    public String getVoiceFilePath() {
        return mVoiceFilePath;
    }

    public void setVoiceFilePath(String voiceFilePath) {
        mVoiceFilePath = voiceFilePath;
    }

    public String getFromUserName() {
        return mFromUserName;
    }

    public void setFromUserName(String fromUserName) {
        mFromUserName = fromUserName;
    }

    public boolean isSystemQOSD() {
        return mSystemQOSD;
    }

    public void setSystemQOSD(boolean systemQOSD) {
        mSystemQOSD = systemQOSD;
    }

    /** For a reply, the server id of the message answered. */
    public long getOriginalMessageId() {
        return mOriginalMessageId;
    }

    public void setOriginalMessageId(long originalMessageId) {
        mOriginalMessageId = originalMessageId;
    }

    /** When the operation was made on the device. */
    public long getEpochUTC() {
        return mEpochUTC;
    }

    public void setEpochUTC(long epochUTC) {
        mEpochUTC = epochUTC;
    }
}
