package com.dornevan.utils;

import android.content.Context;

import com.dornevan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Location helpers: the servers the user can log in to and the country of the device's locale.
 */
public class LocationUtils {
    /**
     * The configured server URLs (string-array resource default_server_urls), in order.
     */
    public static List<String> getServerUrlList(Context context) {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.default_server_urls)));
    }

    /**
     * Country of the device's locale: ISO 3166 alpha-3 when iso3 is true, else alpha-2 (upper
     * case, e.g. "BR"); "" when the locale has no country.
     */
    @SuppressWarnings("deprecation")
    public static String getIsoCodeFromLocale(Context context, boolean iso3) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        if (!iso3) {
            return locale.getCountry().toUpperCase(Locale.US);
        }
        try {
            return locale.getISO3Country().toUpperCase(Locale.US);
        } catch (MissingResourceException e) {
            return "";
        }
    }
}
