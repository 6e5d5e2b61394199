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

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.dornevan.security.AESManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Currency;
import java.util.List;
import java.util.zip.ZipInputStream;

/** The payment peer stand-in: {@link #start}, {@link #announce}, {@link #stop()}. */
public final class PayPeerStandIn {

    /** The NSD service type the app looks for. */
    public static final String SERVICE_TYPE = "_qmxpay._tcp.";
    /** The name it announces. */
    public static final String SERVICE_NAME = "QPay Counter 1";

    private static final int HEADER_LENGTH = 8;

    private final ServerSocket mServer;
    private final int mCompanyId;
    private final String mCurrencyCode;
    private final List<JsonObject> mReceived = new ArrayList<>();
    private final List<JsonObject> mAccepted = new ArrayList<>();
    private NsdManager.RegistrationListener mRegistration;
    private NsdManager mNsdManager;

    private PayPeerStandIn(int companyId, String currencyCode) throws IOException {
        mServer = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        mCompanyId = companyId;
        mCurrencyCode = currencyCode;
    }

    /** Starts a peer of that company, taking pay orders in that currency, on a free loopback port. */
    public static PayPeerStandIn start(int companyId, String currencyCode) throws IOException {
        PayPeerStandIn peer = new PayPeerStandIn(companyId, currencyCode);
        Thread thread = new Thread(peer::acceptLoop, "PayPeerStandIn");
        thread.setDaemon(true);
        thread.start();
        return peer;
    }

    /** Its port on loopback. */
    public int port() {
        return mServer.getLocalPort();
    }

    /** Announces the service (name, type, loopback host and port) through the device's NSD. */
    public void announce(Context context) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(SERVICE_NAME);
        info.setServiceType(SERVICE_TYPE);
        info.setHost(InetAddress.getLoopbackAddress());
        info.setPort(port());
        mNsdManager = context.getSystemService(NsdManager.class);
        mRegistration = new NsdManager.RegistrationListener() {
            @Override
            public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
            }

            @Override
            public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
            }

            @Override
            public void onServiceRegistered(NsdServiceInfo serviceInfo) {
            }

            @Override
            public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
            }
        };
        mNsdManager.registerService(info, NsdManager.PROTOCOL_DNS_SD, mRegistration);
    }

    /** Withdraws the announcement and closes the peer. */
    public void stop() {
        if (mRegistration != null) {
            try {
                mNsdManager.unregisterService(mRegistration);
            } catch (IllegalArgumentException ignored) {
                // already withdrawn
            }
            mRegistration = null;
        }
        try {
            mServer.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    /** Every pay order received (decrypted JSON), oldest first. */
    public synchronized List<JsonObject> received() {
        return new ArrayList<>(mReceived);
    }

    /** The pay orders accepted (result 0), oldest first. */
    public synchronized List<JsonObject> accepted() {
        return new ArrayList<>(mAccepted);
    }

    private void acceptLoop() {
        while (!mServer.isClosed()) {
            try {
                Socket socket = mServer.accept();
                Thread thread = new Thread(() -> serve(socket), "PayPeerStandIn-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Runs the commands of one connection: each starts with its encrypted code line. */
    private void serve(Socket socket) {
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
