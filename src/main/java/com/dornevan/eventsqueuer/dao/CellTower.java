/*
 * Holds one cell tower reading (cell ID, area, country and network codes, signal strength and
 * capture time) and turns it into a JSON object string; towers compare by capture time.
 */
package com.dornevan.eventsqueuer.dao;

/**
 * Cell tower object
 */
public class CellTower implements Comparable<CellTower>{
    private int cellId = 0;
    private int locationAreaCode = 0;
    private int mobileCountryCode = 0;
    private int mobileNetworkCode = 0;
    private long timestamp = 0;
    private int signalStrength = 0;


    public CellTower(int cellId, int locationAreaCode, int mobileCountryCode, int mobileNetworkCode,int signalStrength, long timestamp) {
        this.cellId = cellId;
        this.locationAreaCode = locationAreaCode;
        this.mobileCountryCode = mobileCountryCode;
        this.mobileNetworkCode = mobileNetworkCode;
        this.signalStrength = signalStrength;
        this.timestamp = timestamp;
    }

    public String getJsonString() {
        String signalStrengthStr = "";
        // Signal strength is added only when timestamp is 0. In that case the age is
        // reported as 0.
        if(timestamp == 0){
            signalStrengthStr = String.format(", \"signal_strength\": %s" , signalStrength);
        }
        // Only cell_id is quoted; the other codes are bare numbers. Age is currentTimeMillis minus
        // timestamp, so a reading taken 1000 ms ago gives age 1000.
        return String.format("{\"cell_id\": \"%s\",\"location_area_code\": %s,\"mobile_country_code\": %s,\"mobile_network_code\": %s,\"age\": %s%s}" ,
                cellId, locationAreaCode, mobileCountryCode, mobileNetworkCode , (timestamp == 0 ? 0 : System.currentTimeMillis() - timestamp) , signalStrengthStr);
    }

    @Override
    public int compareTo(CellTower other) {
        // Orders oldest first; Long.compare avoids the overflow a subtraction could give.
        return Long.compare(this.timestamp, other.timestamp);
    }
}
