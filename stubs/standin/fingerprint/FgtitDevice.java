/* Stand-in for a Fgtit fingerprint/RFID reader (a Bluetooth device, not rebuilt): answers the
 * frames BluetoothReaderService sends, over the two streams of a Bluetooth socket, with the finger
 * image and card a run supplies through setImage and setCard. */
package standin.fingerprint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The reader's side of the link. Frames both ways are 'F', 'T', 0, 0, command, body length
 * (2 bytes, low first), body, 16-bit sum of all bytes before it (low first). Get image (0x30) is
 * answered with the bare image, 4 bits a pixel, when a finger is on the reader, else not at all;
 * card number (0x0E) with result 1 and the 4-byte serial when a card is held to it, else not at
 * all. An image or card is handed out once.
 */
public class FgtitDevice {

    private static final int CMD_GET_IMAGE = 0x30;
    private static final int CMD_CARD_SN = 0x0E;

    private final InputStream mFromApp;
    private final OutputStream mToApp;
    private Thread mThread;
    private byte[] mPackedImage;
    private byte[] mCard;

    /**
     * A reader that reads the app's commands from fromApp and answers on toApp.
     */
    public FgtitDevice(InputStream fromApp, OutputStream toApp) {
        mFromApp = fromApp;
        mToApp = toApp;
    }

    /**
     * Puts a finger on the reader: its 8-bit grey image, 256 x 288 pixels row by row; null lifts
     * it.
     */
    public synchronized void setImage(byte[] grey) {
        if (grey == null) {
            mPackedImage = null;
            return;
        }
        byte[] packed = new byte[(grey.length + 1) / 2];
        for (int i = 0; i < grey.length; i++) {
            int nibble = (grey[i] & 0xFF) >> 4;
            packed[i / 2] |= (byte) (i % 2 == 0 ? nibble << 4 : nibble);
        }
        mPackedImage = packed;
    }

    /**
     * Holds a card with the 4-byte serial number to the reader; null takes it away.
     */
    public synchronized void setCard(byte[] serial) {
        mCard = serial == null ? null : serial.clone();
    }

    /**
     * Starts answering on a thread of its own.
     */
    public synchronized void start() {
        mThread = new Thread(this::serve, "FgtitDevice");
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
        byte[] header = new byte[7];
        try {
            while (!Thread.currentThread().isInterrupted()) {
                header[0] = (byte) read();
                if (header[0] != 'F') {
                    continue;
                }
                for (int i = 1; i < header.length; i++) {
                    header[i] = (byte) read();
                }
                int length = (header[5] & 0xFF) | ((header[6] & 0xFF) << 8);
                for (int i = 0; i < length + 2; i++) {
                    read();
                }
                answer(header[4] & 0xFF);
            }
        } catch (IOException e) {
            // The link closed: the reader goes quiet.
        }
    }

    private synchronized void answer(int command) throws IOException {
        if (command == CMD_GET_IMAGE && mPackedImage != null) {
            byte[] image = mPackedImage;
            mPackedImage = null;
            send(command, image);
        } else if (command == CMD_CARD_SN && mCard != null) {
            byte[] body = new byte[1 + mCard.length];
            body[0] = 1;
            System.arraycopy(mCard, 0, body, 1, mCard.length);
            mCard = null;
            send(command, body);
        }
    }

    private void send(int command, byte[] body) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream(body.length + 9);
        frame.write('F');
        frame.write('T');
        frame.write(0);
        frame.write(0);
        frame.write(command);
        frame.write(body.length & 0xFF);
        frame.write((body.length >> 8) & 0xFF);
        frame.write(body, 0, body.length);
        int sum = 0;
        for (byte b : frame.toByteArray()) {
            sum += b & 0xFF;
        }
        frame.write(sum & 0xFF);
        frame.write((sum >> 8) & 0xFF);
        mToApp.write(frame.toByteArray());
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
