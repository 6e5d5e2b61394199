package com.dornevan.eventsqueuer.dao;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.dornevan.eventsqueuer.EQEventGenerator;
import com.dornevan.eventsqueuer.utils.EQLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tracker event built field by field: a code and typed parameters (u, s1..s9 with their MIME
 * types mt1..mt9, n1.., d1.., l1.., g1.., b1..). {@link #send} hands it to
 * {@link EQEventGenerator} as the "key=value" strings of {@link Intent#EXTRA_TEXT}, the code under
 * {@link Intent#EXTRA_UID}, the same bundle the app's other events use.
 */
public class EQTrackerEvent {

    private final int mCode;
    private final String mDescription;
    private final boolean mShouldSyncNow;
    private final Map<String, String> mParams = new LinkedHashMap<>();

    /** An event with the given code; {@code shouldSyncNow} asks for the queue to be sent at once. */
    public EQTrackerEvent(int code, boolean shouldSyncNow) {
        this(new Pair<>(code, ""), shouldSyncNow);
    }

    /** An event with the code and description of {@code code}. */
    public EQTrackerEvent(Pair<Integer, String> code, boolean shouldSyncNow) {
        mCode = code.first;
        mDescription = code.second;
        mShouldSyncNow = shouldSyncNow;
    }

    private void put(String key, String value) {
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
    }

    private static String format(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** Sets u, the user id. */
    public void setU(int userId) {
        put("u", String.valueOf(userId));
    }

    /** Sets s1 (null clears it). */
    public void setS1(String value) {
        put("s1", value);
    }

    /** Sets s2 (null clears it). */
    public void setS2(String value) {
        put("s2", value);
    }

    /** Sets s3 (null clears it). */
    public void setS3(String value) {
        put("s3", value);
    }

    /** Sets s4 (null clears it). */
    public void setS4(String value) {
        put("s4", value);
    }

    /** Sets s5 (null clears it). */
    public void setS5(String value) {
        put("s5", value);
    }

    /** Sets s6 (null clears it). */
    public void setS6(String value) {
        put("s6", value);
    }

    /** Sets mt6, the MIME type of s6, e.g. "application/json". */
    public void setS6Format(String mimeType) {
        put("mt6", mimeType);
    }

    /** Sets s7 (null clears it). */
    public void setS7(String value) {
        put("s7", value);
    }

    /** Sets s8 (null clears it). */
    public void setS8(String value) {
        put("s8", value);
    }

    /** Sets s9 (null clears it). */
    public void setS9(String value) {
        put("s9", value);
    }

    /** Sets n1. */
    public void setN1(int value) {
        put("n1", String.valueOf(value));
    }

    /** Sets n2. */
    public void setN2(int value) {
        put("n2", String.valueOf(value));
    }

    /** Sets d1; whole numbers are written without decimals. */
    public void setD1(double value) {
        put("d1", format(value));
    }

    /** Sets d2; whole numbers are written without decimals. */
    public void setD2(double value) {
        put("d2", format(value));
    }

    /** Sets d3; whole numbers are written without decimals. */
    public void setD3(double value) {
        put("d3", format(value));
    }

    /** Sets l1. */
    public void setL1(long value) {
        put("l1", String.valueOf(value));
    }

    /** Sets g1, an identifier (null clears it). */
    public void setG1(String value) {
        put("g1", value);
    }

    /** Sets b1, written as 1 or 0. */
    public void setB1(boolean value) {
        put("b1", value ? "1" : "0");
    }

    /** Queues the event, located where the device is. */
    public void send() {
        send(null, null);
    }

    /**
     * Queues the event at {@code location} (where the device is when null); {@code listener},
     * when given, learns the queued row id.
     */
    public void send(EQEventGenerator.QEventGeneratorListener listener, Location location) {
        List<String> params = new ArrayList<>();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            params.add(param.getKey() + "=" + param.getValue());
        }
        Bundle bundle = new Bundle();
        bundle.putInt(Intent.EXTRA_UID, mCode);
        bundle.putStringArray(Intent.EXTRA_TEXT, params.toArray(new String[0]));
        if (mShouldSyncNow) {
            bundle.putBoolean("QUATENUS_INTENT_FORCE_SYNC", true);
        }
        EQLogger.log("send() - " + mCode + (mDescription == null || mDescription.isEmpty() ? "" : " " + mDescription),
                EQTrackerEvent.class.getSimpleName());
        EQEventGenerator.generateQEvent(location, bundle, listener);
    }
}
