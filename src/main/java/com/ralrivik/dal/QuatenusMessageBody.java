package com.ralrivik.dal;

import com.dornevan.database.contract.QOSDMessageAsync;

/**
 * The body of a message pushed by the server: who sent it, to whom, subject, text (a command for
 * system messages, "#KEY,type[,param...]"), priority and date. Read from and written to JSON
 * with Gson, under the field names below.
 */
public class QuatenusMessageBody {

    private long messageId;
    private int fromUserId;
    private String fromUserName;
    private String messageTo;
    private String subject;
    private String text;
    private boolean textComplete = true;
    private int priority;
    private long messageDateEpochUTC;
    private boolean systemQOSD;

    public QuatenusMessageBody() {
    }

    public long getMessageId() {
        return messageId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getMessageTo() {
        return messageTo;
    }

    public String getSubject() {
        return subject;
    }

    public String getText() {
        return text;
    }

    public boolean isTextComplete() {
        return textComplete;
    }

    public int getPriority() {
        return priority;
    }

    public long getMessageDateEpochUTC() {
        return messageDateEpochUTC;
    }

    /**
     * True for messages the server's system sends (commands), false for messages between users.
     */
    public boolean isSystemQOSD() {
        return systemQOSD;
    }

    /**
     * The message as it is stored on the device, as a received one; a message without a date
     * takes the time it arrived.
     */
    public QOSDMessageAsync toMessageAsync() {
        QOSDMessageAsync message = new QOSDMessageAsync();
        message.setMessageId(messageId);
        message.setFromUserId(fromUserId);
        message.setFromUserName(fromUserName);
        message.setMessageTo(messageTo);
        message.setSubject(subject);
        message.setText(text);
        message.setTextComplete(textComplete);
        message.setPriority(priority);
        message.setMessageDateEpochUTC(messageDateEpochUTC > 0 ? messageDateEpochUTC : System.currentTimeMillis());
        message.setSystemQOSD(systemQOSD);
        message.setMessageDirection(QOSDMessageAsync.DIRECTION_IN);
        return message;
    }
}
