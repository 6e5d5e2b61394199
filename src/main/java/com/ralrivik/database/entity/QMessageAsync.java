package com.ralrivik.database.entity;

import com.dornevan.database.contract.QOSDMessageAsync;

/**
 * A stored message as a row of the messages list shows it: who to name, which way it went,
 * whether it has changes not sent yet, a voice note or high priority.
 */
public class QMessageAsync extends QOSDMessageAsync {

    private boolean mPendingChanges;

    public QMessageAsync() {
    }

    /**
     * The row of a stored message; pendingChanges tells whether operations on it still wait to
     * be sent.
     */
    public QMessageAsync(QOSDMessageAsync message, boolean pendingChanges) {
        super(message);
        mPendingChanges = pendingChanges;
    }

    /**
     * The recipients for a sent message, the sender for a received one.
     */
    public String getSenderToDisplay() {
        return getMessageDirection() == DIRECTION_OUT ? getMessageTo() : getFromUserName();
    }

    public boolean hasPendingChanges() {
        return mPendingChanges;
    }

    public boolean isVoiceMessage() {
        return getVoiceFilePath() != null;
    }

    public boolean isImportantMessage() {
        return isHighPriority();
    }
}
