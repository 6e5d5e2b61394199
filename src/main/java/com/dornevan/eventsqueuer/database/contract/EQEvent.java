package com.dornevan.eventsqueuer.database.contract;

import java.util.Locale;

/**
 * One queued event: what happened (code, time, data) and where (location, cell, battery), plus
 * the state of its delivery to the server.
 */
public class EQEvent {

    private long rowId;
    private long qEventEpochUTC;
    private int rawEventNumber;
    private String imei;
    private double latitude;
    private double longitude;
    private Double altitude;
    private Float speed;
    private Float heading;
    private Float gpsDop;
    private Boolean gpsFix;
    private Short gpsSatellitesCount;
    private int locationType;
    private Short gsmSignalStrength;
    private String cellId;
    private Short batPowerPerc;
    private double motionX;
    private double motionY;
    private double motionZ;
    private double mapLocX;
    private double mapLocY;
    private double mapLocZ;
    private Double temperature;
    private double navigationDistance;
    private String rfid;
    private Boolean dataDigitalIO1;
    private Boolean dataDigitalIO2;
    private String dataTxtIO1;
    private String dataTxtIO2;
    private Float processorUsage;
    private String notes;
    private byte[] applicationData;
    private int blobSize;
    private Long commServerEpochUTC;
    private Long commLastTryEpochUTC;
    private String commLastErrorMessage;
    private int numberOfErrors;

    /** An empty event; the generator or the database fills it. */
    public EQEvent() {
    }

    /** The local row id (0 until queued). */
    public long getRowId() {
        return rowId;
    }

    /** Sets: the local row id (0 until queued). */
    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    /** When the event happened (epoch milliseconds, UTC). */
    public long getQEventEpochUTC() {
        return qEventEpochUTC;
    }

    /** Sets: when the event happened (epoch milliseconds, UTC). */
    public void setQEventEpochUTC(long qEventEpochUTC) {
        this.qEventEpochUTC = qEventEpochUTC;
    }

    /** The event code. */
    public int getRawEventNumber() {
        return rawEventNumber;
    }

    /** Sets: the event code. */
    public void setRawEventNumber(int rawEventNumber) {
        this.rawEventNumber = rawEventNumber;
    }

    /** The device IMEI given with the event, if any. */
    public String getImei() {
        return imei;
    }

    /** Sets: the device IMEI given with the event, if any. */
    public void setImei(String imei) {
        this.imei = imei;
    }

    /** Latitude of the event (0 when unknown). */
    public double getLatitude() {
        return latitude;
    }

    /** Sets: latitude of the event (0 when unknown). */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /** Longitude of the event (0 when unknown). */
    public double getLongitude() {
        return longitude;
    }

    /** Sets: longitude of the event (0 when unknown). */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Altitude in metres, or null without a location. */
    public Double getAltitude() {
        return altitude;
    }

    /** Sets: altitude in metres, or null without a location. */
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /** Speed in m/s, or null without a location. */
    public Float getSpeed() {
        return speed;
    }

    /** Sets: speed in m/s, or null without a location. */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Bearing in degrees, or null without a location. */
    public Float getHeading() {
        return heading;
    }

    /** Sets: bearing in degrees, or null without a location. */
    public void setHeading(float heading) {
        this.heading = heading;
    }

    /** Location accuracy in metres, or null without a location. */
    public Float getGpsDop() {
        return gpsDop;
    }

    /** Sets: location accuracy in metres, or null without a location. */
    public void setGpsDop(float gpsDop) {
        this.gpsDop = gpsDop;
    }

    /** Whether at least three satellites were fixed, or null without a location. */
    public Boolean getGpsFix() {
        return gpsFix;
    }

    /** Sets: whether at least three satellites were fixed, or null without a location. */
    public void setGpsFix(boolean gpsFix) {
        this.gpsFix = gpsFix;
    }

    /** Fixed satellites, or null without a location. */
    public Short getGpsSatellitesCount() {
        return gpsSatellitesCount;
    }

    /** Sets: fixed satellites, or null without a location. */
    public void setGpsSatellitesCount(short gpsSatellitesCount) {
        this.gpsSatellitesCount = gpsSatellitesCount;
    }

    /** Where the location came from: 0 none/other, 1 GPS, 2 network, 3 cell id. */
    public int getLocationType() {
        return locationType;
    }

    /** Sets: where the location came from: 0 none/other, 1 GPS, 2 network, 3 cell id. */
    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    /** Mobile signal strength, or null when unknown. */
    public Short getGsmSignalStrength() {
        return gsmSignalStrength;
    }

    /** Sets: mobile signal strength, or null when unknown. */
    public void setGsmSignalStrength(short gsmSignalStrength) {
        this.gsmSignalStrength = gsmSignalStrength;
    }

    /** The cell towers seen, as JSON, or null. */
    public String getCellId() {
        return cellId;
    }

    /** Sets: the cell towers seen, as JSON, or null. */
    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    /** Battery charge in percent, or null when unknown. */
    public Short getBatPowerPerc() {
        return batPowerPerc;
    }

    /** Sets: battery charge in percent, or null when unknown. */
    public void setBatPowerPerc(short batPowerPerc) {
        this.batPowerPerc = batPowerPerc;
    }

    /** Motion on the X axis. */
    public double getMotionX() {
        return motionX;
    }

    /** Sets: motion on the X axis. */
    public void setMotionX(double motionX) {
        this.motionX = motionX;
    }

    /** Motion on the Y axis. */
    public double getMotionY() {
        return motionY;
    }

