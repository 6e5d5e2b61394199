/*
 * Accessibility service that can swallow hardware key presses while a kiosk-style lock is on. Once
 * the system connects it, the instance is kept in a static field that getInstance returns. That
 * field is cleared on destroy, so callers get null before connection and after teardown.
 * setShouldBlockSoftKeys records the flag and also replaces the service configuration, which turns
 * key filtering on or off.
 */
package com.dornevan.mydocs.collector.kiosk;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

public class KioskAccessibilityService extends AccessibilityService {

	// Static

	private static void log(String msg) {
		Log.d(KioskAccessibilityService.class.getSimpleName(), msg);
	}

	private static KioskAccessibilityService myAccessibilityService;
	
	public static KioskAccessibilityService getInstance() {
		return myAccessibilityService;
	}

	private boolean shouldBlockSoftKeys = false;

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		myAccessibilityService = this;
	}

	@Override
	public void onDestroy() {
		myAccessibilityService = null;
	}
	
	public void setShouldBlockSoftKeys(boolean shouldBlockSoftKeys) {
		this.shouldBlockSoftKeys = shouldBlockSoftKeys;

		AccessibilityServiceInfo info = new AccessibilityServiceInfo();

		// Window content changes on API 26+, window state changes otherwise.
		info.eventTypes = Build.VERSION.SDK_INT >= 26 ? AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED : AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED ;

		// Set the type of feedback your service will provide.
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;

		// Intercept key events only while soft keys are blocked
		info.flags = shouldBlockSoftKeys ? AccessibilityServiceInfo.FLAG_REQUEST_FILTER_KEY_EVENTS : AccessibilityServiceInfo.DEFAULT;

		setServiceInfo(info);

	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		log("onAccessibilityEvent");
	}

	@Override
	public void onInterrupt() {
	}

	@Override
	protected boolean onKeyEvent(KeyEvent event)
	{
		// Returning true consumes the key. BACK always passes through, and every other key is
		// consumed only while blocking is on.
		return event.getKeyCode() != KeyEvent.KEYCODE_BACK && shouldBlockSoftKeys;
	}
}
