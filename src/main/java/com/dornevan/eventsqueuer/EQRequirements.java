package com.dornevan.eventsqueuer;

import android.Manifest;
import android.content.Context;

import com.dornevan.dal.QuatenusPermission;

import java.util.LinkedHashSet;

/**
 * Permissions the events queue needs: the position of each event and the device's identity.
 */
public class EQRequirements {
    /**
     * A new set, in request order, that the caller may extend.
     */
    public static LinkedHashSet<QuatenusPermission> getPermissions() {
        Context context = EQApplication.get().getApplicationContext();
        LinkedHashSet<QuatenusPermission> permissions = new LinkedHashSet<>();
        permissions.add(new QuatenusPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, true));
        permissions.add(new QuatenusPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, true));
        permissions.add(new QuatenusPermission(context, Manifest.permission.READ_PHONE_STATE, true));
        return permissions;
    }
}
