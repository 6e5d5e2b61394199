package com.dornevan.webforms.commands;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's geocoding service: every Geocoder the app makes answers the addresses the test
 * supplies (Robolectric's own shadow answers only on the instance it was given).
 */
@Implements(Geocoder.class)
public class HostGeocoder {

    private static final List<Address> sAddresses = new ArrayList<>();

    /** The addresses every reverse lookup answers from now on. */
    public static void setAddresses(List<Address> addresses) {
        sAddresses.clear();
        sAddresses.addAll(addresses);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(sAddresses.subList(0, Math.min(maxResults, sAddresses.size())));
    }

    @Resetter
    public static void reset() {
        sAddresses.clear();
    }
}
