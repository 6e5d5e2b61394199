/*
 * Holds one row of the "syncLog" table, recording a sync event as a part id, a state id, a message
 * and a millisecond epoch. Room builds rows through the four-argument constructor, because the
 * other two are marked @Ignore. toJson turns the stored ids into descriptions through
 * SyncPartFactory and SyncStateFactory. It also renders the epoch as raw milliseconds, as local
 * time and as UTC time, so the log can be exported as readable JSON.
 */
package com.dornevan.mydocs.collector.database.room.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dornevan.docs.base.sync.SyncStateFactory;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.utils.LogUtils;

import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

@Entity(tableName = "syncLog")
public class DocsSyncLog {

    /**
     * Key names used only in the JSON built by toJson; changing them changes the exported format.
     */
    private static final String KEY_SYNC_PART = "SyncPart";
    private static final String KEY_SYNC_STATE = "SyncState";
    private static final String KEY_MESSAGE = "Message";
    private static final String KEY_LOCAL_TIME = "LocalDate";
    private static final String KEY_UTC_TIME = "UTCDate";
    private static final String KEY_EPOCH_UTC = "EpochUTC";

    /**
     * Left at 0 by every constructor, so Room assigns a fresh id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long rowId;
    private int syncPartId;
    private int syncStateId;
    private String text;
    private long epoch;

    @Ignore
    public DocsSyncLog() {
        // Sentinel values: -1 for both ids, no text, and Long.MIN_VALUE for the epoch, marking an
        // entry that has not been filled in yet.
        this(-1, -1, null, Long.MIN_VALUE);
    }

    @Ignore
    public DocsSyncLog(int syncPartId,
                       int syncStateId,
                       String text) {
        // Stamps the entry with the current wall-clock time in milliseconds, the same unit toJson
        // formats.
        this(syncPartId, syncStateId, text, System.currentTimeMillis());
    }

    /**
     * The only constructor Room may use to rebuild rows read from the table.
     */
    public DocsSyncLog(int syncPartId,
                       int syncStateId,
                       String text,
                       long epoch) {
        this.syncPartId = syncPartId;
        this.syncStateId = syncStateId;
        this.text = text;
        this.epoch = epoch;
    }

    public long getRowId() {
        return rowId;
    }

    public int getSyncPartId() {
        return syncPartId;
    }

    public int getSyncStateId() {
        return syncStateId;
    }

    public String getText() {
        return text;
    }

    public long getEpoch() {
        return epoch;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setSyncPartId(int syncPartId) {
        this.syncPartId = syncPartId;
    }

    public void setSyncStateId(int syncStateId) {
        this.syncStateId = syncStateId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEpoch(long epoch) {
        this.epoch = epoch;
    }

    /**
     * Each call builds new factories and a new formatter, so nothing is shared between calls.
     */
    public JSONObject toJson() {
        SyncPartFactory syncPartFactory = new SyncPartFactory();
        SyncPartFactory.Item syncPart = syncPartFactory.from(syncPartId);
        SyncStateFactory syncStateFactory = new SyncStateFactory();
        SyncStateFactory.Item syncState = syncStateFactory.from(syncStateId);
        // Short date with medium time in the device's default locale; the same formatter is reused
        // for the UTC value below.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, Locale.getDefault());
        JSONObject jsonObject = new JSONObject();
        putJson(jsonObject, KEY_SYNC_PART, syncPart.getDescription());
        putJson(jsonObject, KEY_SYNC_STATE, syncState.getDescription());
        putJson(jsonObject, KEY_MESSAGE, text);
        // Raw milliseconds as a string, e.g. "1700000000000", so the exact instant survives even
        // if the formatted dates are ambiguous.
        putJson(jsonObject, KEY_EPOCH_UTC, String.valueOf(epoch));
        // Must run before setTimeZone on the next line, because it relies on the formatter still
        // using the default zone.
        putJson(jsonObject, KEY_LOCAL_TIME, df.format(epoch));
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Same formatter, now switched to UTC, so both dates use one pattern and differ only by
        // zone.
        putJson(jsonObject, KEY_UTC_TIME, df.format(epoch));
        return jsonObject;
    }

    /**
     * A failed put is logged and that key is left out; the remaining keys are still added.
     */
    private void putJson(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            LogUtils.printException(e, true);
        }
    }
}
