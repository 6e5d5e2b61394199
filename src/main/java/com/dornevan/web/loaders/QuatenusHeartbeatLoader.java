package com.dornevan.web.loaders;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The heartbeat of a server: a GET of its heartbeat page answers "&lt;string&gt;OK&lt;/string&gt;"
 * when the address is a document server.
 */
public class QuatenusHeartbeatLoader {

    private final String mServer;

    /**
     * @param server the server base address, e.g. "http://host:port"
     */
    public QuatenusHeartbeatLoader(final String server) {
        mServer = server == null ? "" : server.trim();
    }

    /**
     * The address of the heartbeat page of the server.
     */
    public String getServerUrl() {
        String base = mServer;
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/Quatenus10/QDats/Heartbeat.aspx";
    }

    /**
     * The body text of a heartbeat answer, or null when it has none or cannot be read.
     */
    public String getBodyFromResponse(final Response response) {
        final ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            return body.string();
        } catch (IOException e) {
            return null;
        } finally {
            response.close();
        }
    }
}
