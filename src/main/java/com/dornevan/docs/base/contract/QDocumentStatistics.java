/*
 * Tracks a total time and an in-edition time, both in seconds, plus an edition count, and converts
 * itself to and from JSON through the shared Gson from QGsonUtils. The JSON keys are the
 * PascalCase names given by @SerializedName. toJsonObject reaches a JsonObject by going through
 * the JSON string.
 */
package com.dornevan.docs.base.contract;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dornevan.docs.base.utils.QGsonUtils;

public class QDocumentStatistics {
    @Expose
    @SerializedName("TotalTimeInSeconds")
    private long totalTimeInSeconds = 0;
    @Expose
    @SerializedName("InEditionTimeInSeconds")
    private long inEditionTimeInSeconds = 0;
    @Expose
    @SerializedName("EditionsCount")
    private int editionsCount = 0;

    public long getTotalTimeInSeconds() {
        return totalTimeInSeconds;
    }

    public long getInEditionTimeInSeconds() {
        return inEditionTimeInSeconds;
    }

    public int getEditionsCount() {
        return editionsCount;
    }

    public String toJsonString(){
        return QGsonUtils.getGson()
                .toJson(this, QDocumentStatistics.class);
    }

    public JsonObject toJsonObject(){
        return QGsonUtils.getGson().fromJson(toJsonString(), JsonObject.class);
    }

    /**
     * Overwrites both times rather than adding to them, and raises the count by one: starting from
     * zeros, update(120, 30) then update(200, 50) leaves total 200, in-edition 50 and a count of
     * 2.
     */
    public void update(long totalTimeInSeconds, long inEditionTimeInSeconds){
        editionsCount++;
        this.inEditionTimeInSeconds = inEditionTimeInSeconds;
        this.totalTimeInSeconds = totalTimeInSeconds;
    }

    /**
     * Gson returns null for null or empty input, so those cases give a fresh all-zero object
     * instead.
     */
    public static QDocumentStatistics from(String json){
        QDocumentStatistics statistics =  QGsonUtils.getGson().fromJson(json, QDocumentStatistics.class);
        if (statistics == null){
            statistics = new QDocumentStatistics();
        }
        return statistics;
    }
}
