package com.dornevan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Network state and reachability helpers.
 */
public final class NetworkUtils {

    /** Connect/read/write timeout of the clients built by {@link #getOKHttpClient}. */
    private static final long HTTP_TIMEOUT_SECONDS = 30;

    private NetworkUtils() {
    }

    /**
     * True when the device has a connected (or connecting) network.
     */
    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Sends a HEAD request to the URL, waiting at most {@code timeoutMillis} to connect and again
     * to read. True when the server answered with any HTTP status.
     */
    public static boolean pingWithTimeout(String url, long timeoutMillis) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int timeout = (int) Math.max(1, Math.min(Integer.MAX_VALUE, timeoutMillis));
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("HEAD");
            connection.setUseCaches(false);
            return connection.getResponseCode() > 0;
        } catch (IOException | RuntimeException e) {
            LogUtils.d(NetworkUtils.class.getSimpleName(), "ping " + url + " failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * An OkHttp client with the app's timeouts for requests to the given server URL.
     */
    public static OkHttpClient getOKHttpClient(Context context, String url) {
        return new OkHttpClient.Builder()
                .connectTimeout(HTTP_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(HTTP_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(HTTP_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }
}
