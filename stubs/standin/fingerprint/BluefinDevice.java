/* Stand-in for a Bluefin fingerprint reader (a Bluetooth device, not rebuilt): answers the frames
 * BF_ComUtil sends, over the two streams of a Bluetooth socket, with the finger image a run
 * supplies through setImage. */
package standin.fingerprint;

import com.example.bioofly_v10.BitmapHeader_8Bit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The reader's side of the link: reads request frames (STX, command, 4-byte length, data, XOR
 * checksum) and writes replies (STX, command, status, 4-byte length, data, XOR checksum of all
 * after STX). A supplied image is handed out once, as an 8-bit grey BMP file, then the platen is
 * empty again.
 */
public class BluefinDevice {

    private static final int STX = 0x02;
    private static final int STATUS_DONE = 0;
    private static final int STATUS_FAILED = 1;
    private static final int IMAGE_WIDTH = 256;

    private final InputStream mFromApp;
    private final OutputStream mToApp;
    private Thread mThread;
    private byte[] mImage;

    /**
     * A reader that reads the app's requests from fromApp and answers on toApp.
     */
    public BluefinDevice(InputStream fromApp, OutputStream toApp) {
        mFromApp = fromApp;
        mToApp = toApp;
    }

    /**
     * Puts a finger on the reader: its raw 8-bit grey image, 256 pixels a row, row by row; null
     * lifts it.
     */
    public synchronized void setImage(byte[] image) {
        if (image == null) {
            mImage = null;
            return;
        }
        byte[] header = new BitmapHeader_8Bit(IMAGE_WIDTH, image.length / IMAGE_WIDTH).BMP_HEADER;
        mImage = new byte[header.length + image.length];
        System.arraycopy(header, 0, mImage, 0, header.length);
        System.arraycopy(image, 0, mImage, header.length, image.length);
    }

    /**
     * Starts answering on a thread of its own.
     */
    public synchronized void start() {
        mThread = new Thread(this::serve, "BluefinDevice");
        mThread.start();
    }

    /**
     * Stops answering.
     */
    public synchronized void stop() {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    private void serve() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                int first = mFromApp.read();
                if (first < 0) {
                    return;
                }
                if (first != STX) {
                    continue;
                }
                int command = read();
                int length = 0;
                int checksum = command;
                for (int i = 0; i < 4; i++) {
                    int b = read();
                    length = (length << 8) | b;
                    checksum ^= b;
                }
                byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = (byte) read();
                    checksum ^= data[i] & 0xFF;
                }
                if ((checksum & 0xFF) != read()) {
                    reply(command, STATUS_FAILED, new byte[0]);
                } else {
                    answer(command, data);
                }
            }
        } catch (IOException e) {
            // The link closed: the reader goes quiet.
        }
    }

    private synchronized void answer(int command, byte[] data) throws IOException {
        switch (command) {
            case 'V':
                reply(command, STATUS_DONE, new byte[0]);
                break;
            case 'I':
                reply(command, STATUS_DONE, "Bluefin stand-in".getBytes(StandardCharsets.US_ASCII));
                break;
            case 'E':
                reply(command, STATUS_DONE, data);
                break;
            case 'K':
                reply(command, data.length > 0 ? STATUS_DONE : STATUS_FAILED, new byte[0]);
                break;
            case 'S':
                reply(command, STATUS_DONE, new byte[]{(byte) (mImage != null ? 2 : 0)});
                break;
            case 'G':
            case 'C':
                if (mImage != null) {
                    byte[] image = mImage;
                    mImage = null;
                    reply(command, STATUS_DONE, image);
                } else {
                    reply(command, STATUS_FAILED, new byte[0]);
                }
                break;
            default:
                reply(command, STATUS_FAILED, new byte[0]);
                break;
        }
    }

    private void reply(int command, int status, byte[] data) throws IOException {
        int length = data.length;
        byte[] frame = new byte[length + 8];
        frame[0] = STX;
        frame[1] = (byte) command;
        frame[2] = (byte) status;
        int checksum = command ^ status;
        for (int i = 0; i < 4; i++) {
            frame[3 + i] = (byte) (length >> (24 - 8 * i));
            checksum ^= frame[3 + i] & 0xFF;
        }
        for (int i = 0; i < length; i++) {
            frame[7 + i] = data[i];
            checksum ^= data[i] & 0xFF;
        }
        frame[7 + length] = (byte) checksum;
        mToApp.write(frame);
        mToApp.flush();
    }

    private int read() throws IOException {
        int value = mFromApp.read();
        if (value < 0) {
            throw new IOException("link closed");
        }
        return value;
    }
}
