package com.dornevan.fingerprint.bluefin.classes;

import android.bluetooth.BluetoothSocket;

import com.dornevan.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;

/**
 * Speaks to a Bluefin fingerprint reader over a connected Bluetooth socket.
 * <p>
 * Every request is one frame: STX (0x02), command byte, data length (4 bytes, big-endian), data,
 * and an XOR checksum of the command, length and data bytes. The reader answers each request with
 * one frame: STX, the same command byte, a status byte (0 = done), data length (4 bytes,
 * big-endian), data, and the XOR checksum of everything after STX. A reply that does not arrive
 * in time, has another command byte or a wrong checksum counts as a failure.
 * <p>
 * Commands: {@link #CMD_VERIFY} integrity check, {@link #CMD_INFO} info text, {@link #CMD_ECHO}
 * echo, {@link #CMD_SESSION_KEY} session key (the link counts as secure once the reader accepts
 * it), {@link #CMD_STATUS} image state (one byte), {@link #CMD_IMAGE} normal image and
 * {@link #CMD_KCA_IMAGE} KCA image (8-bit grey BMP files).
 */
public class BF_ComUtil {

    private static final String TAG = "BF_ComUtil";

    private static final byte STX = 0x02;
    private static final byte CMD_VERIFY = 'V';
    private static final byte CMD_INFO = 'I';
    private static final byte CMD_ECHO = 'E';
    private static final byte CMD_SESSION_KEY = 'K';
    private static final byte CMD_STATUS = 'S';
    private static final byte CMD_IMAGE = 'G';
    private static final byte CMD_KCA_IMAGE = 'C';

    /**
     * Time a short reply may take.
     */
    private static final long REPLY_TIMEOUT_MS = 3000;
    /**
     * Time an image reply may take; images are large and slow over Bluetooth.
     */
    private static final long IMAGE_TIMEOUT_MS = 15000;
    /**
     * Largest reply data taken: a few images' worth.
     */
    private static final int MAX_DATA = 1 << 20;

    private final BluetoothSocket mSocket;
    private final OutputStream mOutput;
    /**
     * Bytes the reader sent that no request has read yet; filled by the receiving thread.
     */
    private final ArrayDeque<Byte> mReceived = new ArrayDeque<>();
    private volatile boolean mClosed;
    private volatile boolean mSecure;

    /**
     * Takes the streams of the given socket, which must be connected, and starts receiving. Throws
     * when the streams can't be had.
     */
    public BF_ComUtil(BluetoothSocket socket) throws IOException {
        mSocket = socket;
        final InputStream input = socket.getInputStream();
        mOutput = socket.getOutputStream();
        mSecure = false;
        Thread receiver = new Thread(() -> receive(input), TAG);
        receiver.setDaemon(true);
        receiver.start();
    }

    /**
     * Asks the reader for its image state and stores it in data. True when the reader answered.
     */
    public boolean BF_GetFPStatus(BFDeviceData data) {
        byte[] reply = request(CMD_STATUS, new byte[0], REPLY_TIMEOUT_MS);
        if (reply == null || reply.length < 1) {
            return false;
        }
        data.mFingerImgStatus = reply[0] & 0xFF;
        return true;
    }

    /**
     * Asks the reader to check its own integrity; the answer is kept in data.
     */
    public boolean BF_Verify(BFDeviceData data) {
        data.mVerified = request(CMD_VERIFY, new byte[0], REPLY_TIMEOUT_MS) != null;
        return data.mVerified;
    }

    /**
     * Reads the reader's info text into data. True when the reader answered.
     */
    public boolean BF_GetInfo(BFDeviceData data) {
        byte[] reply = request(CMD_INFO, new byte[0], REPLY_TIMEOUT_MS);
        if (reply == null) {
            return false;
        }
        data.mInfo = new String(reply, java.nio.charset.StandardCharsets.US_ASCII);
        return true;
    }

    /**
     * Sends the bytes and returns what the reader sends back, or null when it did not answer.
     */
    public byte[] BF_Echo(byte[] echo) {
        return request(CMD_ECHO, echo, REPLY_TIMEOUT_MS);
    }

    /**
     * Hands the session key to the reader. The link is secure from the moment the reader accepts
     * it.
     */
    public boolean BF_SetSessionKey(byte[] key, BFDeviceData data) {
        boolean accepted = request(CMD_SESSION_KEY, key, REPLY_TIMEOUT_MS) != null;
        if (accepted) {
            mSecure = true;
        }
        return accepted;
    }

