package com.dornevan.eventsqueuer.database.contract;

/**
 * One line of the events queue log.
 */
public class EQLogLine {

    private final long mEpochUTC;
    private final String mTag;
    private final String mMessage;

    /** A line written at {@code epochUTC} by {@code tag}. */
    public EQLogLine(long epochUTC, String tag, String message) {
        mEpochUTC = epochUTC;
        mTag = tag;
        mMessage = message;
    }

    /** When the line was written (epoch milliseconds). */
    public long getEpochUTC() {
        return mEpochUTC;
    }

    /** Who wrote the line. */
    public String getTag() {
        return mTag;
    }

    /** The text of the line. */
    public String getMessage() {
        return mMessage;
    }
}