    /** Sets: motion on the Y axis. */
    public void setMotionY(double motionY) {
        this.motionY = motionY;
    }

    /** Motion on the Z axis. */
    public double getMotionZ() {
        return motionZ;
    }

    /** Sets: motion on the Z axis. */
    public void setMotionZ(double motionZ) {
        this.motionZ = motionZ;
    }

    /** Map location X. */
    public double getMapLocX() {
        return mapLocX;
    }

    /** Sets: map location X. */
    public void setMapLocX(double mapLocX) {
        this.mapLocX = mapLocX;
    }

    /** Map location Y. */
    public double getMapLocY() {
        return mapLocY;
    }

    /** Sets: map location Y. */
    public void setMapLocY(double mapLocY) {
        this.mapLocY = mapLocY;
    }

    /** Map location Z. */
    public double getMapLocZ() {
        return mapLocZ;
    }

    /** Sets: map location Z. */
    public void setMapLocZ(double mapLocZ) {
        this.mapLocZ = mapLocZ;
    }

    /** Temperature, or null when not given. */
    public Double getTemperature() {
        return temperature;
    }

    /** Sets: temperature, or null when not given. */
    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    /** Navigation distance. */
    public double getNavigationDistance() {
        return navigationDistance;
    }

    /** Sets: navigation distance. */
    public void setNavigationDistance(double navigationDistance) {
        this.navigationDistance = navigationDistance;
    }

    /** RFID read with the event, if any. */
    public String getRfid() {
        return rfid;
    }

    /** Sets: rFID read with the event, if any. */
    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    /** Digital input 1, or null when not given. */
    public Boolean getDataDigitalIO1() {
        return dataDigitalIO1;
    }

    /** Sets: digital input 1, or null when not given. */
    public void setDataDigitalIO1(boolean dataDigitalIO1) {
        this.dataDigitalIO1 = dataDigitalIO1;
    }

    /** Digital input 2, or null when not given. */
    public Boolean getDataDigitalIO2() {
        return dataDigitalIO2;
    }

    /** Sets: digital input 2, or null when not given. */
    public void setDataDigitalIO2(boolean dataDigitalIO2) {
        this.dataDigitalIO2 = dataDigitalIO2;
    }

    /** Text input 1. */
    public String getDataTxtIO1() {
        return dataTxtIO1;
    }

    /** Sets: text input 1. */
    public void setDataTxtIO1(String dataTxtIO1) {
        this.dataTxtIO1 = dataTxtIO1;
    }

    /** Text input 2. */
    public String getDataTxtIO2() {
        return dataTxtIO2;
    }

    /** Sets: text input 2. */
    public void setDataTxtIO2(String dataTxtIO2) {
        this.dataTxtIO2 = dataTxtIO2;
    }

    /** Processor usage in percent, or null when unknown. */
    public Float getProcessorUsage() {
        return processorUsage;
    }

    /** Sets: processor usage in percent, or null when unknown. */
    public void setProcessorUsage(float processorUsage) {
        this.processorUsage = processorUsage;
    }

    /** Notes on how the event was made (location source...). */
    public String getNotes() {
        return notes;
    }

    /** Sets: notes on how the event was made (location source...). */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /** The event's data: its key=value parameters and attached file, serialized. */
    public byte[] getApplicationData() {
        return applicationData;
    }

    /** Sets: the event's data: its key=value parameters and attached file, serialized. */
    public void setApplicationData(byte[] applicationData) {
        this.applicationData = applicationData;
    }

    /** Size of the application data in bytes. */
    public int getBlobSize() {
        return blobSize;
    }

    /** Sets: size of the application data in bytes. */
    public void setBlobSize(int blobSize) {
        this.blobSize = blobSize;
    }

    /** When the server accepted the event, or null while unsent. */
    public Long getCommServerEpochUTC() {
        return commServerEpochUTC;
    }

    /** Sets: when the server accepted the event, or null while unsent. */
    public void setCommServerEpochUTC(Long commServerEpochUTC) {
        this.commServerEpochUTC = commServerEpochUTC;
    }

    /** When sending was last tried, or null. */
    public Long getCommLastTryEpochUTC() {
        return commLastTryEpochUTC;
    }

    /** Sets: when sending was last tried, or null. */
    public void setCommLastTryEpochUTC(Long commLastTryEpochUTC) {
        this.commLastTryEpochUTC = commLastTryEpochUTC;
    }

    /** The last send error, or null. */
    public String getCommLastErrorMessage() {
        return commLastErrorMessage;
    }

    /** Sets: the last send error, or null. */
    public void setCommLastErrorMessage(String commLastErrorMessage) {
        this.commLastErrorMessage = commLastErrorMessage;
    }

    /** How many send attempts failed. */
    public int getNumberOfErrors() {
        return numberOfErrors;
    }

    /** Sets: how many send attempts failed. */
    public void setNumberOfErrors(int numberOfErrors) {
        this.numberOfErrors = numberOfErrors;
    }

    /** A one-line summary for logs (without the application data). */
    @Override
    public String toString() {
        return String.format(Locale.US, "EQEvent{rowId=%d, code=%d, epochUTC=%d, lat=%f, lon=%f, locationType=%d, "
                        + "battery=%s, blobSize=%d, sentEpochUTC=%s, errors=%d, lastError=%s, notes=%s}",
                rowId, rawEventNumber, qEventEpochUTC, latitude, longitude, locationType,
                batPowerPerc, blobSize, commServerEpochUTC, numberOfErrors, commLastErrorMessage, notes);
    }
}
