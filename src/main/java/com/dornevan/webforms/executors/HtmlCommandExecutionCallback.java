/*
 * Host-side services that command executors call back into: result delivery keyed by frame tag and
 * command, location update registration, activity launching, page state restoration, bundle
 * listener registration, and access to the activity, web view and file directories.
 */
package com.dornevan.webforms.executors;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dornevan.callback.OnItemBooleanListener;
import com.dornevan.webforms.WebFormActivity;
import com.dornevan.webforms.enums.HtmlCommandsEnum;

import java.io.File;

import org.json.JSONObject;

public interface HtmlCommandExecutionCallback {

	public File getIndexHtmlDirectory();
	
	public File getMediaFilesDirectory();
	
	/**
	 * GetUsernameExecutor waits for this to return true before posting its result.
	 */
	public boolean hasInjectedJS();
	
	public void onCommandResult(String tag, HtmlCommandsEnum command, JSONObject result);
	
	public void onCommandResult(String tag, HtmlCommandsEnum command, String jsonResult);
	
	public boolean requestLocationUpdates(HtmlCommandLocationExecutor locationExecutor, String provider, long minTime, float minDistance);
	
	public boolean stopLocationUpdates(String tag);
	
	public WebFormActivity getActivity();
	
	public void startActivityForResult(HtmlCommandsEnum command, HtmlCommandExecutor commandExecutor, Intent intent);
	
	/**
	 * Executors pass a JSON object that maps one element tag to its new value.
	 */
	public void restoreSinglePageState(String serializedJsonState, ValueCallback<String> callback);
	
	public boolean isViewOnly();
	
	public void registerBundleReceiver(OnItemBooleanListener<Bundle> listener);
	
	public void unregisterBundleReceiver(OnItemBooleanListener<Bundle> listener);
	
	public WebView getWebView();
}
