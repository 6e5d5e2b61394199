package com.dornevan.fingerprint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.dornevan.utils.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All device work goes through one single-thread executor, so submitted tasks run in order and one
 * at a time.
 */
public abstract class BtRFIDManager implements BtRFIDManagerObserver {

    private final boolean LOG = true;
    private final ExecutorService threadPool = Executors.newSingleThreadExecutor();
    private volatile BluetoothDevice device;
    private volatile FgtitFingerprintRecognizer rfidRecognizer;
    /**
     * Application Context
     */
    private Context appContext;

    private List<BtRFIDManagerObserver> observers;
    /**
     * Temporary configuration monitoring.
     */
    private volatile boolean keepScanning;
    private volatile boolean fullyStop;

    /**
     * Starts fully stopped. Scanning cannot begin until resume clears fullyStop.
     */
    protected BtRFIDManager(Context appContext) {
        this.appContext = appContext;
        this.observers = new CopyOnWriteArrayList<>();

        keepScanning = false;
        fullyStop = true;
    }

    private void log(int priority, String tag, String message) {
        LogUtils.log(priority, tag, message);
    }

    private void printException(Exception e) {
        LogUtils.printException(e);
    }

    public void registerObserver(BtRFIDManagerObserver observer) {
        this.observers.add(observer);
    }

    public void unregisterObserver(BtRFIDManagerObserver observerToRemove) {
        this.observers.remove(observerToRemove);
    }

    public void clearObservers() {
        this.observers.clear();
    }

    private void sendMessageToObservers(String message) {
        for (BtRFIDManagerObserver observer : observers) {
            observer.onRFIDMessageReceived(message);
        }
    }

