/*
 * Stand-in for the document server (the SOAP services the app calls, its file downloads and its
 * heartbeat), for runs and tests on this machine. Plain JDK HTTP server on loopback, default port
 * 18080 (the app's server setting http://127.0.0.1:18080). Users, companies, roles, containers,
 * document types, documents, schedules and the rest come from stubs/stubserver/data/server.json
 * (read relative to the project root); the form templates are zipped at start from the folders of
 * stubs/stubserver/data/forms/<docTypeId>/. Devices written by the app and deferred schedule
 * executions are kept in memory, and so are the events the app's events queue sends
 * (QEventsSet.aspx) and the documents they submit, which later syncs and searches return. It also
 * hosts the Dropbox stand-in (see DropboxStandIn).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/** The document server stand-in: {@link #start()}, {@link #stop()}, or run {@link #main}. */
public final class SoapStubServer {

    /** Default port, the one of the app's server setting. */
    public static final int DEFAULT_PORT = 18080;

    private static HttpServer sServer;
    private static SoapStubServer sInstance;

    private final Map<String, Object> mData;
    private final Map<Integer, byte[]> mForms = new HashMap<>();
    private final List<Map<String, Object>> mDevices = new ArrayList<>();

    private SoapStubServer(final File dataDir) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "server.json").toPath(), StandardCharsets.UTF_8)) {
            mData = new Gson().fromJson(reader, new TypeToken<Map<String, Object>>() { }.getType());
        }
        mDevices.addAll(list("devices"));
        rebaseDocumentTimes();
        final File[] forms = new File(dataDir, "forms").listFiles(File::isDirectory);
        if (forms != null) {
            for (File form : forms) {
                mForms.put(Integer.parseInt(form.getName()), zip(form));
            }
        }
    }

    /** Starts the server on the port of the "stubserver.port" property (default 18080); once. */
    public static synchronized void start() throws IOException {
        if (sServer != null) {
            return;
        }
        final int port = Integer.getInteger("stubserver.port", DEFAULT_PORT);
        final File dataDir = new File(System.getProperty("stubserver.data", "stubs/stubserver/data"));
        final SoapStubServer stub = new SoapStubServer(dataDir);
        sInstance = stub;
        sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        sServer.createContext("/2/", new DropboxStandIn());
        sServer.createContext("/", stub::handle);
        sServer.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(8));
        sServer.start();
        System.setProperty("dropbox.host", "127.0.0.1:" + sServer.getAddress().getPort());
    }

    /** Stops the server. */
    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /** Runs the server until the process ends. */
    public static void main(final String[] args) throws IOException {
        start();
        System.out.println("Document server stand-in on http://127.0.0.1:" + sServer.getAddress().getPort());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(final HttpExchange ex) throws IOException {
        try {
            final String path = ex.getRequestURI().getPath();
            final Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (path.endsWith("/Heartbeat.aspx")) {
                send(ex, 200, "text/xml; charset=utf-8", "<string xmlns=\"urn:\">OK</string>".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/DigitalDocumentUnknownDocumentGet.aspx")) {
                final byte[] zip = mForms.get(toInt(query.get("objectId")));
                sendFile(ex, query, zip, "application/zip");
            } else if (path.contains("/DocumentAttachment/")) {
                final String[] parts = path.substring(path.indexOf("/DocumentAttachment/") + 20).split("/");
                final Map<String, Object> att = find(list("attachments"), "attachmentId", parts.length > 1 ? parts[1] : "");
                sendFile(ex, query, att == null ? null : java.util.Base64.getDecoder().decode((String) att.get("data")),
                        att == null ? null : (String) att.get("mimeType"));
            } else if (path.endsWith("/QDocsViewRaw.aspx")) {
                final boolean known = token(query.get("ticket")) != null
                        && find(list("documents"), "o", query.get("docAnswerId")) != null;
                final String json = known ? "{\"statusCode\":2,\"statusLongDescription\":\"Processed by the server\"}"
                        : "{\"statusCode\":1,\"statusLongDescription\":\"Not received by the server\"}";
                send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/QEventsSet.aspx") && "POST".equals(ex.getRequestMethod())) {
                event(ex);
            } else if ("POST".equals(ex.getRequestMethod()) && ex.getRequestHeaders().getFirst("SOAPAction") != null) {
                soap(ex);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            fault(ex, "s:Server", String.valueOf(e));
        }
    }

    private void sendFile(final HttpExchange ex, final Map<String, String> query, final byte[] content, final String type)
            throws IOException {
        if (token(query.get("token")) == null) {
            send(ex, 401, "text/plain", "invalid token".getBytes(StandardCharsets.UTF_8));
        } else if (content == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, content);
        }
    }

    private void soap(final HttpExchange ex) throws Exception {
        final String action = ex.getRequestHeaders().getFirst("SOAPAction").replace("\"", "");
        final String op = action.substring(action.indexOf('/') + 1);
        final Map<String, String> p = params(readAll(ex.getRequestBody()));
        if (op.equals("GetUserToken")) {
            getUserToken(ex, p);
            return;
        }
        final Map<String, Object> user = token(p.get("token") != null ? p.get("token") : ex.getRequestHeaders().getFirst("token"));
        if (user == null) {
            fault(ex, "s:Client", "The session has expired or the token is not valid. Please log in again.");
            return;
        }
        final int userId = toInt(user.get("userId"));
        final StringBuilder r = new StringBuilder();
        switch (op) {
            case "GetUserPreferences":
                r.append(el("CompanyId", user.get("preferredCompanyId")));
                break;
            case "GetUsers":
                for (Map<String, Object> u : list("users")) {
                    if ((p.get("userIds") == null || ids(p.get("userIds")).contains(toInt(u.get("userId"))))
                            && (p.get("login") == null || p.get("login").equalsIgnoreCase((String) u.get("login")))
                            && (p.get("companyId") == null || companyIds(u).contains(toInt(p.get("companyId"))))
                            && (!"false".equals(p.get("includeDisabled")) || !Boolean.FALSE.equals(u.get("enabled")))) {
                        r.append("<User>").append(el("UserId", u.get("userId"))).append(el("Login", u.get("login")))
                                .append(el("Name", u.get("name"))).append(el("EmployeeNumber", u.get("employeeNumber")))
                                .append(el("IsEnabled", !Boolean.FALSE.equals(u.get("enabled")))).append("</User>");
                    }
                }
                break;
            case "GetUserCompaniesShort":
                for (Object c : (List<?>) user.get("companies")) {
                    final Map<?, ?> uc = (Map<?, ?>) c;
                    final Map<String, Object> company = find(list("companies"), "companyId", uc.get("companyId"));
                    r.append("<Company>").append(el("CompanyId", uc.get("companyId"))).append(el("Name", company.get("name")))
                            .append(el("UserType", uc.get("userType"))).append(el("IsEnabled", company.get("enabled")))
                            .append("</Company>");
                }
                break;
            case "GetCompaniesFull":
                for (Map<String, Object> c : list("companies")) {
                    if (ids(p.get("companyIds")).contains(toInt(c.get("companyId")))) {
                        r.append("<Company>").append(el("CompanyId", c.get("companyId"))).append(el("Code", c.get("code")))
                                .append(el("Name", c.get("name"))).append(el("TaxNumber", c.get("taxNumber")))
                                .append(el("Address", c.get("address"))).append("</Company>");
                    }
                }
                break;
            case "GetCompanyTheme": {
                final Map<String, Object> company = find(list("companies"), "companyId", p.get("companyId"));
                r.append(company == null || company.get("theme") == null ? "" : esc(new Gson().toJson(company.get("theme"))));
                break;
            }
            case "GetUserRoles":
                for (Object code : (List<?>) user.get("roles")) {
                    r.append("<Role>").append(el("Code", code)).append(el("Value", true)).append("</Role>");
                }
                // roles the user is explicitly refused (sent with the value false)
                for (Object code : (List<?>) user.getOrDefault("deniedRoles", new ArrayList<>())) {
                    r.append("<Role>").append(el("Code", code)).append(el("Value", false)).append("</Role>");
                }
                break;
            case "GetCloudSettings":
                for (Map<String, Object> s : list("cloudSettings")) {
                    final boolean userScope = "U".equals(p.get("scope"));
                    if (s.get("code").equals(p.get("code")) && ids(p.get("companyIds")).contains(toInt(s.get("companyId")))
                            && (userScope ? s.get("userId") != null && toInt(s.get("userId")) == userId : s.get("userId") == null)) {
                        r.append("<CloudSetting>").append(el("Code", s.get("code"))).append(el("CompanyId", s.get("companyId")))
                                .append(el("UserId", s.get("userId"))).append(el("Data", s.get("data"))).append("</CloudSetting>");
                    }
                }
                break;
            case "GetDevicesFast":
                synchronized (mDevices) {
                    for (Map<String, Object> d : mDevices) {
                        if ((p.get("imeis") == null || Arrays.asList(p.get("imeis").split(",")).contains(String.valueOf(d.get("Imei"))))
                                && (p.get("companyIds") == null || ids(p.get("companyIds")).contains(toInt(d.get("CompanyId"))))
                                && (p.get("deviceIds") == null || ids(p.get("deviceIds")).contains(toInt(d.get("DeviceId"))))) {
                            r.append(el("Device", d));
                        }
                    }
                }
                break;
            case "WriteDevice":
                r.append(writeDevice(p));
                break;
            case "GetRoamingActivesForMobileApplication":
                for (Map<String, Object> a : list("roamingActives")) {
                    if (Arrays.asList(String.valueOf(p.get("tagIds")).split(",")).contains(String.valueOf(a.get("imei")))) {
                        r.append("<a:string>").append(esc(String.valueOf(a.get("imei")))).append("</a:string>")
                                .append("<a:char>").append((int) String.valueOf(a.get("tagType")).charAt(0)).append("</a:char>");
                    }
                }
                break;
            case "GetContainersFlatPost":
                r.append(rows("Container", page(byCompany(list("containers"), "CompanyId", ids(p.get("companyIds"))), p)));
                break;
            case "GetDocumentTypesPost":
            case "GetDocumentTypesWithPermissionsPost":
                r.append(rows("DocumentType", page(byCompany(list("documentTypes"), "b", ids(p.get("companyId"))), p)));
                break;
            case "GetDigitalObjects":
                if ("DocType".equals(p.get("entityType")) && mForms.containsKey(toInt(p.get("entityId")))) {
                    r.append("<DigitalObject>").append(el("DigitalObjectId", p.get("entityId")))
                            .append(el("FileName", "form.zip")).append(el("MimeType", "application/zip"))
                            .append(el("Size", mForms.get(toInt(p.get("entityId"))).length)).append("</DigitalObject>");
                }
                break;
            case "GetDocumentTypePrintNumbersByImeiForMobile":
                r.append("<rows>");
                for (Map<String, Object> n : list("printNumbersByImei")) {
                    if (String.valueOf(n.get("imei")).equals(p.get("imei")) && ids(p.get("docTypeIds")).contains(toInt(n.get("docTypeId")))) {
                        final Map<String, Object> row = new LinkedHashMap<>(n);
                        row.remove("imei");
                        r.append(el("row", row));
                    }
                }
                r.append("</rows>");
                break;
            case "GetDocuments":
            case "GetDocumentsWithPermissionsPost":
                r.append(rows("Document", page(documents(p, userId), p)));
                break;
            case "GetDocumentsSchedulingPost":
                r.append(rows("DocumentScheduling", page(byCompany(list("schedulings"), "b", ids(p.get("companyId"))), p)));
                break;
            case "GetDocumentsScheduleExecutions":
                synchronized (mData) {
                    r.append(rows("DocumentSchedulingExecution", page(byCompany(list("scheduleExecutions"), "c", ids(p.get("companyId"))), p)));
                }
                break;
            case "SetDocumentsScheduleExecutions":
                r.append(setScheduleExecution(p));
                break;
            case "GetDocumentsDataFieldForMobile": {
                final List<Map<String, Object>> fields = byCompany(list("documentsDataFields"), "companyId", ids(p.get("companyId")));
                r.append(el("totalRows", fields.size())).append("<rows>").append(rows("row", fields)).append("</rows>");
                break;
            }
            default:
                fault(ex, "s:Client", "Unknown operation " + action);
                return;
        }
        final String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><s:Body><" + op + "Response xmlns=\"urn:\""
                + " xmlns:a=\"http://schemas.microsoft.com/2003/10/Serialization/Arrays\"><" + op + "Result>" + r + "</" + op
                + "Result></" + op + "Response></s:Body></s:Envelope>";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- operations with state

    private void getUserToken(final HttpExchange ex, final Map<String, String> p) throws IOException {
        final Map<String, Object> user = find(list("users"), "login", p.get("userName"));
        if (user == null || !String.valueOf(user.get("password")).equals(p.get("password"))) {
            fault(ex, "s:Client", "The user name or password is incorrect.");
            return;
        }
        final String token = tokenOf(user);
        final long expires = System.currentTimeMillis() / 1000L + 12 * 3600;
        final String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<s:Body><GetUserTokenResponse xmlns=\"urn:\"><GetUserTokenResult>" + el("Token", token)
                + el("UserId", user.get("userId")) + el("ExpirationEpochUTC", expires)
                + "</GetUserTokenResult></GetUserTokenResponse></s:Body></s:Envelope>";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private String writeDevice(final Map<String, String> p) {
        synchronized (mDevices) {
            for (Map<String, Object> d : mDevices) {
                if (String.valueOf(d.get("Imei")).equals(p.get("Imei")) && toInt(p.get("DeviceId")) != toInt(d.get("DeviceId"))) {
                    return el("SetStatus", "Error") + el("QuatenusCode", 1001) + el("DeviceId", d.get("DeviceId"))
                            + el("Details", "This device is already registered in company " + toInt(d.get("CompanyId")) + ".");
                }
            }
            final Map<String, Object> device = new LinkedHashMap<>();
            device.put("DeviceId", 1 + mDevices.stream().mapToInt(d -> toInt(d.get("DeviceId"))).max().orElse(0));
            device.put("CompanyId", toInt(p.get("companyId")));
            device.put("ContainerId", p.get("ContainerId") == null ? 0 : toInt(p.get("ContainerId")));
            device.put("Code", p.get("Code"));
            device.put("Description", p.get("Description"));
            device.put("Imei", p.get("Imei"));
            device.put("IsEnabled", "true".equals(p.get("IsEnabled")));
            mDevices.add(device);
            return el("SetStatus", "Success") + el("QuatenusCode", 0) + el("DeviceId", device.get("DeviceId")) + el("Details", "");
        }
    }

    /**
     * The Set contract names its fields a (id), b (company), f (state as a char code), j..m
     * (deferral); they are stored under the Get contract's names.
     */
    private String setScheduleExecution(final Map<String, String> p) {
        synchronized (mData) {
            final Map<String, Object> execution = find(list("scheduleExecutions"), "a", p.get("a"));
            if (execution == null) {
                return "false";
            }
            execution.put("g", String.valueOf((char) toInt(p.get("f"))));
            execution.put("k", p.get("j"));
            execution.put("l", p.get("k"));
            execution.put("m", p.get("l"));
            execution.put("n", p.get("m"));
            execution.put("u", System.currentTimeMillis());
            return "true";
        }
    }

    private List<Map<String, Object>> documents(final Map<String, String> p, final int userId) {
        final List<Map<String, Object>> result = new ArrayList<>();
        final List<Integer> docIds = p.get("docIds") == null ? null : ids(p.get("docIds"));
        final List<Integer> docTypes = p.get("docTypeIds") == null ? null : ids(p.get("docTypeIds"));
        final long from = p.get("startDateEpochUTC") == null ? 0 : Long.parseLong(p.get("startDateEpochUTC"));
        for (Map<String, Object> d : byCompany(list("documents"), "c", ids(p.get("companyId")))) {
            if ((docIds == null || docIds.contains(toInt(d.get("a"))))
                    && (docTypes == null || docTypes.contains(toInt(d.get("b"))))
                    && (!"true".equals(p.get("myDocumentsOnly")) || toInt(d.get("m")) == userId)
                    && (p.get("docStates") == null || p.get("docStates").contains(String.valueOf(d.get("f"))))
                    && toLong(d.get("ao")) >= from
                    && (p.get("filter") == null || new Gson().toJson(d).toLowerCase().contains(p.get("filter").toLowerCase()))) {
                result.add(d);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- events queue (submitted documents)

    /** Tracker event code of a new document: its answers travel as base64 XML in s3. */
    private static final int EVENT_DOCS_NEW = 45205;
    /** Tracker event code of one zip volume of a document's attachment, base64 in s3. */
    private static final int EVENT_DOCS_ATTACHMENT_NEW = 45206;

    /** Attachment volumes received so far, by "answer id/attachment number". */
    private final Map<String, List<byte[]>> mAttachmentVolumes = new HashMap<>();
    /** Every event received, in order, as sent. */
    private final List<Map<String, Object>> mEvents = new ArrayList<>();

    /**
     * Takes one event of the app's events queue sender (JSON: code, epochUTC, imei, latitude,
     * longitude, params ["key=value", ...]; header token) and answers the time it was received
     * (epoch ms). A new document is kept among the documents, so a later sync or web search returns
     * it; an attachment, once all its volumes are in, among the attachments. Other events are taken
     * and dropped.
     */
    private void event(final HttpExchange ex) throws Exception {
        final Map<String, Object> user = token(ex.getRequestHeaders().getFirst("token"));
        if (user == null) {
            send(ex, 401, "text/plain", "invalid token".getBytes(StandardCharsets.UTF_8));
            return;
        }
        final Map<String, Object> event = new Gson().fromJson(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
        final Map<String, String> p = new HashMap<>();
        for (Object param : (List<?>) event.get("params")) {
            final int eq = String.valueOf(param).indexOf('=');
            if (eq > 0) {
                p.put(String.valueOf(param).substring(0, eq), String.valueOf(param).substring(eq + 1));
            }
        }
        synchronized (mData) {
            mEvents.add(event);
            if (toInt(event.get("code")) == EVENT_DOCS_NEW) {
                storeDocument(user, event, p);
            } else if (toInt(event.get("code")) == EVENT_DOCS_ATTACHMENT_NEW) {
                storeAttachmentVolume(p);
            }
        }
        send(ex, 200, "text/plain", String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A submitted document: type and folder from the statistics (s6), answers from the XML (s3),
     * state s7 or else the type's default (an open default ends finalized). A document sent again
     * under the same answer id (s2) replaces the earlier one and keeps its id.
     */
    private void storeDocument(final Map<String, Object> user, final Map<String, Object> event, final Map<String, String> p)
            throws Exception {
        final Map<String, Object> stats = new Gson().fromJson(p.get("s6"), new TypeToken<Map<String, Object>>() { }.getType());
        final Map<String, Object> type = find(list("documentTypes"), "a", stats.get("DocTypeId"));
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        final Element answers = (Element) factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(java.util.Base64.getDecoder().decode(p.get("s3"))))
                .getElementsByTagName("Answers").item(0);
        final List<Map<String, Object>> data = new ArrayList<>();
        for (Node n = answers.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                final Element answer = (Element) n;
                final String filePlace = answer.getAttribute("FilePlace");
                final String value = answer.hasAttribute("value") ? answer.getAttribute("value")
                        : !filePlace.isEmpty() ? filePlace.substring(filePlace.lastIndexOf('/') + 1) : answer.getAttribute("opTag");
                final Map<String, Object> key = new LinkedHashMap<>();
                key.put("id", answer.getAttribute("id"));
                key.put("tag", answer.getAttribute("tag"));
                final Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("key", key);
                entry.put("value", value);
                data.add(Map.of("data", entry));
            }
        }
        String state = p.get("s7") != null ? p.get("s7") : type == null ? "F" : String.valueOf(type.get("f"));
        if ("O".equals(state) || state.isEmpty()) {
            state = "F";
        }
        final long now = System.currentTimeMillis() / 1000L;
        final Map<String, Object> earlier = find(list("documents"), "o", p.get("s2"));
        final Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("a", earlier != null ? toInt(earlier.get("a"))
                : 1 + list("documents").stream().mapToInt(d -> toInt(d.get("a"))).max().orElse(0));
        doc.put("b", toInt(stats.get("DocTypeId")));
        doc.put("c", type == null ? toInt(user.get("preferredCompanyId")) : toInt(type.get("b")));
        doc.put("d", stats.get("ContainerId") != null ? toInt(stats.get("ContainerId")) : type == null ? null : toInt(type.get("c")));
        doc.put("e", null);
        doc.put("f", state);
        doc.put("k", toInt(user.get("userId")));
        doc.put("l", user.get("name"));
        doc.put("m", toInt(user.get("userId")));
        doc.put("n", user.get("name"));
        doc.put("o", p.get("s2"));
        doc.put("q", toInt(answers.getAttribute("InquiryVersion")));
        doc.put("s", toLong(event.get("epochUTC")) / 1000L);
        doc.put("u", user.get("name"));
        doc.put("x", now);
        doc.put("z", event.get("imei"));
        doc.put("ab", event.get("latitude"));
        doc.put("ac", event.get("longitude"));
        doc.put("ai", toInt(user.get("userId")));
        doc.put("aj", user.get("name"));
        doc.put("ak", now);
        doc.put("am", toInt(user.get("userId")));
        doc.put("an", user.get("name"));
        doc.put("ao", now);
        doc.put("bb", p.get("s4"));
        doc.put("aq", data);
        doc.put("ar", new ArrayList<>());
        final List<Map<String, Object>> documents = new ArrayList<>(list("documents"));
        documents.remove(earlier);
        documents.add(doc);
        mData.put("documents", documents);
    }

    /**
     * One zip volume of an attachment (s6: FileName, CurrentDigitalObjectNumber,
     * CurrentDigitalObjectSlicesCount). With the last volume in, the file is unzipped, kept among
     * the attachments and named in its document's attachments (ar) under the key of the answer that
     * holds its file name.
     */
    private void storeAttachmentVolume(final Map<String, String> p) throws IOException {
        final Map<String, Object> info = new Gson().fromJson(p.get("s6"), new TypeToken<Map<String, Object>>() { }.getType());
        final String volumesKey = p.get("s2") + "/" + toInt(info.get("CurrentDigitalObjectNumber"));
        final List<byte[]> volumes = mAttachmentVolumes.computeIfAbsent(volumesKey, k -> new ArrayList<>());
        volumes.add(java.util.Base64.getDecoder().decode(p.get("s3")));
        if (volumes.size() < toInt(info.get("CurrentDigitalObjectSlicesCount"))) {
            return;
        }
        mAttachmentVolumes.remove(volumesKey);
        final ByteArrayOutputStream archive = new ByteArrayOutputStream();
        for (byte[] volume : volumes) {
            archive.write(volume);
        }
        byte[] bytes = archive.toByteArray();
        if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 7 && bytes[3] == 8) {
            bytes = Arrays.copyOfRange(bytes, 4, bytes.length);
        }
        byte[] file = null;
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new ByteArrayInputStream(bytes))) {
            if (zip.getNextEntry() != null) {
                file = readAll(zip);
            }
        }
        final String fileName = (String) info.get("FileName");
        final Map<String, Object> doc = find(list("documents"), "o", p.get("s2"));
        if (file == null || fileName == null || doc == null) {
            return;
        }
        Object key = null;
        for (Object item : (List<?>) doc.get("aq")) {
            final Map<?, ?> entry = (Map<?, ?>) ((Map<?, ?>) item).get("data");
            if (fileName.equals(entry.get("value"))) {
                key = entry.get("key");
            }
        }
        final List<Map<String, Object>> attachments = new ArrayList<>(list("attachments"));
        final int attachmentId = 1 + attachments.stream().mapToInt(a -> toInt(a.get("attachmentId"))).max().orElse(0);
        final String mimeType = java.net.URLConnection.guessContentTypeFromName(fileName);
        final Map<String, Object> attachment = new LinkedHashMap<>();
        attachment.put("attachmentId", attachmentId);
        attachment.put("docId", doc.get("a"));
        attachment.put("mimeType", mimeType != null ? mimeType : "application/octet-stream");
        attachment.put("data", java.util.Base64.getEncoder().encodeToString(file));
        attachments.add(attachment);
        mData.put("attachments", attachments);
        final Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("key", key != null ? key : Map.of("id", fileName, "tag", fileName));
        entry.put("value", attachmentId);
        final List<Object> docAttachments = new ArrayList<>((List<?>) doc.get("ar"));
        docAttachments.add(Map.of("data", entry));
        doc.put("ar", docAttachments);
    }

    /** The documents the server holds (submitted ones included), for tests that look at what was sent. */
    public static List<Map<String, Object>> documents() {
        synchronized (sInstance.mData) {
            return new ArrayList<>(sInstance.list("documents"));
        }
    }

    /** The schedule executions the server holds (deferrals recorded), for tests. */
    public static List<Map<String, Object>> scheduleExecutions() {
        synchronized (sInstance.mData) {
            return new ArrayList<>(sInstance.list("scheduleExecutions"));
        }
    }

    /** The events received so far (code, epochUTC, imei, latitude, longitude, params), oldest first. */
    public static List<Map<String, Object>> events() {
        synchronized (sInstance.mData) {
            return new ArrayList<>(sInstance.mEvents);
        }
    }

    /**
     * The documents' times in server.json are relative to the latest change: they are moved on by
     * whole days so that it falls on the day the server starts (a sync asks only for the documents
     * changed in its last days).
     */
    private void rebaseDocumentTimes() {
        long latest = 0;
        for (Map<String, Object> d : list("documents")) {
            latest = Math.max(latest, toLong(d.get("ao")));
        }
        final long shift = Math.max(0, (System.currentTimeMillis() / 1000L - latest) / 86400L) * 86400L;
        for (Map<String, Object> d : list("documents")) {
            for (String key : new String[]{"h", "i", "s", "t", "v", "w", "x", "y", "ak", "al", "ao", "ap"}) {
                if (d.get(key) instanceof Number) {
                    d.put(key, toLong(d.get(key)) + shift);
                }
            }
        }
    }

    // ---------------------------------------------------------------- data helpers

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(final String name) {
        final Object value = mData.get(name);
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }

    private static Map<String, Object> find(final List<Map<String, Object>> rows, final String key, final Object value) {
        for (Map<String, Object> row : rows) {
            final Object v = row.get(key);
            if (v != null && value != null && (v.equals(value) || norm(v).equalsIgnoreCase(norm(value)))) {
                return row;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> byCompany(final List<Map<String, Object>> rows, final String key, final List<Integer> companies) {
        final List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (companies.isEmpty() || companies.contains(toInt(row.get(key)))) {
                result.add(row);
            }
        }
        return result;
    }

    /** The rows of the page asked by currentPage (0-based) and pageSize; all rows without paging. */
    private static List<Map<String, Object>> page(final List<Map<String, Object>> rows, final Map<String, String> p) {
        final int size = p.get("pageSize") == null ? 0 : toInt(p.get("pageSize"));
        if (size <= 0) {
            return rows;
        }
        final int from = Math.max(0, toInt(p.get("currentPage"))) * size;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** A user's token: stable for the user's credentials, so it survives a restart of the server. */
    private static String tokenOf(final Map<String, Object> user) {
        return "T" + toInt(user.get("userId")) + "." + Integer.toHexString((user.get("login") + ":" + user.get("password")).hashCode());
    }

    /** The user a token belongs to, or null. */
    private Map<String, Object> token(final String token) {
        for (Map<String, Object> user : list("users")) {
            if (tokenOf(user).equals(token)) {
                return user;
            }
        }
        return null;
    }

    private static List<Integer> companyIds(final Map<String, Object> user) {
        final List<Integer> ids = new ArrayList<>();
        for (Object c : (List<?>) user.get("companies")) {
            ids.add(toInt(((Map<?, ?>) c).get("companyId")));
        }
        return ids;
    }

    private static List<Integer> ids(final String csv) {
        final List<Integer> ids = new ArrayList<>();
        if (csv != null) {
            for (String id : csv.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(toInt(id.trim()));
                }
            }
        }
        return ids;
    }

    private static String norm(final Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    private static int toInt(final Object value) {
        return (int) toLong(value);
    }

    private static long toLong(final Object value) {
        try {
            return value == null ? 0 : (long) Double.parseDouble(norm(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- XML

    private static String rows(final String rowName, final List<Map<String, Object>> rows) {
        final StringBuilder sb = new StringBuilder();
        for (Map<String, Object> row : rows) {
            sb.append(el(rowName, row));
        }
        return sb.toString();
    }

    /**
     * An element: null is nil, a map gives one child per entry, a list gives the entries of each of
     * its maps as children (so [{"data": ...}, {"data": ...}] repeats "data"), anything else its text.
     */
    private static String el(final String name, final Object value) {
        if (value == null) {
            return "<" + name + " i:nil=\"true\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"/>";
        }
        final StringBuilder sb = new StringBuilder("<").append(name).append('>');
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(el(String.valueOf(e.getKey()), e.getValue()));
            }
        } else if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) item).entrySet()) {
                        sb.append(el(String.valueOf(e.getKey()), e.getValue()));
                    }
                } else {
                    sb.append(esc(norm(item)));
                }
            }
        } else {
            sb.append(esc(norm(value)));
        }
        return sb.append("</").append(name).append('>').toString();
    }

    private static String esc(final String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The leaf elements of the SOAP body by local name (last one wins); nil ones are null. */
    private static Map<String, String> params(final byte[] body) throws Exception {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        final Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        final Map<String, String> params = new HashMap<>();
        collect(doc.getDocumentElement(), params);
        return params;
    }

    private static void collect(final Element element, final Map<String, String> params) {
        boolean leaf = true;
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                leaf = false;
                collect((Element) n, params);
            }
        }
        if (leaf) {
            final boolean nil = "true".equals(element.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
            params.put(element.getLocalName(), nil ? null : element.getTextContent());
        }
    }

    private static void fault(final HttpExchange ex, final String code, final String message) throws IOException {
        final String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<s:Body><s:Fault><faultcode>" + code + "</faultcode><faultstring>" + esc(message)
                + "</faultstring></s:Fault></s:Body></s:Envelope>";
        send(ex, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- plumbing

    static void send(final HttpExchange ex, final int code, final String type, final byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        final boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, body.length == 0 || head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    static byte[] readAll(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(final String raw) {
        final Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** Zips the files of a folder (names relative to it). */
    private static byte[] zip(final File folder) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : Files.walk(folder.toPath()).map(java.nio.file.Path::toFile).filter(File::isFile)
                    .sorted().toArray(File[]::new)) {
                zip.putNextEntry(new ZipEntry(folder.toPath().relativize(file.toPath()).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
