/*
 * Launches a voter-search activity supplied by the host and maps its answer into form fields.
 * executeCommand passes the voter number and group (-1 when absent), the magnetic-card flag, and a
 * photo path built from the "foto" parameter in the media directory; if the host gives no intent,
 * only an invalid-command toast is shown. The result handler pairs the parallel VOTER_INDEX and
 * VOTER_VALUES arrays and turns each index into a field name through the stored parameters. It
 * restores those fields on the page and then reports success and any error message.
 */
package com.dornevan.webforms.executors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.dornevan.webforms.R;
import com.dornevan.webforms.Utils;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.bravaren.widget.QToast;

import java.io.File;

import org.json.JSONObject;

public class RE2020VoterSearchExecutor implements HtmlCommandExecutor {

	private Context context;
	private String tag;
	private JSONObject params;
	private HtmlCommandExecutionCallback callback;

	@Override
	public boolean executeCommand(Context context, String tag, JSONObject params, HtmlCommandExecutionCallback callback) {
		this.context = context;
		this.tag = tag;
		this.callback = callback;
		this.params = params;

		boolean isMagneticCard = params.optBoolean("isMagneticCard", false);
		int voternumber = params.optInt("voterNumber", -1);
		int votergroup = params.optInt("voterGroup", -1);

		final Intent intent = callback.getActivity().getRE2020ActivityIntent();

		if (intent != null) {
			final String foto = this.params.optString("foto");
			// The file name is the "foto" value plus ".jpg"; when the key is absent, optString
			// gives an empty string, so the name passed is just ".jpg".
			final File file = Utils.createNewFile(callback.getMediaFilesDirectory().getAbsolutePath(), foto + ".jpg");
			intent.putExtra("PHOTO_FILE_PATH", file.getAbsolutePath());
			intent.putExtra("isMagneticCard", isMagneticCard);
			intent.putExtra("voterNumber", voternumber);
			intent.putExtra("voterGroup", votergroup);

			this.callback.startActivityForResult(getCommand(), this, intent);
		} else {
			QToast.showQText(this.context, R.string.invalid_command, Toast.LENGTH_SHORT);
		}

		return true;
	}

	@Override
	public void onActivityResultForCommand(int resultCode, Intent data) {
		String message = null;
		if (resultCode == Activity.RESULT_CANCELED && data != null) {
			message = data.getStringExtra("error");
		}

		boolean fileWritten = false;
		if (resultCode == Activity.RESULT_OK && data != null) {
			// Missing extras become an empty Bundle, so both array lookups return null and success
			// stays false.
			Bundle bundle = data.getExtras() == null ? new Bundle() : data.getExtras();

			String[] indexes = bundle.getStringArray("VOTER_INDEX");
			String[] values = bundle.getStringArray("VOTER_VALUES");

			// The arrays must be non-empty and of equal length; otherwise nothing is restored and
			// success is reported as "false".
			if (indexes != null && values != null && indexes.length == values.length && indexes.length > 0) {

				JsonObject object = new JsonObject();

				// A pair is kept only when the index, the value and the parameter named by that
				// index are all non-empty. For example, index "name" with parameter "name" set to
				// "field7" and value "X" adds field7 = "X". Page state is restored and success is
				// set even if no pair passes.
				for (int i = 0, len = values.length; i < len; i++) {
					if (!TextUtils.isEmpty(indexes[i]) &&
							!TextUtils.isEmpty(values[i]) &&
							!TextUtils.isEmpty(params.optString(indexes[i]))) {
						object.addProperty(params.optString(indexes[i]), values[i]);
					}
				}

				callback.restoreSinglePageState(object.toString(), null);
				fileWritten = true;
			}
		}

		JsonObject response = new JsonObject();
		response.addProperty("success", String.valueOf(fileWritten));

		if (!TextUtils.isEmpty(message)) {
			response.addProperty("error", message);
			QToast.makeQText(context, message, Toast.LENGTH_SHORT).show();
		}

		// The response goes to the callback as a JSON string rather than a JSONObject, and it is
		// sent for every result code.
		this.callback.onCommandResult(tag, getCommand(), response.toString());
	}

	@Override
	public HtmlCommandsEnum getCommand() {
		return HtmlCommandsEnum.RE2020_INFO_SEARCH;
	}
}
