/*
 * Opens an external map viewer at coordinates supplied by the web form. It builds a geo URI from
 * the "lat" and "long" params and starts an ACTION_VIEW activity through the callback's activity.
 * Missing params or a failed launch show a short toast instead. In every case the outcome is
 * posted to the main looper as a JSON result with a string "success" flag, using the callback and
 * frame tag saved on the instance.
 */
package com.dornevan.webforms.executors;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dornevan.webforms.R;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.bravaren.widget.QToast;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleMapsExecutor implements HtmlCommandExecutor {

	private HtmlCommandExecutionCallback callback;
	
	private String tag;
	
	@Override
	public boolean executeCommand(Context context, String currentFrameTag, JSONObject params, 
			HtmlCommandExecutionCallback callback) {
		
		this.callback = callback;
		this.tag = currentFrameTag;
		boolean success = false;
		if(params != null) {
			String lat = params.optString("lat", null);
			String lng = params.optString("long", null);
			if(!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
				// For lat "45.1" and long "24.3" this yields geo:45.1,24.3?q=45.1,24.3(pin), which
				// centres the map and places a labelled marker at the same point.
				StringBuilder uri = new StringBuilder("geo:");
				uri.append(lat);
				uri.append(",");
				uri.append(lng);
				uri.append("?q=");
				uri.append(lat);
				uri.append(",");
				uri.append(lng);
				uri.append("(pin)");
				
				try {
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
					    	Uri.parse(uri.toString()));
					callback.getActivity().startActivity(intent);
					success = true;
				} catch (Exception e) {
					QToast.makeQText(context, context.getString(R.string.unable_to_open_google_maps), Toast.LENGTH_SHORT).show();
				}
			
			} else {
				QToast.makeQText(context, context.getString(R.string.unable_to_open_google_maps_params), Toast.LENGTH_SHORT).show();
			}

		} else {
			QToast.makeQText(context, context.getString(R.string.unable_to_open_google_maps_params), Toast.LENGTH_SHORT).show();
		}
		setCommmandResult(success);
		return success;
	}

	@Override
	public HtmlCommandsEnum getCommand() {
		return HtmlCommandsEnum.ACTION_NONE;
	}

	@Override
	public void onActivityResultForCommand(int resultCode, Intent intent) {
		
	}
	
	private void setCommmandResult(final boolean success) {
		
		Handler handler = new Handler(Looper.getMainLooper());
		// The callback and tag fields are read when the post runs, not when it is queued.
		handler.post(() -> {
            JSONObject result = new JSONObject();
            try {
                result.put("success", String.valueOf(success));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callback.onCommandResult(tag, getCommand(), result);
        });
	}
}
