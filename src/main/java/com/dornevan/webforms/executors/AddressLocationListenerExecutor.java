/*
 * Reports filtered location fixes back through the execution callback, each with up to five
 * reverse-geocoded addresses. executeCommand resets the satellite bookkeeping, reads the provider
 * and update thresholds from params, and registers this object for updates through the callback.
 * Satellite counts arrive separately through onGPSSatellitesChange and are stored in fields that
 * onLocationChanged checks. A fix is passed on only when enough satellites are fixed and it is not
 * worse than the last reported fix. processLocation builds the JSON result and posts it to the
 * main looper.
 */
package com.dornevan.webforms.executors;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dornevan.webforms.Constants;
import com.dornevan.webforms.enums.HtmlCommandsEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressLocationListenerExecutor implements HtmlCommandExecutor, HtmlCommandLocationExecutor {

    private String mTag;
    private HtmlCommandExecutionCallback mCallback;
    /**
     * Holds the latest counts from onGPSSatellitesChange. They are read at the next location fix.
     */
    private int mFixedSatellites;
    private int mInViewSatellites;
    /**
     * Satellite count and accuracy of the last fix that was actually reported. Each new fix is
     * compared against these.
     */
    private int mLastLocationFixedSatellites;
    private float mLastLocationAccuracy;
    private int mMinSatellitesCount;
    private String mSatellitesCountTag;
    private Context currentContext;
    private boolean mAutoUpdate;

    @Override
    public boolean executeCommand(Context current, String tag, JSONObject params, final HtmlCommandExecutionCallback callback) {
        currentContext = current;
        mTag = tag;
        mCallback = callback;
        mFixedSatellites = 0;
        mInViewSatellites = 0;
        mLastLocationFixedSatellites = 0;
        // MAX_VALUE lets the first fix that has enough satellites pass the accuracy comparison.
        mLastLocationAccuracy = Float.MAX_VALUE;

        if (params == null) {
            params = new JSONObject();
        }
        // A missing or null params object falls back to these defaults: the GPS provider, 2000
        // update time, 0.1 update distance and 4 minimum satellites.
        int id = params.optInt("gpsProvider", Constants.LocationProviders.GPS.id());
        Constants.LocationProviders provider = Constants.LocationProviders.byId(id);
        long minUpdateTime = params.optLong("gpsMinUpdateTime", 2000);
        float minUpdateDistance = (float) params.optDouble("gpsMinUpdateDistance", 0.1f);
        mMinSatellitesCount = params.optInt("gpsMinSatellitesCount", 4);
        mSatellitesCountTag = params.optString("gpsSatellitesCountId");
        mAutoUpdate = params.optBoolean("autoUpdate", true);

        // Registration goes through the callback. Its outcome is both returned and passed to the
        // provider-status handler.
        boolean result = mCallback.requestLocationUpdates(this, provider.providerName(), minUpdateTime, minUpdateDistance);
        onLocationProviderStatusChanged(provider.providerName(), result);
        return result;
    }

    @Override
    public HtmlCommandsEnum getCommand() {
        return HtmlCommandsEnum.ADDRESS_LOCATION_LISTENING;
    }

    /**
     * Posts to the main looper, so onCommandResult runs on the main thread whatever thread
     * delivered the fix.
     */
    private void returnResult(final String tag, final HtmlCommandsEnum command, final JSONObject result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.onCommandResult(tag, command, result);
            }
        });
    }

    @Override
    public HtmlCommandExecutor getExecutor() {
        return this;
    }

    @Override
    public void onActivityResultForCommand(int resultCode, Intent data) {

    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public void onLocationChanged(String provider, Location location) {
        Log.i("Tomas", "onLocationChanged");
        // Trace with a minimum of 4 and a last fix of 6 satellites at accuracy 10: a fix with 5
        // satellites at accuracy 8 passes on accuracy, 5 at 12 is dropped, and 7 at any accuracy
        // passes. The counts start at 0, so nothing is reported until onGPSSatellitesChange
        // reports enough fixed satellites.
        if (mFixedSatellites >= mMinSatellitesCount &&
                ((mFixedSatellites >= mLastLocationFixedSatellites) || (location.getAccuracy() < mLastLocationAccuracy))) {
            mLastLocationFixedSatellites = mFixedSatellites;
            mLastLocationAccuracy = location.getAccuracy();
            processLocation(location, mFixedSatellites, mInViewSatellites);
        }

    }


    @Override
    public void onLocationProviderStatusChanged(String provider, boolean active) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", String.valueOf(active));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void processLocation(Location location, int satellitesCount, int inViewSatellites) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", String.valueOf(true));
            // Locale.US keeps a dot as the decimal separator. For example, 48.1234567 becomes
            // "48.123457", and an accuracy of 7.6 becomes "8".
            String latitude = String.format(Locale.US, "%.6f", location.getLatitude());
            String longitude = String.format(Locale.US, "%.6f", location.getLongitude());
            String accuracy = String.format(Locale.US, "%.0f", location.getAccuracy());
            result.put("latitude", latitude);
            result.put("longitude", longitude);
            result.put("accuracy", accuracy);
            result.put("satellitesFixed", satellitesCount);
            result.put("satellitesInView", inViewSatellites);

            // Asks for at most 5 addresses. An IOException jumps to the catch below, so the result
            // is still sent with coordinates but without the addresses key.
            List<Address> locationAddress = new Geocoder(currentContext, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 5);

            List<MyAddresses> addresslist = new ArrayList<>();

            // A null list from the Geocoder is treated as empty, which produces an empty addresses
            // array.
            for (Address address : locationAddress != null ? locationAddress : new ArrayList<Address>()) {
                // Only the first address line of each Address is kept.
                MyAddresses myAddress = new MyAddresses(address.getAddressLine(0), address.getLocality(),
                        address.getCountryName(), address.getAdminArea(), address.getPostalCode());
                addresslist.add(myAddress);
            }

            String positionText = String.format(Locale.getDefault(), "%s, %s (%.0fm/%dsat)",
                    latitude,
                    longitude,
                    location.getAccuracy(),
                    satellitesCount);

            Gson gson = new GsonBuilder().create();

            // Gson serialises the MyAddresses field names as keys, and the text is re-parsed into
            // an org.json array. Gson leaves out null fields by default, so a missing postal code
            // drops that key.
            result.put("addresses", new JSONArray(gson.toJsonTree(addresslist).getAsJsonArray().toString()));

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        // Runs even after a caught exception, so the caller gets whatever fields were filled in
        // before the failure.
        returnResult(mTag, getCommand(), result);
        Log.d(AddressLocationListenerExecutor.class.getSimpleName(), "onLocationChanged : " + result.toString());
    }

    @Override
    public void onGPSSatellitesChange(int satellitesCount, int inViewSatellites) {
        Log.i("Tomas", "onGPSSatellitesChange: " + satellitesCount + "/" + inViewSatellites);
        // Only stores the counts. Reporting happens at the next onLocationChanged.
        mFixedSatellites = satellitesCount;
        mInViewSatellites = inViewSatellites;
    }

    /**
     * Plain holder whose public field names become the JSON keys of each address entry.
     */
    private class MyAddresses {
        public MyAddresses(String addressLine, String locality, String country, String adminArea, String postalCode) {
            this.addressLine = addressLine;
            this.locality = locality;
            this.country = country;
            this.adminArea = adminArea;
            this.postalCode = postalCode;
        }

        public String adminArea;
        public String country;
        public String locality;
        public String addressLine;
        public String postalCode;
    }
}
