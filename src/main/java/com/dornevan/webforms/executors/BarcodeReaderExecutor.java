/*
 * Opens the barcode capture activity through the callback, and when the activity returns, writes
 * the scanned value into the form state under the command's tag. A value in square brackets is
 * stored as a JSON array, and any other value is stored as an escaped string.
 */
package com.dornevan.webforms.executors;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.vision.barcode.Barcode;
import com.dornevan.barcode.BarcodeCaptureActivity;
import com.dornevan.docs.base.utils.DocsJsonUtils;
import com.dornevan.webforms.enums.HtmlCommandsEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeReaderExecutor implements HtmlCommandExecutor {

    private String mTag = null;
    private HtmlCommandExecutionCallback mCallback;

    @Override
    public boolean executeCommand(Context context, String tag, JSONObject params, HtmlCommandExecutionCallback callback) {
        mTag = tag;
        mCallback = callback;
        Intent intent = new Intent(context, BarcodeCaptureActivity.class);
        // The scanned value comes back later through onActivityResultForCommand, which uses the
        // tag and callback stored above.
        mCallback.startActivityForResult(getCommand(), this, intent);
        return false;
    }

    @Override
    public HtmlCommandsEnum getCommand() {
        return HtmlCommandsEnum.ACTION_BARCODE_READER;
    }

    @Override
    public void onActivityResultForCommand(int resultCode, Intent data) {
        // Only result code 0 with non-null data is handled. Any other result, or an empty display
        // value, leaves the form state as it was.
        if (resultCode == 0 && data != null) {
            Barcode barcode = data.getParcelableExtra("Barcode");
            String value = barcode.displayValue;
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject singlePageState = new JSONObject();
                    // A bracketed value such as "[1,2]" is stored as an array. If it does not
                    // parse, the tag is left out and an empty object is still restored.
                    if (value.startsWith("[") && value.endsWith("]")) {
                        try {
                            JSONArray valueArray = new JSONArray(value);
                            singlePageState.putOpt(mTag, valueArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        singlePageState.put(mTag, DocsJsonUtils.escapeToJavaScript(value));
                    }
                    // Sends a one-key object such as {"tag":"value"} to restoreSinglePageState.
                    mCallback.restoreSinglePageState(singlePageState.toString(), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
