package com.dornevan.fingerprint.fgtit.reader;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.dornevan.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Talks to a Fgtit fingerprint/RFID reader over a connected Bluetooth socket: sends command frames
 * and hands the reader's replies to an {@link OnCommandListener} from its own reading thread.
 * <p>
 * A frame, both ways, is: 'F', 'T', 0x00, 0x00, the command byte, the body length (2 bytes,
 * low byte first), the body, and a 16-bit checksum (low byte first) that is the sum of every byte
 * before it, so a frame is body length + 9 bytes long. A reply body starts with a result byte
 * (1 = done) followed by the reply data, except for {@link #CMD_GET_IMAGE}, whose body is the bare
 * image: 4 bits a pixel, two pixels a byte, high nibble first.
 * <p>
 * Replies to {@link #CMD_GET_IMAGE} reach the listener as bare image bytes, chunk by chunk as they
 * arrive; every other reply reaches it once, as the whole frame from its first byte.
 */
public class BluetoothReaderService {

    private static final String TAG = "BluetoothReaderService";

    /**
     * The image command: its reply body is the bare packed image.
     */
    private static final byte CMD_GET_IMAGE = 0x30;
    private static final int HEADER_SIZE = 7;
    private static final int CHUNK_SIZE = 1024;

    /**
     * Receives what the reader sends and the state of the link.
     */
    public interface OnCommandListener {

        /**
         * A reply, or a chunk of one, for the given command; only the first length bytes of
         * buffer are valid.
         */
        void onReceiveCommand(byte cmdMatch, byte[] buffer, int length);

        /**
         * The socket handed to {@link #connected} could not be used.
         */
        void onConnectionFailed();

        /**
         * The link broke while connected.
         */
        void onConnectionLost();
    }

    private final Context mContext;
    private final OnCommandListener mListener;
    private ConnectedThread mConnectedThread;

    /**
     * Keeps the listener; nothing is sent until {@link #connected} gets a socket.
     */
    public BluetoothReaderService(Context context, OnCommandListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Starts reading the given connected socket; any earlier link is stopped first.
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        stop();
        try {
            mConnectedThread = new ConnectedThread(socket, socket.getInputStream(), socket.getOutputStream());
        } catch (IOException | NullPointerException e) {
            LogUtils.d(TAG, "connected: " + e.getMessage());
            mListener.onConnectionFailed();
            return;
        }
        LogUtils.d(TAG, "connected to " + (device != null ? device.getAddress() : null));
        mConnectedThread.start();
    }

    /**
     * Ends the link and its reading thread; replies still on the way are dropped.
     */
    public synchronized void stop() {
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    /**
     * Sends one command with the first size bytes of data as its body (data may be null when size
     * is 0). Does nothing while not connected.
     */
    public void sendCommand(byte command, byte[] data, int size) {
        ConnectedThread thread;
        synchronized (this) {
            thread = mConnectedThread;
        }
        if (thread == null) {
            LogUtils.d(TAG, "sendCommand: not connected");
            return;
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream(size + HEADER_SIZE + 2);
        frame.write('F');
        frame.write('T');
        frame.write(0);
        frame.write(0);
        frame.write(command);
        frame.write(size & 0xFF);
        frame.write((size >> 8) & 0xFF);
        if (size > 0) {
            frame.write(data, 0, size);
        }
        byte[] bytes = frame.toByteArray();
        int sum = checksum(bytes, bytes.length);
        frame.write(sum & 0xFF);
        frame.write((sum >> 8) & 0xFF);
        thread.write(frame.toByteArray());
    }

    /**
     * Copies length bytes from src at srcPos to dst at dstPos.
     */
    public void memcpy(byte[] dst, int dstPos, byte[] src, int srcPos, int length) {
        System.arraycopy(src, srcPos, dst, dstPos, length);
    }

    /**
     * Turns a packed reader image (4 bits a pixel, high nibble first) starting at offset into the
     * bytes of an 8-bit grey BMP file of width by height pixels, top row first.
     */
    public byte[] getFingerprintImage(byte[] data, int width, int height, int offset) {
        int pixels = width * height;
        byte[] bmp = new byte[1078 + pixels];
        writeBmpHeader(bmp, width, height);
        for (int i = 0; i < pixels; i++) {
            int index = offset + i / 2;
            int packed = index < data.length ? data[index] & 0xFF : 0;
            int nibble = (i % 2 == 0) ? packed >> 4 : packed & 0x0F;
            bmp[1078 + i] = (byte) (nibble * 17);
        }
        return bmp;
    }

    /**
     * A BITMAPFILEHEADER, a BITMAPINFOHEADER with a negative height (rows top first) and a
     * 256-entry grey palette: 1078 bytes in all.
     */
    private static void writeBmpHeader(byte[] bmp, int width, int height) {
        bmp[0] = 'B';
        bmp[1] = 'M';
        putInt(bmp, 2, bmp.length);
        putInt(bmp, 10, 1078);
        putInt(bmp, 14, 40);
        putInt(bmp, 18, width);
        putInt(bmp, 22, -height);
        bmp[26] = 1;
        bmp[28] = 8;
        putInt(bmp, 34, width * height);
        putInt(bmp, 46, 256);
        for (int i = 0; i < 256; i++) {
            int at = 54 + i * 4;
            bmp[at] = (byte) i;
            bmp[at + 1] = (byte) i;
            bmp[at + 2] = (byte) i;
        }
    }

    private static void putInt(byte[] bytes, int at, int value) {
        bytes[at] = (byte) value;
        bytes[at + 1] = (byte) (value >> 8);
        bytes[at + 2] = (byte) (value >> 16);
        bytes[at + 3] = (byte) (value >> 24);
    }

    private static int checksum(byte[] bytes, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += bytes[i] & 0xFF;
        }
        return sum & 0xFFFF;
    }

    /**
     * Reads frames off the socket until it is cancelled or the link breaks.
     */
    private class ConnectedThread extends Thread {

        private final BluetoothSocket mSocket;
        private final InputStream mInput;
        private final OutputStream mOutput;
        private volatile boolean mCancelled;

        ConnectedThread(BluetoothSocket socket, InputStream input, OutputStream output) {
            super("BluetoothReaderService");
            mSocket = socket;
            mInput = input;
            mOutput = output;
        }

        @Override
        public void run() {
            byte[] header = new byte[HEADER_SIZE];
            try {
                while (!mCancelled) {
                    readFully(header, 0, 1);
                    if (header[0] != 'F') {
                        continue;
                    }
                    readFully(header, 1, HEADER_SIZE - 1);
                    if (header[1] != 'T') {
                        continue;
                    }
                    byte command = header[4];
                    int length = (header[5] & 0xFF) | ((header[6] & 0xFF) << 8);
                    if (command == CMD_GET_IMAGE) {
                        readImage(length);
                    } else {
                        byte[] frame = new byte[length + HEADER_SIZE + 2];
                        System.arraycopy(header, 0, frame, 0, HEADER_SIZE);
                        readFully(frame, HEADER_SIZE, length + 2);
                        int sum = checksum(frame, length + HEADER_SIZE);
                        int given = (frame[length + HEADER_SIZE] & 0xFF) | ((frame[length + HEADER_SIZE + 1] & 0xFF) << 8);
                        if (sum == given) {
                            mListener.onReceiveCommand(command, frame, frame.length);
                        } else {
                            LogUtils.d(TAG, "dropped a frame with a bad checksum");
                        }
                    }
                }
            } catch (IOException e) {
                if (!mCancelled) {
                    LogUtils.d(TAG, "link lost: " + e.getMessage());
                    mListener.onConnectionLost();
                }
            }
        }

        /**
         * Passes the image body on chunk by chunk, then skips the checksum.
         */
        private void readImage(int length) throws IOException {
            byte[] chunk = new byte[CHUNK_SIZE];
            int left = length;
            while (left > 0) {
                int read = mInput.read(chunk, 0, Math.min(CHUNK_SIZE, left));
                if (read < 0) {
                    throw new IOException("link closed");
                }
                left -= read;
                mListener.onReceiveCommand(CMD_GET_IMAGE, chunk, read);
            }
            readFully(new byte[2], 0, 2);
        }

        private void readFully(byte[] buffer, int offset, int length) throws IOException {
            int done = 0;
            while (done < length) {
                int read = mInput.read(buffer, offset + done, length - done);
                if (read < 0) {
                    throw new IOException("link closed");
                }
                done += read;
            }
        }

        synchronized void write(byte[] bytes) {
            try {
                mOutput.write(bytes);
                mOutput.flush();
            } catch (IOException e) {
                LogUtils.d(TAG, "write failed: " + e.getMessage());
                if (!mCancelled) {
                    mListener.onConnectionLost();
                }
            }
        }

        void cancel() {
            mCancelled = true;
            try {
                mSocket.close();
            } catch (IOException e) {
                LogUtils.printException(e);
            }
        }
    }
}
