package com.dornevan.web.download;

import android.content.Context;
import android.net.Uri;

import com.dornevan.R;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.dal.QuatenusToken;
import com.dornevan.web.QuatenusWSUtils.OnWebServiceResultError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads server files (form templates, document attachments) to local files. The logged user's
 * token is added to each address as the "token" query parameter. Transport errors are reported to
 * the listener; a missing file only fails its own result.
 */
public class SimpleFileDownloader {

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 60000;

    private final Context mContext;
    private final OnWebServiceResultError mListener;

    public SimpleFileDownloader(final Context context) {
        this(context, null);
    }

    /**
     * @param listener hears transport errors; may be null
     */
    public SimpleFileDownloader(final Context context, final OnWebServiceResultError listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    /**
     * Downloads url into file.
     */
    public SimpleFileDownloadResult download(final String url, final File file) {
        return download(url, file, -1);
    }

    /**
     * Downloads url into file; when expectedSize is positive the download only succeeds with
     * exactly that many bytes.
     */
    public SimpleFileDownloadResult download(final String url, final File file, final long expectedSize) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(withToken(url)).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            final int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return new SimpleFileDownloadResult(url, file, false, conn.getHeaderFields());
            }
            long written = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                final byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                }
            }
            final boolean complete = expectedSize <= 0 || written == expectedSize;
            return new SimpleFileDownloadResult(url, file, complete, conn.getHeaderFields());
        } catch (IOException e) {
            if (mListener != null) {
                mListener.onError(mContext.getString(R.string.networkerror_generic) + " (" + e.getMessage() + ")");
            }
            return new SimpleFileDownloadResult(url, file, false, null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The address with the token parameter appended.
     */
    private String withToken(final String url) {
        final QuatenusToken token = ApplicationPreferences.getInstance().getBestToken();
        if (token == null || token.getToken() == null) {
            return url;
        }
        final String separator = url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + separator + "token=" + Uri.encode(token.getToken());
    }
}
