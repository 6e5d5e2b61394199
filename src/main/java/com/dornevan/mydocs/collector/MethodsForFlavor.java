/*
 * Both lookups return the invalid_command string with a null second element, whatever arguments
 * they get.
 */
package com.dornevan.mydocs.collector;

import android.content.Context;

import androidx.core.util.Pair;

import com.dornevan.QuatenusBaseApplication;

import org.json.JSONObject;

public class MethodsForFlavor {

    /**
     * The coordinates and area guid are not used; callers must be ready for a null second value.
     */
    public static Pair<String, String> getResidenceAreas(double latitude, double longitude, String guidArea) {
        Context ctx = QuatenusBaseApplication.get().getApplicationContext();
        return new Pair<>(ctx.getResources().getString(R.string.invalid_command), null);

    }


    public static Pair<String, JSONObject> getBoundingBox(String value) {

        Context ctx = QuatenusBaseApplication.get().getApplicationContext();
        return new Pair<>(ctx.getResources().getString(R.string.invalid_command), null);

    }
}
