/*
 * Prints a base64-encoded image through the Android print framework. A leading PNG data-URL header
 * is removed, and BaseAsyncTask.execSimple decodes the text with ImageUtils.fromBase64. The third
 * lambda receives the bitmap: it prints it scaled to fit and reports success, or reports failure
 * if decoding gave no bitmap. Null parameters or an empty string send no result at all.
 */
package com.dornevan.webforms.executors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.print.PrintHelper;

import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.utils.ImageUtils;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.bravaren.widget.QToast;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintBase64Executor implements HtmlCommandExecutor {

	private Context context;
	private String tag;
	private HtmlCommandExecutionCallback callback;

	@Override
	public boolean executeCommand(Context context, String tag, JSONObject params, HtmlCommandExecutionCallback callback) {
		this.context = context;
		this.tag = tag;
		this.callback = callback;

		if (params != null)
		{
			String base64 = params.optString("base64");
			if (!TextUtils.isEmpty(base64)) {

				// Only a PNG header is removed; strings with any other data-URL type reach the
				// decoder unchanged.
				if (base64.startsWith("data:image/png;base64,")) {
					base64 = base64.replaceFirst("data:image/png;base64,", "");
				}

				BaseAsyncTask.execSimple(
						base64,
						ImageUtils::fromBase64,
						(bitmap) -> {
							if (bitmap != null) {
								PrintHelper photoPrinter = new PrintHelper(context);
								photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
								photoPrinter.printBitmap("image", bitmap);
								onCommandResult(true);
							} else {
								onCommandResult(false);
							}
						}
				);
			}
		}

		return false;
	}

	@Override
	public void onActivityResultForCommand(int resultCode, Intent data) {
		// Only shows the error extra from a cancelled activity as a toast, using the context saved
		// by executeCommand.
		if (resultCode == Activity.RESULT_CANCELED && data != null)
		{
			String err = data.getStringExtra("error");
			if (!TextUtils.isEmpty(err))
			{
				QToast.makeQText(context, err, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Success is sent as the string "true" or "false"; if building the JSON throws, the callback
	 * is skipped entirely.
	 */
	private void onCommandResult(boolean fileWritten) {
		JSONObject result = new JSONObject();
		try {
			result.put("success", String.valueOf(fileWritten));
			callback.onCommandResult(tag, getCommand(), result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public HtmlCommandsEnum getCommand() {
		return HtmlCommandsEnum.PRINT_BASE64_IMAGE;
	}
}
