/*
 * Reports the device's last cached location once, without requesting updates. The JSON result is
 * delivered synchronously on the calling thread rather than posted.
 */
package com.dornevan.webforms.executors;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.dornevan.webforms.enums.HtmlCommandsEnum;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LastKnownLocationExecutor implements HtmlCommandExecutor {

	@Override
	public boolean executeCommand(Context context, String currentFrameTag, JSONObject params, HtmlCommandExecutionCallback callback) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		if(locationManager != null) {
			// The passive provider returns a stored fix if one exists. A null fix, or a missing
			// LocationManager, produces success "false" with no coordinates.
			location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
		}
		boolean success = location != null;
		JSONObject commandResult = new JSONObject();
		try {
			commandResult.put("success", String.valueOf(success));
			
			if(success) {
				// Locale.US keeps a dot separator, and six decimals turn 12.3456789 into
				// "12.345679".
				String lat = String.format(Locale.US, "%.6f", 
						location.getLatitude());
				String lng = String.format(Locale.US, "%.6f", 
						location.getLongitude());
				commandResult.put("latitude", lat);
				commandResult.put("longitude", lng);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback.onCommandResult(currentFrameTag, getCommand(), commandResult);
		// Returns whether a fix was found; the result has already been sent either way.
		return success;
	}

	@Override
	public HtmlCommandsEnum getCommand() {
		return HtmlCommandsEnum.ACTION_LAST_LOCATION;
	}

	@Override
	public void onActivityResultForCommand(int resultCode, Intent data) {
		
	}

}
