/*
 * Stand-in for the payment peer on the local network (the "Quatenus Pay" service the app finds by
 * NSD as "_qmxpay._tcp."): a small TCP server on loopback that takes the app's socket commands
 * (each line Base64 of AES with an 8-byte salt and IV header, see com.dornevan.security.AESManager),
 * decrypts the pay orders of "SendPaymentOrders" (zipped JSON) and answers a result per order from
 * what it was sent: 0 accepted, 1 unreadable, 2 already received, 3 another company's, 4 another
 * currency than its own, 5 a currency code it does not know. It keeps the orders it accepted and
 * sends none of its own. It announces itself through the device's NsdManager.
 */
package stubserver;


import com.dornevan.security.AESManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Currency;
import java.util.List;
import java.util.zip.ZipInputStream;

/** The payment peer stand-in: {@link #start}, {@link #announce}, {@link #stop()}. */
public final class PayPeerStandIn extends LoopbackNsdService {

    /** The NSD service type the app looks for. */
    public static final String SERVICE_TYPE = "_qmxpay._tcp.";
    /** The name it announces. */
    public static final String SERVICE_NAME = "QPay Counter 1";

    private static final int HEADER_LENGTH = 8;

    private final int mCompanyId;
    private final String mCurrencyCode;
    private final List<JsonObject> mReceived = new ArrayList<>();
    private final List<JsonObject> mAccepted = new ArrayList<>();

    private PayPeerStandIn(int companyId, String currencyCode) throws IOException {
        super(SERVICE_NAME, SERVICE_TYPE);
        mCompanyId = companyId;
        mCurrencyCode = currencyCode;
    }

    /** Starts a peer of that company, taking pay orders in that currency, on a free loopback port. */
    public static PayPeerStandIn start(int companyId, String currencyCode) throws IOException {
        return new PayPeerStandIn(companyId, currencyCode);
    }

    /** Every pay order received (decrypted JSON), oldest first. */
    public synchronized List<JsonObject> received() {
        return new ArrayList<>(mReceived);
    }

    /** The pay orders accepted (result 0), oldest first. */
    public synchronized List<JsonObject> accepted() {
        return new ArrayList<>(mAccepted);
    }

    /** Runs the commands of one connection: each starts with its encrypted code line. */
    @Override
    protected void serve(Socket socket) {
        try (Socket s = socket;
             BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter writer = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true)) {
            String line;
            while ((line = reader.readLine()) != null) {
                String code = new String(decrypt(line), StandardCharsets.UTF_8);
                if (!"SendPaymentOrders".equals(code)) {
                    return;
                }
                // The app's orders, one line each, each answered with its result, up to END.
                while ((line = reader.readLine()) != null && !"END".equals(line)) {
                    writer.println(judge(line));
                }
                // Then the peer's own orders to the app: none.
                writer.println("END");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The result for one order line. */
    private synchronized int judge(String line) {
        JsonObject order;
        try {
            order = JsonParser.parseString(new String(unzip(decrypt(line)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return 1;
        }
        mReceived.add(order);
        String reference = text(order, "reference");
        for (JsonObject accepted : mAccepted) {
            if (reference != null && reference.equals(text(accepted, "reference"))) {
                return 2;
            }
        }
        if (!order.has("companyId") || order.get("companyId").getAsInt() != mCompanyId) {
            return 3;
        }
        String currency = text(order, "currencyCode");
        try {
            Currency.getInstance(currency);
        } catch (RuntimeException e) {
            return 5;
        }
        if (!mCurrencyCode.equals(currency)) {
            return 4;
        }
        mAccepted.add(order);
        return 0;
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    private static byte[] decrypt(String line) throws Exception {
        return AESManager.decryptWithHeaderToBytes(Base64.getDecoder().decode(line.trim()), HEADER_LENGTH, HEADER_LENGTH);
    }

    private static byte[] unzip(byte[] zip) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            if (in.getNextEntry() == null) {
                throw new IOException("empty zip");
            }
            return in.readAllBytes();
        }
    }
}
