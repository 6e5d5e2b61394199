/*
 * Progress dialog that takes fingerprint status messages from any thread and posts the UI changes
 * to the activity's UI thread. The last message is cached in a volatile field so repeats are
 * skipped without touching the UI, and after dismissProgressDialog marks it dismissed it is never
 * shown again.
 */
package com.dornevan.fingerprint;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

public class FingerPrintProgressDialog extends ProgressDialog {
	
	private volatile CharSequence currentMessage;
	private volatile boolean isDismissed;
    private View.OnClickListener clickListener;

    public FingerPrintProgressDialog(Activity activity, View.OnClickListener clickListener) {
		super(activity);
        this.clickListener = clickListener;
		isDismissed = false;
		setTitle(R.string.fingerprint_progress_processing);
		setMessage(activity.getResources().getString(R.string.fingerprint_progress_pleasewait));
		this.setCancelable(false);
		this.setIndeterminate(true);
		this.setCanceledOnTouchOutside(false);
		// The null listener only creates the button; the real listener is attached after show,
		// once the button view exists.
		this.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
	}
	
	public void showProgressDialog(Activity activity, int id)
	{
		showProgressDialog(activity, activity.getResources().getString(id));
	}
	
	public void showProgressDialog(final Activity activity, final String msg)
	{
		Log.d("TESTE", "showProgressDialog");
		// Compares against the cached message, which the constructor already set to the
		// please-wait text.
		if (!isDismissed && !msg.equals(getMessage())) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					setMessage(msg);
					Log.d("TESTE", "showProgressDialog - " + msg);
					if (!isShowing()) {
						Log.d("TESTE", "showProgressDialog.show() ");
						setTitle(R.string.fingerprint_progress_processing);
						if (!isDismissed) {
							show();
						}
                        getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(clickListener);
					}
				}
			});
		}
	}
	
	public void dismiss()
	{
		super.dismiss();
	}	
	
	public void dismissProgressDialog(Activity activity)
	{
		Log.d("TESTE", "dismissProgressDialog");
		if (!isDismissed) {
			if (isShowing()) {
				// The flag is set on the caller's thread before posting, so a show requested
				// meanwhile is ignored.
				isDismissed = true;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (isShowing()) {
							dismiss();
							Log.d("TESTE", "dismissProgressDialog - done");
						}
					}
				});
			}
		}
	}

	public void setMessage(CharSequence message) {
		// Cached so getMessage can be read from background threads in showProgressDialog.
		this.currentMessage = message;
		super.setMessage(message);
	}

	public CharSequence getMessage() {
		return currentMessage;
	}
}