    /**
     * Downloads the KCA image and refreshes the image state in data. Null when the reader did not
     * send one.
     */
    public byte[] BF_GetKCAImg(BFDeviceData data) {
        return downloadImage(CMD_KCA_IMAGE, data);
    }

    /**
     * Downloads the normal image and refreshes the image state in data. Null when the reader did
     * not send one.
     */
    public byte[] BF_GetFPImg(BFDeviceData data) {
        return downloadImage(CMD_IMAGE, data);
    }

    /**
     * True once a session key was accepted on this link.
     */
    public boolean isSecure() {
        return mSecure;
    }

    /**
     * Drops any bytes the reader sent that no request read.
     */
    public void clearData() {
        synchronized (mReceived) {
            mReceived.clear();
        }
    }

    /**
     * Closes the link; the session ends with it.
     */
    public void closeCom() {
        mSecure = false;
        try {
            mSocket.close();
        } catch (IOException e) {
            LogUtils.printException(e);
        }
    }

    private byte[] downloadImage(byte command, BFDeviceData data) {
        byte[] image = request(command, new byte[0], IMAGE_TIMEOUT_MS);
        if (image != null && image.length > 0) {
            // The reader hands out each image once.
            data.mFingerImgStatus = 0;
            return image;
        }
        return null;
    }

    /**
     * Sends one request and waits for its reply. Returns the reply data, or null on a failure
     * status, a timeout, a broken frame or a closed link.
     */
    private synchronized byte[] request(byte command, byte[] payload, long timeoutMs) {
        try {
            mOutput.write(frame(command, payload));
            mOutput.flush();

            long deadline = System.currentTimeMillis() + timeoutMs;
            int first;
            do {
                first = readByte(deadline);
            } while (first != STX);
            int cmd = readByte(deadline);
            int status = readByte(deadline);
            int length = 0;
            int checksum = cmd ^ status;
            for (int i = 0; i < 4; i++) {
                int b = readByte(deadline);
                length = (length << 8) | b;
                checksum ^= b;
            }
            if (length < 0 || length > MAX_DATA) {
                LogUtils.d(TAG, "request " + (char) command + ": bad length " + length);
                return null;
            }
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                data[i] = (byte) readByte(deadline);
                checksum ^= data[i] & 0xFF;
            }
            int expected = readByte(deadline);
            if (cmd != (command & 0xFF) || status != 0 || (checksum & 0xFF) != expected) {
                LogUtils.d(TAG, "request " + (char) command + ": rejected, status " + status);
                return null;
            }
            return data;
        } catch (IOException e) {
            LogUtils.d(TAG, "request " + (char) command + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * One request frame: STX, command, length, data and the XOR checksum.
     */
    private static byte[] frame(byte command, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(payload.length + 7);
        int length = payload.length;
        int checksum = command & 0xFF;
        out.write(STX);
        out.write(command);
        for (int shift = 24; shift >= 0; shift -= 8) {
            out.write(length >> shift);
            checksum ^= (length >> shift) & 0xFF;
        }
        for (byte b : payload) {
            out.write(b);
            checksum ^= b & 0xFF;
        }
        out.write(checksum);
        return out.toByteArray();
    }

    /**
     * Moves what the reader sends into mReceived until the link closes.
     */
    private void receive(InputStream input) {
        byte[] buffer = new byte[1024];
        try {
            int read;
            while ((read = input.read(buffer)) >= 0) {
                synchronized (mReceived) {
                    for (int i = 0; i < read; i++) {
                        mReceived.add(buffer[i]);
                    }
                    mReceived.notifyAll();
                }
            }
        } catch (IOException e) {
            LogUtils.d(TAG, "link closed: " + e.getMessage());
        }
        synchronized (mReceived) {
            mClosed = true;
            mReceived.notifyAll();
        }
    }

    /**
     * Takes one received byte, waiting at most until the deadline; throws on timeout or a closed
     * link.
     */
    private int readByte(long deadline) throws IOException {
        synchronized (mReceived) {
            while (mReceived.isEmpty()) {
                long left = deadline - System.currentTimeMillis();
                if (mClosed) {
                    throw new IOException("link closed");
                }
                if (left <= 0) {
                    throw new IOException("no reply from the reader");
                }
                try {
                    mReceived.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException("interrupted");
                }
            }
            return mReceived.poll() & 0xFF;
        }
    }
}
