/*
 * Holds one device's identity, its company and container binding, and its capability flags, as
 * mutable fields filled through setters. It also implements PickerDialogItem so a device can be
 * listed in a picker: the item id is the device id, the text is the description, and no image is
 * offered. Only some fields have getters; the rest can be written but not read back through this
 * class.
 */
package com.dornevan.dal;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dornevan.dialogs.PickerDialogItem;

/**
 * A device (tracked object) record of the communications service: identity, company, the container
 * it is bound to and its capability flags.
 */
public class QuatenusDevice implements PickerDialogItem {

    /**
     * Boolean capability fields start false and int ids start 0, until their setters are called.
     */
    private boolean activeReader;
    private String auxiliarInputMode;
    private boolean buzzer;
    private String code;
    private int companyId;
    /**
     * The container the device is bound to; 0 until setContainerId runs.
     */
    private int containerId;
    private int defaultUserId;
    private String deviceDescription;
    private int deviceId;
    private String deviceState;
    private String deviceTrackedObjectType;
    private char deviceTrackingType;
    private int deviceTypeId;
    private boolean extendedInfoOverride;
    private String factoryId;
    /**
     * Kept as a String, so leading zeros and any formatting survive exactly as given.
     */
    private String imei;
    private boolean ioBoxExtension;
    /**
     * These two fields keep the "is" prefix, so their accessors are setIsBeacon, getIsEnabled and
     * setIsEnabled rather than the usual isX form.
     */
    private boolean isBeacon;
    private boolean isEnabled;
    private boolean encrypted;
    private boolean lockable;
    private boolean msgOsdCapable;
    /**
     * An int, not a flag: setMsgOsdTransmissionProtocol stores whatever number it is given without
     * a range check.
     */
    private int msgOsdTransmissionProtocol;
    private String notes;
    private boolean openingSensor;
    private int ownerUserId;
    private boolean rfidReader;
    private boolean sendsExtendedInfo;
    private String serialNumber;
    private String shortDescription;
    private String simCardId;
    private boolean sosButton;
    private boolean temperatureSensor;

    public void setActiveReader(final boolean activeReader) {
        this.activeReader = activeReader;
    }

    public void setAuxiliarInputMode(final String auxiliarInputMode) {
        this.auxiliarInputMode = auxiliarInputMode;
    }

    public void setBuzzer(final boolean buzzer) {
        this.buzzer = buzzer;
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(final int companyId) {
        this.companyId = companyId;
    }

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(final int containerId) {
        this.containerId = containerId;
    }

    public void setDefaultUserId(final int defaultUserId) {
        this.defaultUserId = defaultUserId;
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public void setDeviceDescription(final String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    /**
     * The same value getItemId returns, kept here as an int.
     */
    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceState(final String deviceState) {
        this.deviceState = deviceState;
    }

    public void setDeviceTrackedObjectType(final String deviceTrackedObjectType) {
        this.deviceTrackedObjectType = deviceTrackedObjectType;
    }

    public void setDeviceTrackingType(final char deviceTrackingType) {
        this.deviceTrackingType = deviceTrackingType;
    }

    public void setDeviceTypeId(final int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setExtendedInfoOverride(final boolean extendedInfoOverride) {
        this.extendedInfoOverride = extendedInfoOverride;
    }

    public void setFactoryId(final String factoryId) {
        this.factoryId = factoryId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(final String imei) {
        this.imei = imei;
    }

    public void setIOBoxExtension(final boolean ioBoxExtension) {
        this.ioBoxExtension = ioBoxExtension;
    }

    public void setIsBeacon(final boolean isBeacon) {
        this.isBeacon = isBeacon;
    }

    /**
     * Returns false for a device never passed through setIsEnabled, since boolean fields start
     * false.
     */
    public boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(final boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setEncrypted(final boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setLockable(final boolean lockable) {
        this.lockable = lockable;
    }

    public void setMsgOsdCapable(final boolean msgOsdCapable) {
        this.msgOsdCapable = msgOsdCapable;
    }

    public void setMsgOsdTransmissionProtocol(final int msgOsdTransmissionProtocol) {
        this.msgOsdTransmissionProtocol = msgOsdTransmissionProtocol;
    }

    public void setNotes(final String notes) {
        this.notes = notes;
    }

    public void setOpeningSensor(final boolean openingSensor) {
        this.openingSensor = openingSensor;
    }

    public void setOwnerUserId(final int ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setRfidReader(final boolean rfidReader) {
        this.rfidReader = rfidReader;
    }

    public void setSendsExtendedInfo(final boolean sendsExtendedInfo) {
        this.sendsExtendedInfo = sendsExtendedInfo;
    }

    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setShortDescription(final String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setSimCardId(final String simCardId) {
        this.simCardId = simCardId;
    }

    public void setSosButton(final boolean sosButton) {
        this.sosButton = sosButton;
    }

    public void setTemperatureSensor(final boolean temperatureSensor) {
        this.temperatureSensor = temperatureSensor;
    }

    /**
     * The int device id widens to long with no loss, so picker item ids equal device ids.
     */
    @Override
    public long getItemId() {
        return deviceId;
    }

    /**
     * Always false, so the picker is not meant to ask for an image; getImage below returns null to
     * match.
     */
    @Override
    public boolean hasImage() {
        return false;
    }

    @Override
    public Drawable getImage(final Context context) {
        return null;
    }

    /**
     * The picker label is the long description, not the short description or the code. It is null
     * if setDeviceDescription was never called.
     */
    @Override
    public String getText() {
        return deviceDescription;
    }
}
