package com.dornevan.mydocs.collector.web.dal;

/**
 * Answer of SetDocumentsScheduleExecutions: whether the execution was stored.
 */
public class SetDocumentsScheduleExecutionsResponse {

    private boolean mResult;

    public boolean isSetDocumentsScheduleExecutionsResult() {
        return mResult;
    }

    public void setSetDocumentsScheduleExecutionsResult(final boolean result) {
        mResult = result;
    }
}
