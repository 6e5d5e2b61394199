/*
 * Launches an external geo-object picker app to collect reference points and returns its choice to
 * the web form. executeCommand saves the tag, callback and params, checks that the picker's
 * package is installed, and converts string params into typed extras with defaults. It then starts
 * the picker through the callback, passing itself so the outcome is handled in
 * onActivityResultForCommand. That method and the not-installed path both end in
 * setCommmandResult. setCommmandResult posts the command result to the main looper and, on
 * success, stores the picked value as element state.
 */
package com.dornevan.webforms.executors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.JsonUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.webforms.R;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.bravaren.widget.QToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NiuGISReferencePointsGetterExecutor implements HtmlCommandExecutor {

	private String mTag;
	private HtmlCommandExecutionCallback mCallback;
	private JSONObject mParams;
	
	@Override
	public boolean executeCommand(Context context, String currentFrameTag, JSONObject params, HtmlCommandExecutionCallback callback) {
		mTag = currentFrameTag;
		mCallback = callback;
		mParams = params;
		if(mParams == null) {
			mParams = new JSONObject();
		}
		if(DeviceUtils.isPackageInstalled(context, "com.niugis")) {
			// Numeric params are read as strings and parsed. An empty, absent or unparseable value
			// keeps the default, so "abc" logs the exception and leaves 1 required point.
			String neededPointsString = mParams.optString("required_points", null);
			int neededPoints = 1;
			if(!TextUtils.isEmpty(neededPointsString)) {
				try {
					neededPoints = Integer.parseInt(neededPointsString);
				} catch (NumberFormatException e) {
					LogUtils.printException(e);
				}
			}
			
			// Defaults sent to the picker are at most 3 points, coordinates 0,0 and zoom 16.
			int maxPoints = 3;
			String maxPointsString = mParams.optString("max_points", null);
			if(!TextUtils.isEmpty(maxPointsString)) {
				try {
					maxPoints = Integer.parseInt(maxPointsString);
				} catch (NumberFormatException e) {
					LogUtils.printException(e);
				}
			}
			
			double latitude = 0;
			String latString = mParams.optString("lat", null);
			if(!TextUtils.isEmpty(latString)) {
				try {
					latitude = Double.parseDouble(latString);
				} catch (NumberFormatException e) {
					LogUtils.printException(e);
				}
			}

			double longitude = 0;
			String longString = mParams.optString("long", null);
			if(!TextUtils.isEmpty(longString)) {
				try {
					longitude = Double.parseDouble(longString);
				} catch (NumberFormatException e) {
					LogUtils.printException(e);
				}
			}

			int mapZoom = 16;
			String mapZoomString = mParams.optString("map_zoom", null);
			if(!TextUtils.isEmpty(mapZoomString)) {
				try {
					mapZoom = Integer.parseInt(mapZoomString);
				} catch (NumberFormatException e) {
					LogUtils.printException(e);
				}
			}
			
			Bundle extras = new Bundle();
			extras.putInt("required_points", neededPoints);
			extras.putInt("max_points", maxPoints);
			extras.putDouble("lat", latitude);
			extras.putDouble("long", longitude);
			extras.putInt("map_zoom", mapZoom);
			
			String dpaCode = mParams.optString("dpa_code", null);
			if(!TextUtils.isEmpty(dpaCode)) {
				extras.putString("dpa_code", dpaCode);
			}
			
			// Double.MIN_VALUE marks an absent bound, so only supplied bounds become extras;
			// otherwise the key is left out.
			double maxLatitude = mParams.optDouble("maxLatitude", Double.MIN_VALUE);
			if(maxLatitude != Double.MIN_VALUE) {
				extras.putDouble("maxLatitude", maxLatitude);
			}
			
			double maxLongitude = mParams.optDouble("maxLongitude", Double.MIN_VALUE);
			if(maxLongitude != Double.MIN_VALUE) {
				extras.putDouble("maxLongitude", maxLongitude);
			}
			
			double minLatitude = mParams.optDouble("minLatitude", Double.MIN_VALUE);
			if(minLatitude != Double.MIN_VALUE) {
				extras.putDouble("minLatitude", minLatitude);
			}

			double minLongitude = mParams.optDouble("minLongitude", Double.MIN_VALUE);
			if(minLongitude != Double.MIN_VALUE) {
				extras.putDouble("minLongitude", minLongitude);
			}
			
			// Uses the same sentinel scheme with Integer.MIN_VALUE. By contrast,
			// restrict_residencial_areas below is always sent and defaults to false.
			int customBuffer = mParams.optInt("custom_buffer", Integer.MIN_VALUE);
			if(customBuffer != Integer.MIN_VALUE) {
				extras.putInt("custom_buffer", customBuffer);
			}
			
			extras.putBoolean("restrict_residencial_areas", mParams.optBoolean("restrict_residencial_areas", false));
			
			Intent intent = new Intent();
			intent.setAction("com.niugis.action.GeoObjectPickerActivity");
			intent.putExtras(extras);
			
			// Hands itself to the callback along with the command; the picker's reply is handled
			// in onActivityResultForCommand.
			callback.startActivityForResult(getCommand(), this, intent);
		} else {
			QToast.makeQText(context, context.getString(R.string.niugis_not_installed), Toast.LENGTH_SHORT).show();
			// When the app is missing, a toast is shown and success "false" is sent, yet
			// executeCommand still returns true.
			setCommmandResult(false, null);
		}
		
		return true;
	}

	private void setCommmandResult(final boolean success, final String value) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(()->{
            JSONObject result = new JSONObject();
            try {
                result.put("success", String.valueOf(success));
                // The picked value must be a JSON array string. If it does not parse, the
                // JSONException skips onCommandResult, while the state restore below still runs.
                if(success && !TextUtils.isEmpty(value)) {
                    JSONArray jsonArrayValue = new JSONArray(value);
                    result.put("text", jsonArrayValue);
                }
                mCallback.onCommandResult(mTag, getCommand(), result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
			if(success && !TextUtils.isEmpty(value)) {
				try {
					JSONObject singleState = new JSONObject();
					// The raw string is escaped with JsonUtils before being stored as the
					// element's state value.
					String safeValue = JsonUtils.escape(value);
					singleState.put(mTag, safeValue);
					mCallback.restoreSinglePageState(singleState.toString(), null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onActivityResultForCommand(int resultCode, Intent data) {
		// Only RESULT_OK with a non-empty "result" extra counts as success. A cancel, null data or
		// an empty extra all report failure.
		if(resultCode == Activity.RESULT_OK && data != null) {
			String resultString = data.getStringExtra("result");
			if(!TextUtils.isEmpty(resultString)) {
				setCommmandResult(true, resultString);
			} else {
				setCommmandResult(false, null);
			}
		} else {
			setCommmandResult(false, null);
		}
	}

	@Override
	public HtmlCommandsEnum getCommand() {
		return HtmlCommandsEnum.ACTION_NIUGIS_REFERENCE_POINTS;
	}

}
