/*
 * Receiver for location updates requested through the callback: position, provider enabled state,
 * satellite counts, and the owning tag and executor.
 */
package com.dornevan.webforms.executors;

import android.location.Location;

public interface HtmlCommandLocationExecutor {

	public void onLocationChanged(String provider, Location location);
	
	public void onLocationProviderStatusChanged(String provider, boolean enabled);
	
	public void onGPSSatellitesChange(int fixedSatellites, int inViewSatellites);

	public String getTag();
	
	public HtmlCommandExecutor getExecutor();
}
