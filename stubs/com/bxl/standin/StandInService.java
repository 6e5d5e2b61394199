/* Stand-in for the unserved Bixolon JavaPOS device services: what every stand-in device service
 * does (open, claim, enable, health check). A device counts as attached when its address is a
 * bonded Bluetooth device; otherwise claiming it fails as no hardware. */
package com.bxl.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.bxl.config.editor.BXLConfigLoader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.services.EventCallbacks;

/**
 * The common part of a stand-in JavaPOS service. Calls on the service interface go to the public
 * method of the same name and parameters here or in a subclass.
 */
public abstract class StandInService implements InvocationHandler {

    private static final Set<String> CLAIMED = new HashSet<>();

    protected final String mLogicalName;
    protected final String mProductName;
    protected final String mAddress;
    protected EventCallbacks mCallbacks;
    private int mState = JposConst.JPOS_S_CLOSED;
    private boolean mClaimed;
    private boolean mEnabled;
    private boolean mFreezeEvents;
    private String mCheckHealthText = "";

    StandInService(JposEntry entry) {
        mLogicalName = entry.getLogicalName();
        mProductName = String.valueOf(entry.getPropertyValue(JposEntry.PRODUCT_NAME_PROP_NAME));
        mAddress = String.valueOf(entry.getPropertyValue(BXLConfigLoader.PROP_ADDRESS));
    }

    /**
     * What kind of device this is, for descriptions.
     */
    abstract String kind();

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return kind() + " stand-in for " + mLogicalName;
            }
        }
        Method own;
        try {
            own = getClass().getMethod(method.getName(), method.getParameterTypes());
        } catch (NoSuchMethodException e) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, method.getName() + " is not supported by the stand-in");
        }
        try {
            return own.invoke(this, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * Opens the service for the control that hands over its event callbacks.
     */
    public void open(String logicalName, EventCallbacks callbacks) throws JposException {
        mCallbacks = callbacks;
        mState = JposConst.JPOS_S_IDLE;
    }

    /**
     * Takes the device for this control. Fails when it is not attached or another control holds
     * it.
     */
    public void claim(int timeout) throws JposException {
        if (mClaimed) {
            return;
        }
        if (!isAttached()) {
            throw new JposException(JposConst.JPOS_E_NOHARDWARE, "no device at " + mAddress);
        }
        synchronized (CLAIMED) {
            if (!CLAIMED.add(mLogicalName)) {
                throw new JposException(JposConst.JPOS_E_CLAIMED, mLogicalName + " is claimed");
            }
        }
        mClaimed = true;
    }

    /**
     * Gives the device up.
     */
    public void release() throws JposException {
        if (!mClaimed) {
            throw new JposException(JposConst.JPOS_E_NOTCLAIMED, mLogicalName + " is not claimed");
        }
        mEnabled = false;
        mClaimed = false;
        synchronized (CLAIMED) {
            CLAIMED.remove(mLogicalName);
        }
    }

    /**
     * Gives the device up if held, and closes.
     */
    public void close() throws JposException {
        if (mClaimed) {
            release();
        }
        mState = JposConst.JPOS_S_CLOSED;
    }

    /**
     * Called when the control lets go of the service.
     */
    public void deleteInstance() throws JposException {
        close();
    }

    public boolean getClaimed() {
        return mClaimed;
    }

    public boolean getDeviceEnabled() {
        return mEnabled;
    }

    /**
     * Enabling needs the device claimed.
     */
    public void setDeviceEnabled(boolean enabled) throws JposException {
        if (enabled && !mClaimed) {
            throw new JposException(JposConst.JPOS_E_NOTCLAIMED, mLogicalName + " is not claimed");
        }
        mEnabled = enabled;
    }

    public int getState() {
        return mState;
    }

    public boolean getFreezeEvents() {
        return mFreezeEvents;
    }

    public void setFreezeEvents(boolean freezeEvents) {
        mFreezeEvents = freezeEvents;
    }

    public String getDeviceServiceDescription() {
        return "Stand-in " + kind() + " service";
    }

    /**
     * JavaPOS 1.14.
     */
    public int getDeviceServiceVersion() {
        return 1014000;
    }

    public String getPhysicalDeviceDescription() {
        return mProductName + " at " + mAddress;
    }

    public String getPhysicalDeviceName() {
        return mProductName;
    }

    /**
     * Online while enabled.
     */
    public int getPowerState() {
        return mEnabled ? JposConst.JPOS_PS_ONLINE : JposConst.JPOS_PS_UNKNOWN;
    }

    /**
     * Checks the link to the device; the result is in the check-health text.
     */
    public void checkHealth(int level) throws JposException {
        requireEnabled();
        String kind = level == JposConst.JPOS_CH_INTERNAL ? "Internal" : "External";
        mCheckHealthText = kind + " HCheck: " + (isAttached() ? "Successful" : "No device");
    }

    public String getCheckHealthText() {
        return mCheckHealthText;
    }

    /**
     * Fails unless the device is enabled.
     */
    protected void requireEnabled() throws JposException {
        if (!mEnabled) {
            throw new JposException(JposConst.JPOS_E_DISABLED, mLogicalName + " is not enabled");
        }
    }

    /**
     * True when the device's address is a bonded Bluetooth device.
     */
    protected boolean isAttached() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || mAddress == null) {
            return false;
        }
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                if (mAddress.equals(device.getAddress())) {
                    return true;
                }
            }
        }
        return false;
    }
}
