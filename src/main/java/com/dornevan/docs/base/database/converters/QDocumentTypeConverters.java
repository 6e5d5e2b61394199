package com.dornevan.docs.base.database.converters;

import androidx.room.TypeConverter;

import com.dornevan.docs.base.contract.QDocumentStatistics;

public class QDocumentTypeConverters {
    /**
     * Room stores the statistics as JSON text in a single column; a document without statistics
     * (e.g. one moved from the legacy tables) stores none.
     */
    @TypeConverter
    public static String statisticsToJson(QDocumentStatistics statistics){
        return statistics == null ? null : statistics.toJsonString();
    }

    /**
     * A null or empty column reads back as zeroed statistics, never null.
     */
    @TypeConverter
    public static QDocumentStatistics jsonToStatistics(String json){
        return QDocumentStatistics.from(json);
    }
}
