/*
 * Reads the identifier of an NFC tag for a web form command. executeCommand checks that the device
 * has an NFC adapter and that it is enabled, and shows a short toast if either check fails.
 * Otherwise it starts RfidReadActivity with a timeout through the callback. The callback later
 * routes the activity result to onActivityResultForCommand, which turns the tag ID into hex text,
 * reports it to the page and writes it into the page state under the command tag. That later call
 * reads the fields set in executeCommand, so executeCommand must run first.
 */
package com.dornevan.webforms.executors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dornevan.utils.BitUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.webforms.R;
import com.dornevan.webforms.WebFormActivity;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.dornevan.webforms.ui.RfidReadActivity;
import com.bravaren.widget.QToast;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadNfcIdExecutor implements HtmlCommandExecutor {

    private final Gson gson = new Gson();
    private String tag;
    private Context context;
    private JSONObject params;
    private HtmlCommandExecutionCallback callback;

    @Override
    public boolean executeCommand(final Context pContext,
                                  final String pTag,
                                  final JSONObject pParams,
                                  final HtmlCommandExecutionCallback pCallback) throws JSONException {

        context = pContext;
        tag = pTag;
        params = pParams;
        callback = pCallback;

        LogUtils.d("ReadNfcIdExecutor", "executeCommand: " + callback.getActivity().toString());

        WebFormActivity lWebFormActivity = callback.getActivity();
        NfcAdapter lNfcAdapter = NfcAdapter.getDefaultAdapter(lWebFormActivity);

        if (lNfcAdapter != null) {

            if (lNfcAdapter.isEnabled()) {

                // The timeout falls back to 15 when the key is absent, not numeric (the optInt
                // default) or not positive. For example, 0 or -3 becomes 15, while 30 is passed on
                // unchanged.
                int lTimeout = 15;

                if ((pParams != null) && (pParams.has("timeout"))) {

                    lTimeout = pParams.optInt("timeout", 15);

                    if (lTimeout <= 0) {

                        lTimeout = 15;
                    }
                }

                Intent lActivityIntent = RfidReadActivity.getInstanceIntent(context, lTimeout);
                callback.startActivityForResult(getCommand(), this, lActivityIntent);

            } else {

                QToast.showQText(lWebFormActivity, R.string.nfc_reader_disabled, Toast.LENGTH_SHORT);
            }

        } else {

            QToast.showQText(lWebFormActivity, R.string.nfc_reader_not_available, Toast.LENGTH_SHORT);
        }

        // Returns false on every path, including the one where the reader activity was started.
        return false;
    }

    @Override
    public HtmlCommandsEnum getCommand() {

        return HtmlCommandsEnum.READ_NFC_ID;
    }

    @Override
    public void onActivityResultForCommand(int pResultCode, Intent pData) {

        Tag lTag;
        String lContent;

        if (pResultCode == Activity.RESULT_OK) {

            if ((pData != null) && (pData.getExtras() != null)) {

                // Only a RESULT_OK result that carries a Tag parcelable under NfcAdapter.EXTRA_TAG
                // is handled; any other outcome reports nothing back to the page.
                lTag = pData.getExtras().getParcelable(NfcAdapter.EXTRA_TAG);

                if (lTag != null) {

                    lContent = BitUtils.hex(lTag.getId());

                    JsonObject lJsonResponse = new JsonObject();
                    lJsonResponse.addProperty("success", true);
                    lJsonResponse.addProperty("text", lContent);

                    String lJsonResponseString = gson.toJson(lJsonResponse);

                    callback.onCommandResult(tag, getCommand(), lJsonResponseString);

                    // The same hex text is also stored under the command tag, so
                    // restoreSinglePageState fills in the page field named by that tag.
                    JsonObject lJsonSaveState = new JsonObject();
                    lJsonSaveState.addProperty(tag, lContent);

                    callback.restoreSinglePageState(gson.toJson(lJsonSaveState), null);
                }
            }
        }
    }
}
