/*
 * Contract for a web-form command: executeCommand runs it for a frame tag and optional params,
 * getCommand identifies its results, and onActivityResultForCommand takes launched-activity
 * outcomes.
 */
package com.dornevan.webforms.executors;

import android.content.Context;
import android.content.Intent;

import com.dornevan.webforms.enums.HtmlCommandsEnum;

import org.json.JSONException;
import org.json.JSONObject;

public interface HtmlCommandExecutor {

	public boolean executeCommand(Context context, String currentFrameTag, JSONObject params, 
			HtmlCommandExecutionCallback callback) throws JSONException;
	
	public HtmlCommandsEnum getCommand();
	
	public void onActivityResultForCommand(int resultCode, Intent data);
}
