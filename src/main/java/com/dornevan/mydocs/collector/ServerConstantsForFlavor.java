/*
 * Gives the server URL list by asking LocationUtils, using the application context from
 * DocsBaseApplication.
 */
package com.dornevan.mydocs.collector;

import com.dornevan.utils.LocationUtils;
import com.dornevan.utils.ServerConstants;

import java.util.List;

public class ServerConstantsForFlavor extends ServerConstants {
    public static List<String> getServers() {
        // The list is looked up again on each call.
        return LocationUtils.getServerUrlList(DocsBaseApplication.get().getApplicationContext());
    }
}
