package com.dornevan.webforms.hardware;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A paired Bluetooth device whose far end a test plays: every socket the app opens to it gets a
 * new link (Robolectric's shadow hands out one shared socket for all devices), and the reader
 * plugged in for the device's address is started on the link's two ends.
 */
@Implements(BluetoothDevice.class)
public class PairedReaderDevice extends ShadowBluetoothDevice {

    /** The device's side of a link: reads what the app writes, writes what the app reads. */
    public interface Reader {
        void serve(InputStream fromApp, OutputStream toApp);
    }

    private static final Map<String, Reader> READERS = new HashMap<>();

    @RealObject
    private BluetoothDevice mDevice;

    /** Plugs a reader in at the address; each socket opened to it starts that reader anew. */
    public static synchronized void plugIn(String address, Reader reader) {
        READERS.put(address, reader);
    }

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
        return newLink();
    }

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) {
        return newLink();
    }

    @Implementation
    protected BluetoothSocket createRfcommSocket(int channel) {
        return newLink();
    }

    private BluetoothSocket newLink() {
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        Reader reader;
        synchronized (PairedReaderDevice.class) {
            reader = READERS.get(mDevice.getAddress());
        }
        if (reader != null) {
            ShadowBluetoothSocket link = Shadow.extract(socket);
            reader.serve(link.getOutputStreamSink(), link.getInputStreamFeeder());
        }
        return socket;
    }
}
