/*
 * Answers a web-form request for the current user's name. It reads the display name from
 * application preferences and falls back to the user name. It then builds a JSON result with a
 * string "success" flag and, when a name is found, the name as "text". Delivery happens in a
 * main-looper Runnable that waits until the callback reports injected JavaScript. That Runnable
 * then sends the command result and writes the name into the requesting element as single-entry
 * page state.
 */
package com.dornevan.webforms.executors;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.utils.LogUtils;
import com.dornevan.webforms.enums.HtmlCommandsEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUsernameExecutor implements HtmlCommandExecutor {

	@Override
	public boolean executeCommand(Context context, String currentFrameTag,
			JSONObject params, HtmlCommandExecutionCallback callback) {
		LogUtils.d(GetUsernameExecutor.class.getSimpleName(), "GetUsernameExecutor called");
		// readOnly defaults to true both when params is null and when the key is absent.
		boolean readOnly = true;
		if(params != null) {
			readOnly = params.optBoolean("readOnly", true);
		}
		// Runs only when the requested mode matches the callback's view-only state: readOnly true
		// with a view-only form, or readOnly false with an editable one. Otherwise nothing is
		// sent, but true is still returned.
		if(readOnly && callback.isViewOnly() || (!readOnly && !callback.isViewOnly()) ) {
			String name = ApplicationPreferences.getInstance().getUserDisplayName();
			if(TextUtils.isEmpty(name)) {
				name = ApplicationPreferences.getInstance().getUserName();
			}
			boolean success = !TextUtils.isEmpty(name);
			JSONObject result = new JSONObject();
			try {
				result.put("success", String.valueOf(success));
				if(success) {
					result.put("text", name);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new ResultHandler(success, currentFrameTag, getCommand(), callback, result, name).execute();
		}
		return true;
	}

	@Override
	public HtmlCommandsEnum getCommand() {
		return HtmlCommandsEnum.ACTION_GET_USERNAME;
	}

	@Override
	public void onActivityResultForCommand(int resultCode, Intent data) {
		
	}
	
	private static final class ResultHandler implements Runnable {
		
		private final Handler mHandler = new Handler(Looper.getMainLooper());

		private final String mTag;
		private final HtmlCommandsEnum mCommand;
		private final HtmlCommandExecutionCallback mCallback;
		private final JSONObject mCommandResult;
		private final boolean mSuccess;
		private final String mUser;
		
		ResultHandler(boolean success, String tag, HtmlCommandsEnum command, HtmlCommandExecutionCallback callback, 
				JSONObject result, String user) {
			mTag = tag;
			mCommand = command;
			mCallback = callback;
			mSuccess = success;
			mCommandResult = result;
			mUser = user;
		}
		
		void execute() {
			mHandler.post(this);
		}
		
		@Override
		public void run() {
			// Drops any pending repost of this Runnable before deciding whether to poll again.
			mHandler.removeCallbacksAndMessages(null);
			
			// Retries every 100 ms until hasInjectedJS is true, with no retry limit.
			if(!mCallback.hasInjectedJS()) {
				mHandler.postDelayed(this, 100);
				return;
			}
			
			mCallback.onCommandResult(mTag, mCommand, mCommandResult);
			if(mSuccess) {
				try {
					JSONObject singleState = new JSONObject();
					singleState.put(mTag, mUser);
					mCallback.restoreSinglePageState(singleState.toString(), null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
