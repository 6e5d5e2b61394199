package com.dornevan.system;

import java.util.Locale;

/**
 * Facts about the running system as the server expects them.
 */
public final class QuatenusSystem {

    private QuatenusSystem() {
    }

    /**
     * The culture name of the device language as the server takes it, e.g. "pt-PT" or "en-US"
     * (just the language, e.g. "pt", when no country is set).
     */
    public static String getCultureInfo() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country == null || country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
