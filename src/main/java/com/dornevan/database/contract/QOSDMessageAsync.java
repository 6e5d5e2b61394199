package com.dornevan.database.contract;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/**
 * A remote message as it is kept on the device (table {@link #TABLE}): received through the push
 * channel, or sent from this device. Subject and text may hold HTML.
 */
public class QOSDMessageAsync {

    public static final String TABLE = "qosd_message_async";
    public static final String ID = "_id";
    public static final String MESSAGE_ID = "message_id";
    public static final String FROM_USER_ID = "from_user_id";
    public static final String FROM_USER_NAME = "from_user_name";
    public static final String MESSAGE_TO = "message_to";
    public static final String SUBJECT = "subject";
    public static final String TEXT = "text";
    public static final String TEXT_COMPLETE = "text_complete";
    public static final String PRIORITY = "priority";
    public static final String MESSAGE_DATE_EPOCH_UTC = "message_date_epoch_utc";
    public static final String READ_DATE = "read_date";
    public static final String SYSTEM_QOSD = "system_qosd";
    public static final String DIRECTION = "direction";
    public static final String VOICE_FILE_PATH = "voice_file_path";

    public static final String SQL_CREATE = "CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + MESSAGE_ID + " INTEGER, " + FROM_USER_ID + " INTEGER, " + FROM_USER_NAME + " TEXT, "
            + MESSAGE_TO + " TEXT, " + SUBJECT + " TEXT, " + TEXT + " TEXT, " + TEXT_COMPLETE + " INTEGER, "
            + PRIORITY + " INTEGER, " + MESSAGE_DATE_EPOCH_UTC + " INTEGER, " + READ_DATE + " TEXT, "
            + SYSTEM_QOSD + " INTEGER, " + DIRECTION + " INTEGER, " + VOICE_FILE_PATH + " TEXT)";

    /** Priority of an ordinary message. */
    public static final int PRIORITY_NORMAL = 0;
    /** Priority of a message that is put in front of the user at once. */
    public static final int PRIORITY_HIGH = 1;
    /** A message received by this device. */
    public static final int DIRECTION_IN = 0;
    /** A message sent from this device. */
    public static final int DIRECTION_OUT = 1;

    private long mId;
    private long mMessageId;
    private int mFromUserId;
    private String mFromUserName;
    private String mMessageTo;
    private String mSubject;
    private String mText;
    private boolean mTextComplete = true;
    private int mPriority = PRIORITY_NORMAL;
    private long mMessageDateEpochUTC;
    private String mReadDate;
    private boolean mSystemQOSD;
    private int mMessageDirection = DIRECTION_IN;
    private String mVoiceFilePath;

    public QOSDMessageAsync() {
    }

    /**
     * A copy of every field of rhs.
     */
    public QOSDMessageAsync(QOSDMessageAsync rhs) {
        mId = rhs.mId;
        mMessageId = rhs.mMessageId;
        mFromUserId = rhs.mFromUserId;
        mFromUserName = rhs.mFromUserName;
        mMessageTo = rhs.mMessageTo;
        mSubject = rhs.mSubject;
        mText = rhs.mText;
        mTextComplete = rhs.mTextComplete;
        mPriority = rhs.mPriority;
        mMessageDateEpochUTC = rhs.mMessageDateEpochUTC;
        mReadDate = rhs.mReadDate;
        mSystemQOSD = rhs.mSystemQOSD;
        mMessageDirection = rhs.mMessageDirection;
        mVoiceFilePath = rhs.mVoiceFilePath;
    }

    /** Row id on the device (0 before it is stored). */
    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    /** The server's id of the message. */
    public long getMessageId() {
        return mMessageId;
    }

    public void setMessageId(long messageId) {
        mMessageId = messageId;
    }

    public int getFromUserId() {
        return mFromUserId;
    }

    public void setFromUserId(int fromUserId) {
        mFromUserId = fromUserId;
    }

    public String getFromUserName() {
        return mFromUserName;
    }

    public void setFromUserName(String fromUserName) {
        mFromUserName = fromUserName;
    }

    /** The recipients as the server names them (user ids or names, comma separated). */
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

    /** The subject with its HTML applied (empty for no subject). */
    public Spanned getHtmlSubject() {
        return HtmlCompat.fromHtml(mSubject == null ? "" : mSubject, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /** The text with its HTML applied (empty for no text). */
    public Spanned getHtmlText() {
        return HtmlCompat.fromHtml(mText == null ? "" : mText, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /** False when the push carried only the start of the text. */
    public boolean isTextComplete() {
        return mTextComplete;
    }

    public void setTextComplete(boolean textComplete) {
        mTextComplete = textComplete;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public boolean isHighPriority() {
        return mPriority >= PRIORITY_HIGH;
    }

    public long getMessageDateEpochUTC() {
        return mMessageDateEpochUTC;
    }

    public void setMessageDateEpochUTC(long messageDateEpochUTC) {
        mMessageDateEpochUTC = messageDateEpochUTC;
    }

    /** When the user read the message, as shown to them; null while unread. */
    public String getReadDate() {
        return mReadDate;
    }

    public void setReadDate(String readDate) {
        mReadDate = readDate;
    }

    public boolean isRead() {
        return mReadDate != null;
    }

    /** True for messages the server's system sent (commands and their requests). */
    public boolean isSystemQOSD() {
        return mSystemQOSD;
    }

    public void setSystemQOSD(boolean systemQOSD) {
        mSystemQOSD = systemQOSD;
    }

    /** {@link #DIRECTION_IN} or {@link #DIRECTION_OUT}. */
    public int getMessageDirection() {
        return mMessageDirection;
    }

    public void setMessageDirection(int messageDirection) {
        mMessageDirection = messageDirection;
    }

    /** The recorded voice note of the message, or null. */
    public String getVoiceFilePath() {
        return mVoiceFilePath;
    }

    public void setVoiceFilePath(String voiceFilePath) {
        mVoiceFilePath = voiceFilePath;
    }
}
