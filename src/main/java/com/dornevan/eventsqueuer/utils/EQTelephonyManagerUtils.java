/*
 * Gathers the mobile cells the phone sees into a serving-cell signal strength and a JSON array of
 * cell readings for events. getCellInfoData checks fine location permission, asks TelephonyManager
 * for all cell info, and reads cell id, area code, country and network codes and dBm from GSM,
 * WCDMA and LTE cells. Each usable cell becomes a CellTower: the registered cell with timestamp 0,
 * the others with the wall-clock time of their reading. The list is then sorted by CellTower's own
 * ordering and joined into one JSON array string.
 */
package com.dornevan.eventsqueuer.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.dornevan.eventsqueuer.EQApplication;
import com.dornevan.eventsqueuer.dao.CellTower;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Mobile network readings added to events.
 */
public final class EQTelephonyManagerUtils {

    private EQTelephonyManagerUtils() {
    }

    /**
     * The signal strength (dBm) of the serving cell and the cells seen, as a JSON array of
     * {@link CellTower#getJsonString()} objects (oldest reading first). Either part is null when
     * unknown, e.g. without location permission or radio.
     */
    public static Pair<Integer, String> getCellInfoData() {
        Context context = EQApplication.get().getApplicationContext();
        // getAllCellInfo needs fine location permission, so without it both parts come back null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new Pair<>(null, null);
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cellInfos;
        try {
            // A SecurityException from the call is treated the same as having no cell data.
            cellInfos = telephonyManager == null ? null : telephonyManager.getAllCellInfo();
        } catch (SecurityException e) {
            cellInfos = null;
        }
        if (cellInfos == null || cellInfos.isEmpty()) {
            return new Pair<>(null, null);
        }
        Integer servingSignal = null;
        List<CellTower> towers = new ArrayList<>();
        // Both clocks are read once, so every neighbour reading is converted against the same
        // instant.
        long nowMillis = System.currentTimeMillis();
        long nowNanos = SystemClock.elapsedRealtimeNanos();
        for (CellInfo info : cellInfos) {
            int cid;
            int lac;
            int mcc;
            int mnc;
            int dbm;
            if (info instanceof CellInfoGsm) {
                CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
                cid = id.getCid();
                lac = id.getLac();
                mcc = id.getMcc();
                mnc = id.getMnc();
                dbm = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
            } else if (info instanceof CellInfoWcdma) {
                CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
                cid = id.getCid();
                lac = id.getLac();
                mcc = id.getMcc();
                mnc = id.getMnc();
                dbm = ((CellInfoWcdma) info).getCellSignalStrength().getDbm();
            } else if (info instanceof CellInfoLte) {
                // LTE has no cid or lac; its cell identity and tracking area code fill those
                // slots.
                CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
                cid = id.getCi();
                lac = id.getTac();
                mcc = id.getMcc();
                mnc = id.getMnc();
                dbm = ((CellInfoLte) info).getCellSignalStrength().getDbm();
            } else {
                // Other radio types, such as CDMA or NR, are left out.
                continue;
            }
            // Integer.MAX_VALUE is the platform's marker for an unavailable identity, so such
            // cells are skipped.
            if (cid == Integer.MAX_VALUE) {
                continue;
            }
            // For example, a neighbour reading taken 2,500,000,000 ns before nowNanos gets
            // nowMillis - 2500.
            long timestamp;
            if (info.isRegistered()) {
                // The serving cell goes out with its signal strength (CellTower adds it when the
                // timestamp is 0).
                timestamp = 0;
                // If several cells are registered, only the first one's dBm is kept.
                if (servingSignal == null) {
                    servingSignal = dbm;
                }
            } else {
                // The reading's time, from nanoseconds since boot to wall-clock milliseconds.
                timestamp = nowMillis - (nowNanos - info.getTimeStamp()) / 1_000_000L;
            }
            towers.add(new CellTower(cid, lac, mcc, mnc, dbm, timestamp));
        }
        // Reached only when every cell was skipped; servingSignal is set just before a tower is
        // added, so it is null here as well.
        if (towers.isEmpty()) {
            return new Pair<>(servingSignal, null);
        }
        Collections.sort(towers);
        // Tower objects are joined by commas inside brackets, so two towers give [a,b].
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < towers.size(); i++) {
            if (i > 0) {
                json.append(',');
            }
            json.append(towers.get(i).getJsonString());
        }
        json.append(']');
        return new Pair<>(servingSignal, json.toString());
    }
}
