/*
 * Stand-in for the Dropbox API v2 (the files calls the drafts sync makes through the Dropbox SDK):
 * keeps uploaded files in memory and lists, moves, deletes and returns them. Served by
 * SoapStubServer under /2/; the app reaches it through the "dropbox.host" property the server sets.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/** In-memory Dropbox files endpoints: list_folder, get_metadata, upload, download, delete_v2, move_v2. */
final class DropboxStandIn implements HttpHandler {

    /** A stored file: its display path, content and time. */
    private static final class StoredFile {
        final String path;
        final byte[] content;
        final long time;
        final long rev;

        StoredFile(final String path, final byte[] content, final long rev) {
            this.path = path;
            this.content = content;
            this.time = System.currentTimeMillis();
            this.rev = rev;
        }
    }

    private final Map<String, StoredFile> mFiles = new TreeMap<>();
    private final Gson mGson = new Gson();
    private long mRev = 0x100000000L;

    @Override
    public void handle(final HttpExchange ex) throws IOException {
        final String endpoint = ex.getRequestURI().getPath();
        final byte[] body = SoapStubServer.readAll(ex.getRequestBody());
        final String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Any non-empty bearer token is accepted, whereas Dropbox answers 401 for a token it does
        // not recognise.
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) {
            json(ex, 401, error("invalid_access_token", "invalid_access_token", null));
            return;
        }
        final String argHeader = ex.getRequestHeaders().getFirst("Dropbox-API-Arg");
        final Map<String, Object> arg = mGson.fromJson(argHeader != null ? argHeader
                : new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        synchronized (mFiles) {
            switch (endpoint) {
                case "/2/files/list_folder": {
                    // Only direct children come back, all in one page: recursive and limit are
                    // ignored, has_more is always false and list_folder/continue falls to the 400
                    // branch. A file path gives path/not_found here, where Dropbox reports
                    // not_folder.
                    final String folder = key((String) arg.get("path"));
                    if (!folder.isEmpty() && !isFolder(folder)) {
                        json(ex, 409, error("path/not_found/", "path", "not_found"));
                        return;
                    }
                    final Map<String, Object> entries = new TreeMap<>();
                    for (StoredFile f : mFiles.values()) {
                        final String k = key(f.path);
                        if (k.startsWith(folder + "/")) {
                            final String rest = k.substring(folder.length() + 1);
                            final int slash = rest.indexOf('/');
                            if (slash < 0) {
                                entries.put(rest, fileMetadata(f));
                            } else {
                                final String display = f.path.substring(0, folder.length() + 1 + slash);
                                entries.put(rest.substring(0, slash), folderMetadata(display));
                            }
                        }
                    }
                    final Map<String, Object> result = new LinkedHashMap<>();
                    result.put("entries", new ArrayList<>(entries.values()));
                    result.put("cursor", "cursor-" + folder);
                    result.put("has_more", false);
                    json(ex, 200, result);
                    return;
                }
                case "/2/files/get_metadata": {
                    final Object meta = metadata((String) arg.get("path"));
                    if (meta == null) {
                        json(ex, 409, error("path/not_found/", "path", "not_found"));
                    } else {
                        json(ex, 200, meta);
                    }
                    return;
                }
                case "/2/files/upload": {
                    final String path = (String) arg.get("path");
                    final StoredFile file = new StoredFile(path, body, mRev++);
                    // Upload always overwrites and ignores mode and autorename; in Dropbox's
                    // default add mode, a different file already at that path gives a path
                    // conflict instead.
                    mFiles.put(key(path), file);
                    json(ex, 200, fileMetadata(file));
                    return;
                }
                case "/2/files/download": {
                    final StoredFile file = mFiles.get(key((String) arg.get("path")));
                    if (file == null) {
                        json(ex, 409, error("path/not_found/", "path", "not_found"));
                        return;
                    }
                    ex.getResponseHeaders().set("Dropbox-API-Result", mGson.toJson(fileMetadata(file)));
                    SoapStubServer.send(ex, 200, "application/octet-stream", file.content);
                    return;
                }
                case "/2/files/delete_v2": {
                    final String path = (String) arg.get("path");
                    final Object meta = metadata(path);
                    if (meta == null) {
                        json(ex, 409, error("path_lookup/not_found/", "path_lookup", "not_found"));
                        return;
                    }
                    final String k = key(path);
                    mFiles.keySet().removeIf(f -> f.equals(k) || f.startsWith(k + "/"));
                    json(ex, 200, single("metadata", meta));
                    return;
                }
                case "/2/files/move_v2": {
                    final String from = (String) arg.get("from_path");
                    final String to = (String) arg.get("to_path");
                    // Only a file can be moved, and an existing target is overwritten; Dropbox
                    // also moves folders and answers to/conflict when the target exists.
                    final StoredFile file = mFiles.remove(key(from));
                    if (file == null) {
                        json(ex, 409, error("from_lookup/not_found/", "from_lookup", "not_found"));
                        return;
                    }
                    final StoredFile moved = new StoredFile(to, file.content, mRev++);
                    mFiles.put(key(to), moved);
                    json(ex, 200, single("metadata", fileMetadata(moved)));
                    return;
                }
                default:
                    json(ex, 400, error("unsupported endpoint " + endpoint, "other", null));
            }
        }
    }

    private Object metadata(final String path) {
        final StoredFile file = mFiles.get(key(path));
        if (file != null) {
            return fileMetadata(file);
        }
        return isFolder(key(path)) ? folderMetadata(path) : null;
    }

    private boolean isFolder(final String key) {
        for (String k : mFiles.keySet()) {
            if (k.startsWith(key + "/")) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> fileMetadata(final StoredFile f) {
        final SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        final Map<String, Object> m = new LinkedHashMap<>();
        m.put(".tag", "file");
        m.put("name", f.path.substring(f.path.lastIndexOf('/') + 1));
        // The id hashes the lower-cased path, so a moved file gets a new id, while Dropbox keeps a
        // file's id across moves.
        m.put("id", "id:" + Integer.toHexString(key(f.path).hashCode()));
        m.put("client_modified", iso.format(new Date(f.time)));
        m.put("server_modified", iso.format(new Date(f.time)));
        m.put("rev", Long.toHexString(f.rev));
        m.put("size", f.content.length);
        m.put("path_lower", key(f.path));
        m.put("path_display", f.path);
        return m;
    }

    private static Map<String, Object> folderMetadata(final String path) {
        final Map<String, Object> m = new LinkedHashMap<>();
        m.put(".tag", "folder");
        m.put("name", path.substring(path.lastIndexOf('/') + 1));
        m.put("id", "id:" + Integer.toHexString(key(path).hashCode()));
        m.put("path_lower", key(path));
        m.put("path_display", path);
        return m;
    }

    private static Map<String, Object> error(final String summary, final String tag, final String subTag) {
        final Map<String, Object> error = new LinkedHashMap<>();
        error.put(".tag", tag);
        if (subTag != null) {
            error.put(tag, single(".tag", subTag));
        }
        final Map<String, Object> m = new LinkedHashMap<>();
        m.put("error_summary", summary);
        m.put("error", error);
        return m;
    }

    private static Map<String, Object> single(final String key, final Object value) {
        final Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static String key(final String path) {
        final String p = path == null ? "" : path.toLowerCase(Locale.ROOT);
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void json(final HttpExchange ex, final int code, final Object value) throws IOException {
        SoapStubServer.send(ex, code, "application/json", mGson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }
}