    /**
     * This method should be called to stop the RFID engine.
     */
    public void pause() {
        // These flags are set on the caller's thread right away, so a running connectToBT loop
        // exits. The disconnect waits behind queued tasks.
        fullyStop = true;
        stopScanning();

        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (rfidRecognizer != null) {
                    log(Log.ERROR, "BtRFIDManager", "pause()");
                    // Stopped again here because a resume queued before this task may have
                    // restarted scanning.
                    stopScanning();
                    rfidRecognizer.disconnectBT();
                }
            }
        });
    }

    /**
     * Stub, to remember to use it when using a semantic, instead of considering rfidRecognizer exists.
     */
    private void startScanning() {
        // Has no effect while fullyStop is set.
        if (!fullyStop) {
            this.keepScanning = true;
            if (rfidRecognizer != null)
                rfidRecognizer.startScanning();
        }
    }

    /**
     * Stub, to remember to use it when using a semantic, instead of considering rfidRecognizer exists.
     */
    private void stopScanning() {
        this.keepScanning = false;
        if (rfidRecognizer != null) {
            rfidRecognizer.stopScanning();
        }
    }

    /**
     * Creates the RFID recognizer and starts scanning.
     */
    public void resume() {
        threadPool.submit(new Runnable() {
            @Override
            public void run() {

                log(Log.ERROR, "BtRFIDManager", "resume()");

                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // The result is not used here. The call caches the device, or stops scanning and
                // tells observers why.
                getPairedBTDeviceFromPref(mBluetoothAdapter);

                rfidRecognizer = new FgtitFingerprintRecognizer(appContext, (UsbManager)
                        appContext.getSystemService(Context.USB_SERVICE));

                // Cleared only after the recognizer exists, so startScanning reaches it.
                fullyStop = false;
                startScanning(); // if rfidRecognizer is null, will do nothing
            }
        });
    }

    protected abstract String getRFIDBluetoothId();

    /**
     * This method should be called when we want to connect to the previously logged bluetooth plugin.
     */
    public void connect() {
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Before resume has created the recognizer, no connect result is sent.
                if (rfidRecognizer != null) {
                    boolean isOk = rfidRecognizer.isConnected();
                    if (!isOk) {
                        isOk = connectToBT();
                    }
                    sendOnConnectToObservers(isOk);
                }
            }
        });
    }

    /**
     * @param id
     * @return the String associated to the id in the string.xml file.
     */
    private String getAString(int id) {
        return appContext.getString(id);
    }

    /**
     * Connect to the paired bluetooth device, retrying while scanning is active.
     */
    private boolean connectToBT() {
        log(Log.DEBUG, "BT", "Connecting");
        sendMessageToObservers(getAString(R.string.fingerprint_progress_connecting));

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = getPairedBTDeviceFromPref(mBluetoothAdapter);

        boolean isOk = false;
        if (device != null) {
            // Discovery is cancelled before connecting, because an active discovery slows
            // Bluetooth connections.
            mBluetoothAdapter.cancelDiscovery();

            // Retries once per second until connected or until keepScanning is cleared by pause,
            // stop or a failed device lookup. Each try first drops the previous connection. An
            // openSocket failure is logged and the connect is still tried.
            while (keepScanning && !isOk) {
                rfidRecognizer.disconnectBT();
                try {
                    rfidRecognizer.openSocket(device);
                } catch (Exception e) {
                    printException(e);
                }
                try {
                    rfidRecognizer.connectBT(device);
                    isOk = true;
                } catch (IOException e) {
                    printException(e);
                    if (keepScanning) {
                        sendMessageToObservers(getAString(R.string.fingerprint_progress_bluetooth_waiting));
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        printException(e1);
                    }
                }
            }
        }
        log(Log.DEBUG, "BT", "End Connecting");
        return isOk;
    }

    /**
     * Runs on the caller's thread, not the executor. resume must have created the recognizer
     * first.
     */
    public void startRFIDReadMode() {
        rfidRecognizer.startRFIDReadMode(this);
    }

    /**
     * Stubs to make names semantically coherent.
     */
    public void stop() {
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (rfidRecognizer != null) {
                    // pause queues its own disconnect task, which runs after this one finishes.
                    pause(); // will take care of device deinitialization ...
                }
            }
        });
    }

    /**
     * Search if the user has already logged the Bluetooth peripheral and retrieve it if it is the
     * case. If not, or if there is a discrepancy between the previous MAC retrieved and the locally paired devices,
     * return an error.
     *
     * @param mBluetoothAdapter - the external provided adapter so we make sure of its proper activation.
     * @return null or the bluetooth device otherwise.
     */
    private BluetoothDevice getPairedBTDeviceFromPref(BluetoothAdapter mBluetoothAdapter) {
        // The stored id is matched against getAddress with exact, case-sensitive equals.
        String storedMac = getRFIDBluetoothId();

        // Every failure path stops scanning, which ends the connectToBT retry loop.
        if (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
            stopScanning();
            sendMessageToObservers(getAString(R.string.fingerprint_progress_bluetooth_notconnected));
            // Dont retrieve the mac for later use, device not ready
            return null;
        } else {
            if (storedMac == null || storedMac.isEmpty()) {
                stopScanning();
                sendMessageToObservers(getAString(R.string.rfid_progress_bluetooth_nonepaired));
                // no MAC to be stored, return null
                return null;
            } else {
                // But first check if the bluetooth is still paired and available
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                BluetoothDevice device = null;
                if (pairedDevices != null && pairedDevices.size() > 0) {
                    // there are paired devices. Find the one matching the stored address.
                    for (BluetoothDevice d : pairedDevices) {
                        if (d.getAddress().equals(storedMac)) {
                            device = d;
                            break;
                        }
                    }
                }
                if (device == null) {
                    stopScanning();
                    sendMessageToObservers(getAString(R.string.rfid_progress_bluetooth_paired_dontmatch));
                    return null;
                } else {
                    // Only a successful lookup updates the cached device. Failures keep the
                    // previous one.
                    this.device = device;
                    return device;
                }
            }
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Forwards the message to the observers.
     *
     * @param message - String message
     */
    @Override
    public void onRFIDMessageReceived(String message) {
        sendMessageToObservers(message);
    }

    /**
     * Forwards the read rfid to the observers.
     *
     * @param rfid - String rfid
     */
    @Override
    public void onRFIDReceived(String rfid) {
        for (BtRFIDManagerObserver observer : observers) {
            observer.onRFIDReceived(rfid);
        }
    }

    /**
     * Forwards the connection loss to the observers.
     */
    @Override
    public void onRFIDConnectionLost() {
        for (BtRFIDManagerObserver observer : observers) {
            observer.onRFIDConnectionLost();
        }
    }

    /**
     * Forwards the error to the observers.
     */
    @Override
    public void onRFIDError() {
        for (BtRFIDManagerObserver observer : observers) {
            observer.onRFIDError();
        }
    }

    /**
     * Left empty. Connection results reach observers through sendOnConnectToObservers.
     */
    @Override
    public void onRFIDConnect(boolean isConnect) {

    }

    /**
     * Notifies the observers of the connection result.
     */
    private void sendOnConnectToObservers(boolean isConnect) {
        for (BtRFIDManagerObserver observer : observers) {
            observer.onRFIDConnect(isConnect);
        }
    }
}
