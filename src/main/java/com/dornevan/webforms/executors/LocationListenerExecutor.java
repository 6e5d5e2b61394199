/*
 * Streams GPS positions to a web form element. executeCommand resets the per-session state, reads
 * provider, timing and satellite thresholds from params, and registers this object with the
 * callback for location updates. It then immediately reports whether registration succeeded.
 * Satellite callbacks store the latest counts, which onLocationChanged uses to decide whether a
 * fix is reported. Accepted fixes are posted to the main looper as a command result and, when
 * autoUpdate is on, written into the element as text. Provider status changes send a result whose
 * success mirrors the enabled flag.
 */
package com.dornevan.webforms.executors;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dornevan.webforms.Constants;
import com.dornevan.webforms.enums.HtmlCommandsEnum;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationListenerExecutor implements HtmlCommandExecutor, HtmlCommandLocationExecutor {

	/**
	 * When false, results still go to the page but no element text is written.
	 */
	private boolean mAutoUpdate;
	private Context currentContext;
	private HtmlCommandExecutionCallback mCallback;
	private String mTag;
	private String mSatellitesCountTag;
	private int mFixedSatellites;
	private int mInViewSatellites;
	/**
	 * Fixes are ignored while the fixed count from the last satellite update is below this; it
	 * defaults to 4.
	 */
	private int mMinSatellitesCount;
	private int mLastLocationFixedSatellites;
	private float mLastLocationAccuracy;
	
	
	@Override
	public void onLocationChanged(String provider, Location location) {
		// Only report fixes with enough satellites that are not worse than the last reported one
		if(mFixedSatellites >= mMinSatellitesCount) {
			// Example: if the last fix used 5 satellites at 10 m, a new fix from 4 satellites at 8
			// m passes on accuracy, while 4 satellites at 12 m is dropped.
			if(mFixedSatellites >= mLastLocationFixedSatellites || location.getAccuracy() < mLastLocationAccuracy) {
				mLastLocationFixedSatellites = mFixedSatellites;
				mLastLocationAccuracy = location.getAccuracy();
				processLocation(location, mFixedSatellites, mInViewSatellites);
			}
		}
	}

	private void processLocation(Location location, int satellitesFixed, int satellitesInView) {
		JSONObject result = new JSONObject();
		String resultToDisplay = null;
		try {
			result.put("success", String.valueOf(true));
			
			String lat = String.format(Locale.US, "%.6f", 
					location.getLatitude());
			String lng = String.format(Locale.US, "%.6f", 
					location.getLongitude());
			String accuracy = String.format(Locale.US, "%.0f", 
					location.getAccuracy());
			result.put("latitude", lat);
			result.put("longitude", lng);
			result.put("accuracy", accuracy);
			result.put("satellitesFixed", satellitesFixed);
			result.put("satellitesInView", satellitesInView);
			
			// Produces display text such as "45.123456, 24.654321 (8m/6sat)", with accuracy
			// rounded to no decimals.
			resultToDisplay = String.format(Locale.getDefault(), "%s, %s (%.0fm/%dsat)", lat, lng, 
					location.getAccuracy(), satellitesFixed);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		returnResult(mTag, getCommand(), result);
		
		if(!TextUtils.isEmpty(resultToDisplay) && mAutoUpdate) {
			setResultToElement(resultToDisplay);
		}
		
		Log.d(LocationListenerExecutor.class.getSimpleName(), "onLocationChanged : " + result.toString());
	}
	
	@Override
	public void onLocationProviderStatusChanged(String provider, boolean enabled) {
		JSONObject result = new JSONObject();
		try {
			result.put("success", String.valueOf(enabled));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		returnResult(mTag, getCommand(), result);
	}

	@Override
	public void onGPSSatellitesChange(int satellitesFixed, int satellitesInView) {
		// optString yields an empty string when gpsSatellitesCountId is absent, which skips this
		// display.
		if(!TextUtils.isEmpty(mSatellitesCountTag) && mAutoUpdate) {
			String text = String.format(Locale.getDefault(), "%d/%d", satellitesFixed, 
					satellitesInView);
			setResultToElement(mSatellitesCountTag, text);
		}
		// Stored for the next onLocationChanged, so each fix is judged by the most recent
		// satellite report.
		mFixedSatellites = satellitesFixed;
		mInViewSatellites = satellitesInView;
	}
	
	private void setResultToElement(String latLong) {
		setResultToElement(mTag, latLong);
	}
	
	private void setResultToElement(final String tag, final String latLong) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				try {
					JSONObject singleState = new JSONObject();
					singleState.put(tag, latLong);
					mCallback.restoreSinglePageState(singleState.toString(), null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void returnResult(final String elementId, final HtmlCommandsEnum command, final JSONObject result) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				mCallback.onCommandResult(elementId, command, result);
			}
		});
	}

	@Override
	public boolean executeCommand(Context context, String currentFrameTag,
			JSONObject params, HtmlCommandExecutionCallback callback) {
		currentContext = context;
		mTag = currentFrameTag;
		mCallback = callback;
		
		mInViewSatellites = mFixedSatellites = 0;
		mLastLocationFixedSatellites = 0;
		// MAX_VALUE lets the first fix pass the accuracy test. The zeroed counts mean no fix
		// passes until a satellite update meets the minimum, unless gpsMinSatellitesCount is 0 or
		// less.
		mLastLocationAccuracy = Float.MAX_VALUE;
		
		if (params == null) {
			params = new JSONObject();
		}
		int providerInt = params.optInt("gpsProvider", 
				Constants.LocationProviders.GPS.id());
		Constants.LocationProviders locationProvider = Constants.LocationProviders.byId(providerInt);
		// Defaults are 2000 ms between updates and a 0.1 m minimum distance, both passed to
		// requestLocationUpdates.
		long minTime = params.optLong("gpsMinUpdateTime", 2000L);
		float minDistance = (float) params.optDouble("gpsMinUpdateDistance", 
					(double) 0.1f);
		mMinSatellitesCount = params.optInt("gpsMinSatellitesCount", 
				4);
		mSatellitesCountTag = params.optString("gpsSatellitesCountId");
		mAutoUpdate = params.optBoolean("autoUpdate", true);
		
		
		boolean requested = mCallback.requestLocationUpdates(this, locationProvider.providerName(), 
				minTime, minDistance);
		
		// Reports registration success to the page right away, so a failed request sends success
		// "false" through the same result path.
		onLocationProviderStatusChanged(locationProvider.providerName(), requested);
		return requested;
	}

	@Override
	public HtmlCommandsEnum getCommand() {
		return HtmlCommandsEnum.ACTION_LOCATION_LISTENING;
	}

	@Override
	public String getTag() {
		return mTag;
	}

	@Override
	public HtmlCommandExecutor getExecutor() {
		return this;
	}

	@Override
	public void onActivityResultForCommand(int resultCode, Intent data) {
		
	}
	
}
