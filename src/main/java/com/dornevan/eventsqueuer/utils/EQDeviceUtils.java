package com.dornevan.eventsqueuer.utils;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device readings added to events.
 */
public final class EQDeviceUtils {

    private static long sLastTotal = -1;
    private static long sLastIdle = -1;

    private EQDeviceUtils() {
    }

    /**
     * Processor usage in percent. From /proc/stat where the system lets the app read it: the busy
     * share since the previous call (since boot on the first call). Otherwise this process's CPU
     * time over its run time, shared out over the cores (0 before Android 7, which can't tell the
     * process's start time).
     */
    public static synchronized float getCPUUsage() {
        long[] stat = readProcStat();
        if (stat != null) {
            long total = stat[0];
            long idle = stat[1];
            long deltaTotal = sLastTotal < 0 ? total : total - sLastTotal;
            long deltaIdle = sLastIdle < 0 ? idle : idle - sLastIdle;
            sLastTotal = total;
            sLastIdle = idle;
            if (deltaTotal > 0) {
                return 100f * (deltaTotal - deltaIdle) / deltaTotal;
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0f;
        }
        long runTime = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        if (runTime <= 0) {
            return 0f;
        }
        int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
        return Math.min(100f, 100f * Process.getElapsedCpuTime() / runTime / cores);
    }

    /** {total, idle} jiffies of the "cpu" line of /proc/stat, or null when it can't be read. */
    private static long[] readProcStat() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String line = reader.readLine();
            if (line == null || !line.startsWith("cpu ")) {
                return null;
            }
            String[] parts = line.trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < parts.length; i++) {
                total += Long.parseLong(parts[i]);
            }
            // Fields: user nice system idle iowait ...; idle and iowait count as not busy.
            long idle = Long.parseLong(parts[4]) + (parts.length > 5 ? Long.parseLong(parts[5]) : 0);
            return new long[]{total, idle};
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
