/*
 * Checks a list of WorkManager WorkInfo entries for a given state: ENQUEUED, RUNNING, or either
 * one. A null or empty list yields false, and each scan stops at the first match.
 */
package com.dornevan.docs.base.utils;

import androidx.work.WorkInfo;

import java.util.List;

public class WorkManagerUtils {

    /**
     * "Pending" means ENQUEUED only; BLOCKED work is not counted.
     */
    public static boolean isAnyWorkInfoPending(List<WorkInfo> workInfos) {
        boolean isAnyWorkInfoRunning = false;
        if (workInfos != null) {
            for (WorkInfo workInfo : workInfos) {
                if (workInfo.getState() == WorkInfo.State.ENQUEUED) {
                    isAnyWorkInfoRunning = true;
                    break;
                }
            }
        }
        return isAnyWorkInfoRunning;
    }

    public static boolean isAnyWorkInfoRunning(List<WorkInfo> workInfos) {
        boolean isAnyWorkInfoRunning = false;
        if (workInfos != null) {
            for (WorkInfo workInfo : workInfos) {
                if (workInfo.getState() == WorkInfo.State.RUNNING) {
                    isAnyWorkInfoRunning = true;
                    break;
                }
            }
        }
        return isAnyWorkInfoRunning;
    }

    /**
     * True if any entry is RUNNING or ENQUEUED, which is the same as combining the two checks
     * above with OR.
     */
    public static boolean isAnyWorkInfoPendingOrRunning(List<WorkInfo> workInfos) {
        boolean isAnyWorkInfoRunning = false;
        if (workInfos != null) {
            for (WorkInfo workInfo : workInfos) {
                if (workInfo.getState() == WorkInfo.State.RUNNING || workInfo.getState() == WorkInfo.State.ENQUEUED) {
                    isAnyWorkInfoRunning = true;
                    break;
                }
            }
        }
        return isAnyWorkInfoRunning;
    }
}
