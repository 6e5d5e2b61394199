/*
 * Runs fingerprint work for the app: resolving the configured paired device, connecting, capturing
 * templates and matching them. Subclasses supply the match threshold and the device address.
 * Connection and capture run as tasks on one background thread, so resume must be queued first to
 * create the recognizer the others use. The manager passes itself to the recognizer as its
 * observer and forwards messages and download starts to the registered observers. Two volatile
 * flags, keepScanning and fullyStop, are shared between callers and the worker thread and gate
 * every loop and match.
 */
package com.dornevan.fingerprint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.dornevan.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FingerPrintManager implements FingerPrintManagerObserver {

    private final boolean LOG = true;
    private List<FingerPrintManagerObserver> observers;
    private volatile FingerprintRecognizer fpRecognizer;
    /**
     * True only between startScanning and stopScanning; clearing it ends the connect retry loop
     * and the recognizer's capture polling.
     */
    private volatile boolean keepScanning;
    /**
     * Starts true and is cleared only by resume; while true, startScanning does nothing and
     * isValid reports no match.
     */
    private volatile boolean fullyStop;
    private volatile BluetoothDevice device;
    private Context appContext;

    abstract protected String getFingerprintThreshold();
    abstract protected String getFingerprintBluetoothId();

    /**
     * Tasks run one at a time in submission order, so a long connect or capture loop delays every
     * later task until it ends.
     */
    private final ExecutorService threadPool = Executors.newSingleThreadExecutor();

    protected FingerPrintManager(Context context) {
        appContext = context;
        // Copy-on-write list, so observers can be added or removed while a notification loop
        // iterates.
        observers = new CopyOnWriteArrayList<FingerPrintManagerObserver>();
        keepScanning = false;
        fullyStop = true;
    }

    private void log(int type, String tag, String message) {
        if (LOG)
            LogUtils.log(type, tag, message);
    }

    private void printException(Exception e) {
        if (LOG)
            LogUtils.printException(e);
    }

    public void registerObserver(FingerPrintManagerObserver observer) {
        observers.add(observer);
    }

    public void unregisterObserver(FingerPrintManagerObserver observer) {
        observers.remove(observer);
    }

    public void clearObservers() {
        observers.clear();
    }

    private void sendMessageToObservers(String message) {

        for (FingerPrintManagerObserver observer : observers) {
            observer.onMessageReceived(message);
        }
    }

    private void sendFingerPrintToObservers(byte[] fingerPrint) {

        for (FingerPrintManagerObserver observer : observers) {
            observer.onFingerPrintReceived(fingerPrint);
        }
    }

    public void pause() {
        // The flags are set on the caller's thread before queuing, so a connect or capture loop
        // already running on the worker exits and the queued disconnect can run.
        fullyStop = true;
        stopScanning();
        threadPool.submit(new Runnable() {
            public void run() {
                fullyStop = true;
                if (fpRecognizer != null) {
                    log(Log.ERROR, "FingerPrintManager", "pause()");
                    stopScanning();
                    fpRecognizer.disconnectBT();
                    fpRecognizer.closeJSGFPLibDevice();
                }
            }
        });
    }

    private void startScanning() {
        if (!fullyStop) {
            keepScanning = true;
            if (fpRecognizer != null) {
                fpRecognizer.startScanning();
            }
        }
    }

    private void stopScanning() {
        keepScanning = false;
        if (fpRecognizer != null) {
            fpRecognizer.stopScanning();
        }
    }

    /**
     * Init devices
     */
    public void resume() {

        // The recognizer is rebuilt on every resume; with no usable paired device, fromDevice gets
        // null and yields BlueFin.
        threadPool.submit(new Runnable() {
            public void run() {

                log(Log.ERROR, "FingerPrintManager", "resume()");

                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice d = getPairedBTDeviceFromPref(bluetoothAdapter);
                FingerPrintRecognizerEnum recognizerEnum = FingerPrintRecognizerEnum.fromDevice(d);
                fpRecognizer = recognizerEnum.getRecognizer(appContext);

                // 0 means the library was initialised successfully
                long ErrLoad = fpRecognizer.initExJSGFPLib();
                // A failed init is only logged; setup continues.
                if (ErrLoad != 0)
                    log(Log.ERROR, "Fingerprint", "Init Error");
                fpRecognizer.setJSGFPLibDefaultTemplateFormat();
                // Cleared before startScanning, which ignores calls while fullyStop is true.
                fullyStop = false;

                startScanning();
            }
        });
    }

    /**
     * Connects to the paired device if not connected yet
     */
    public void connect() {
        threadPool.submit(new Runnable() {
            public void run() {

                // Nothing happens, not even an onConnect callback, until resume has created a
                // recognizer.
                if (fpRecognizer != null) {

                    boolean isConnected = fpRecognizer.isConnected();
                    if (!isConnected) {
                        isConnected = connectToBT();
                    }
                    sendOnConnectToObservers(isConnected);
                }
            }
        });
    }

    private byte[] getFingerPrint() {
        // Minimum quality 50, which the image must exceed; observers receive null when scanning is
        // off.
        return this.keepScanning ? this.fpRecognizer.getFingerPrintTemplate(this, getAString(R.string.fingerprint_progress_fingerprint),
                getAString(R.string.fingerprint_progress_downloading), 50) : null;
    }

    /**
     * Reads a fingerprint and sends it to the observers
     */
    public void requestFingerPrint() {

        threadPool.submit(new Runnable() {
            public void run() {

                if (fpRecognizer != null) {
                    sendFingerPrintToObservers(getFingerPrint());
                }
            }
        });
    }

    private String getAString(int id) {
        return appContext.getString(id);
    }

    /**
     * Retries every 500 ms until connected or keepScanning is cleared; each attempt drops any old
     * link, opens a socket and connects, and a socket error still lets the connect run.
     */
    private boolean connectToBT() {

        log(Log.DEBUG, "BT", "Connecting");

        sendMessageToObservers(getAString(R.string.fingerprint_progress_connecting));

        boolean isConnected = false;

        // Get the local Bluetooth adapter
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        BluetoothDevice d = getPairedBTDeviceFromPref(bluetoothAdapter);

        if (d != null) {
            // Cancel discovery because it will slow down a connection
            bluetoothAdapter.cancelDiscovery();

            while (keepScanning && !isConnected) {
                // Disconnect if connected
                fpRecognizer.disconnectBT();

                // Try to open device
                try {
                    fpRecognizer.openSocket(d);
                } catch (Exception e) {
                    printException(e);
                }

                try {
                    // Connect device
                    fpRecognizer.connectBT(d);
                    isConnected = true;
                } catch (IOException e) {
                    printException(e);
                    if (keepScanning) {
                        sendMessageToObservers(getAString(R.string.fingerprint_progress_bluetooth_waiting));
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                        printException(e1);
                    }
                }
            }
        }
        log(Log.DEBUG, "BT", "End Connecting");
        return isConnected;
    }

    public void stop() {

        // Calls pause from the worker, so closeJSGFPLibDevice here runs before pause's own queued
        // task disconnects and closes the library again.
        threadPool.submit(new Runnable() {
            public void run() {

                if (fpRecognizer != null) {

                    pause();
                    fpRecognizer.closeJSGFPLibDevice();
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and returns the first match while not fully stopped. Otherwise
     * it returns the highest-scoring result, e.g. scores 30 and 45 without a match give the 45
     * result, or (false, -1) when nothing was compared.
     */
    public FingerprintRecognizer.MatchScore isValid(List<byte[]> stored, byte[] captured) {

        long securityLevel = getSecurityLevel();

        // Result final
        FingerprintRecognizer.MatchScore bestScore = new FingerprintRecognizer.MatchScore(false, -1);
        log(Log.WARN, "FingerPrintManager", "n: " + stored.size());
        if (fpRecognizer != null && !fullyStop) {
            FingerprintRecognizer.MatchScore matchScore;

            for (byte[] template : stored) {
                matchScore = fpRecognizer.templatesMatch(captured, template, securityLevel);
                if (!fullyStop && matchScore.isMatch()) {
                    return matchScore;
                }
                if (matchScore.getScore() > bestScore.getScore()) {
                    bestScore = matchScore;
                }
            }
        }

        return bestScore;
    }

    /**
     * Defaults to 9 when the threshold is null, empty or not a number; "5" gives 5.
     */
    private long getSecurityLevel() {
        String strSecurity = getFingerprintThreshold();
        long result = 9;
        if (strSecurity != null && !strSecurity.isEmpty()) {
            try {
                result = Long.parseLong(strSecurity);
            } catch (NumberFormatException e) {
                printException(e);
            }
        }
        return result;
    }

    /**
     * Needs the adapter on, an address configured and a bonded device whose address string equals
     * it exactly. Each failure stops scanning and posts its own message, and success caches the
     * device for getDevice.
     */
    private BluetoothDevice getPairedBTDeviceFromPref(BluetoothAdapter bluetoothAdapter) {

        String targetAddress = getFingerprintBluetoothId();

        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {

            BluetoothDevice targetDevice = null;
            if (targetAddress != null && !targetAddress.isEmpty()) {

                // Get a set of currently paired devices
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

                // Look for the paired device with the configured address
                if (pairedDevices != null && pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        if (device.getAddress().equals(targetAddress)) {
                            targetDevice = device;
                            break;
                        }
                    }
                }
                if (targetDevice == null) {
                    stopScanning();
                    sendMessageToObservers(getAString(R.string.fingerprint_progress_bluetooth_paired_dontmatch));
                    return null;
                }
            } else {
                stopScanning();
                sendMessageToObservers(getAString(R.string.fingerprint_progress_bluetooth_nonepaired));
                return null;
            }
            device = targetDevice;

            return targetDevice;
        } else {
            stopScanning();
            sendMessageToObservers(getAString(R.string.fingerprint_progress_bluetooth_notconnected));
            return null;
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public void onFingerPrintReceived(byte[] fingerPrint) {

    }

    @Override
    public void onMessageReceived(String message) {
        sendMessageToObservers(message);
    }

    private void sendOnConnectToObservers(boolean success) {
        for (FingerPrintManagerObserver observer : observers) {
            observer.onConnect(success);
        }
    }

    private void sendOnDownloadBeginToObservers() {
        for (FingerPrintManagerObserver observer : observers) {
            observer.onDownloadBegin();
        }
    }

    @Override
    public void onConnect(boolean success) {
    }

    @Override
    public void onDownloadBegin() {
        sendOnDownloadBeginToObservers();
    }
}
