/*
 * Stand-in for the print server on the local network (the "QPrintServer" service the app finds by
 * NSD as "_print._tcp."): a small TCP server on loopback that speaks the app's print-server
 * protocol (PrintServerTask with docs/base/connection/*: each message is a 4-byte header, a 4-byte
 * size and a zip holding one JSON; 1 authentication -> 2, 3 document count -> 4, 5 document -> 6,
 * each answered with a ConnResponse) and keeps what it receives, so a run can read back the
 * documents sent to print. It announces itself through the device's NsdManager.
 */
package stubserver;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** The print server stand-in: {@link #start()}, {@link #announce}, {@link #stop()}. */
public final class PrintServerStandIn extends LoopbackNsdService {

    /** The NSD service type the app looks for. */
    public static final String SERVICE_TYPE = "_print._tcp.";
    /** The name it announces (the app takes services named "QPrintServer…"). */
    public static final String SERVICE_NAME = "QPrintServer Office";
    /** The print server's own device id and IMEI, told to the app on authentication. */
    public static final int DEVICE_ID = 900;
    public static final String IMEI = "356938035640001";

    private final List<JsonObject> mAuthentications = new ArrayList<>();
    private final List<Integer> mDocCounts = new ArrayList<>();
    private final List<JsonObject> mDocuments = new ArrayList<>();

    private PrintServerStandIn() throws IOException {
        super(SERVICE_NAME, SERVICE_TYPE);
    }

    /** Starts a print server on a free loopback port. */
    public static PrintServerStandIn start() throws IOException {
        return new PrintServerStandIn();
    }

    /** The authentication requests received (imei, userId, companyId, …), oldest first. */
    public synchronized List<JsonObject> authentications() {
        return new ArrayList<>(mAuthentications);
    }

    /** The document counts announced, oldest first. */
    public synchronized List<Integer> docCounts() {
        return new ArrayList<>(mDocCounts);
    }

    /** The document requests received (document, docAttachments), oldest first. */
    public synchronized List<JsonObject> documents() {
        return new ArrayList<>(mDocuments);
    }

    /** Answers the requests of one connection until the app closes it. */
    @Override
    protected void serve(Socket socket) {
        try (Socket s = socket;
             DataInputStream in = new DataInputStream(s.getInputStream());
             DataOutputStream out = new DataOutputStream(s.getOutputStream())) {
            while (true) {
                int header;
                try {
                    header = in.readInt();
                } catch (EOFException e) {
                    return;
                }
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                JsonObject request = JsonParser.parseString(new String(unzip(body), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject response;
                switch (header) {
                    case 1:
                        response = authenticate(request);
                        break;
                    case 3:
                        response = count(request);
                        break;
                    case 5:
                        response = document(request);
                        break;
                    default:
                        return;
                }
                byte[] answer = zip(response.toString().getBytes(StandardCharsets.UTF_8));
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                DataOutputStream data = new DataOutputStream(message);
                data.writeInt(header + 1);
                data.writeInt(answer.length);
                data.write(answer);
                out.write(message.toByteArray());
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Accepts a device that names its IMEI and user; tells its own device id and IMEI. */
    private synchronized JsonObject authenticate(JsonObject request) {
        mAuthentications.add(request);
        String imei = request.has("imei") && !request.get("imei").isJsonNull() ? request.get("imei").getAsString() : "";
        int userId = request.has("userId") ? request.get("userId").getAsInt() : 0;
        if (imei.isEmpty() || userId <= 0) {
            return failure("Unknown device or user");
        }
        JsonObject response = success();
        response.addProperty("deviceId", DEVICE_ID);
        response.addProperty("imei", IMEI);
        return response;
    }

    /** Takes the number of documents that follow; at least one. */
    private synchronized JsonObject count(JsonObject request) {
        int count = request.has("docCount") ? request.get("docCount").getAsInt() : 0;
        mDocCounts.add(count);
        return count > 0 ? success() : failure("No documents to print");
    }

    /** Keeps a document to print; refuses a request without one. */
    private synchronized JsonObject document(JsonObject request) {
        if (!request.has("document") || !request.get("document").isJsonObject()) {
            return failure("No document");
        }
        mDocuments.add(request);
        return success();
    }

    private static JsonObject success() {
        JsonObject response = new JsonObject();
        response.addProperty("success", true);
        return response;
    }

    private static JsonObject failure(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("success", false);
        response.addProperty("errorMessage", message);
        return response;
    }

    private static byte[] unzip(byte[] zip) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            if (in.getNextEntry() == null) {
                throw new IOException("empty zip");
            }
            return in.readAllBytes();
        }
    }

    private static byte[] zip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("response"));
            zip.write(data);
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
