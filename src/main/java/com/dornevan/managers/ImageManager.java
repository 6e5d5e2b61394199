package com.dornevan.managers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dornevan.dal.ImageTargetType;
import com.dornevan.preferences.AppPrefs;

/**
 * Builds the server URLs of pictures (user photos, company logos) served by the image endpoint of
 * the configured server: {@code <server>/Quatenus10/QDats/Image?targetType=..&companyId=..
 * &targetId=..&width=..&height=..}.
 */
public class ImageManager {

    /** Path of the image endpoint below the server URL. */
    private static final String IMAGE_PATH = "/Quatenus10/QDats/Image";
    /** Edge in pixels of the square pictures requested. */
    private static final int IMAGE_SIZE = 256;

    private final Context mContext;

    public ImageManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The URL of the picture of the target (a user id or a company id) of the given type, asked
     * in the app's picture size; null when no server is configured.
     */
    public String getUrlWithSpecs(int companyId, int targetId, ImageTargetType type) {
        String server = AppPrefs.get(mContext).getUrl();
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        return Uri.parse(server + IMAGE_PATH).buildUpon()
                .appendQueryParameter("targetType", String.valueOf(type.getCode()))
                .appendQueryParameter("companyId", String.valueOf(companyId))
                .appendQueryParameter("targetId", String.valueOf(targetId))
                .appendQueryParameter("width", String.valueOf(IMAGE_SIZE))
                .appendQueryParameter("height", String.valueOf(IMAGE_SIZE))
                .build().toString();
    }
}
