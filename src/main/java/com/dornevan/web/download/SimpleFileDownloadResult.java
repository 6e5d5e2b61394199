package com.dornevan.web.download;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Outcome of one file download: the address asked, the file written and the answer's headers.
 */
public class SimpleFileDownloadResult {

    private final String mUrl;
    private final File mFile;
    private final boolean mSuccess;
    private final Map<String, String> mHeaders = new HashMap<>();

    SimpleFileDownloadResult(final String url, final File file, final boolean success,
                             final Map<String, List<String>> headers) {
        mUrl = url;
        mFile = file;
        mSuccess = success;
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                    mHeaders.put(header.getKey().toLowerCase(Locale.US), header.getValue().get(0));
                }
            }
        }
    }

    /**
     * True when the whole file was received and written.
     */
    public boolean isSuccess() {
        return mSuccess;
    }

    /**
     * The address that was downloaded (without the token).
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * The file the content was written to.
     */
    public File getFile() {
        return mFile;
    }

    /**
     * The value of an answer header (name in any case), or null.
     */
    public String getHeaderValue(final String name) {
        return mHeaders.get(name.toLowerCase(Locale.US));
    }
}
