/*
 * Scans a QR code and turns its text into a list of residence areas for the web form.
 * executeCommand remembers the optional "code" parameter and launches BarcodeCaptureActivity when
 * parameters are present. onActivityResultForCommand takes the scanned value, shows a progress
 * dialog and hands the value to BaseAsyncTask.execSimple. There, getResidenceAreasAsync turns the
 * value into coordinates and asks the activity for areas. getResidenceAreasListener then closes
 * the dialog and either reports the areas JSON or shows a toast.
 */
package com.dornevan.webforms.executors;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.google.android.gms.vision.barcode.Barcode;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.barcode.BarcodeCaptureActivity;
import com.dornevan.webforms.QMXMoraAqui;
import com.dornevan.webforms.R;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.bravaren.widget.QToast;

import org.json.JSONException;
import org.json.JSONObject;

public class ResidentialAreaQRCodeExecutor implements HtmlCommandExecutor {

    private Context context;
    private ProgressDialog progress;
    private HtmlCommandExecutionCallback callback;
    private JSONObject params;
    private String code;
    private String tag;

    @Override
    public boolean executeCommand(Context pContext, String pTag, JSONObject pParams, HtmlCommandExecutionCallback pCallback) {

        this.context = pContext;
        this.callback = pCallback;
        this.params = pParams;
        this.tag = pTag;

        if (params != null) {

            code = params.optString("code", null);
            Intent intent = new Intent(context, BarcodeCaptureActivity.class);
            callback.startActivityForResult(getCommand(), this, intent);

        }

        // Returns true even when parameters were null and no scanner was started.
        return true;
    }

    /**
     * The pair's first value is an error message and its second a JSON string of areas. An error
     * takes precedence and is shown as a toast, while a JSON string is parsed and sent as the
     * command result. A null pair and a pair of two nulls each get their own toast, and text that
     * is not valid JSON is only printed.
     */
    private void getResidenceAreasListener(Pair<String, String> result) {

        if (progress != null && progress.isShowing()) {

            progress.dismiss();
        }

        if (result != null) {

            if (result.first == null) {

                if (result.second != null) {

                    try {

                        callback.onCommandResult(tag, getCommand(), new JSONObject(result.second));

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                } else {

                    QToast.makeQText(context, R.string.no_residence_areas_found, Toast.LENGTH_SHORT).show();
                }

            } else {

                QToast.makeQText(context, result.first, Toast.LENGTH_SHORT).show();
            }

        } else {

            QToast.makeQText(context, R.string.no_results_found, Toast.LENGTH_SHORT).show();
        }
    }

    private Pair<String, String> getResidenceAreasAsync(String pCodigoPostal4) {

        // computeMoraAqui returns latitude at index 0 and longitude at index 1 for the scanned
        // text.
        double[] latLong = QMXMoraAqui.computeMoraAqui(pCodigoPostal4);

        String latitude = String.valueOf(latLong[0]);
        String longitude = String.valueOf(latLong[1]);

        return callback.getActivity().getResidenceAreasFromFlavor(Double.parseDouble(latitude), Double.parseDouble(longitude), code);
    }

    @Override
    public void onActivityResultForCommand(final int pResultCode, final Intent pData) {

        // Only a result code of 0 is handled; any other code leaves the page without a result.
        if (pResultCode == 0) {

            if (pData != null) {

                Barcode barcode = pData.getParcelableExtra("Barcode");

                if ((barcode == null) || (TextUtils.isEmpty(barcode.displayValue))) {

                    QToast.makeQText(context, R.string.main_docs_activity_qrcode_error, Toast.LENGTH_SHORT).show();

                } else {

                    progress = new ProgressDialog(context);
                    progress.setMessage(context.getResources().getString(R.string.fingerprint_progress_pleasewait));
                    progress.show();

                    BaseAsyncTask.execSimple(barcode.displayValue,
                            (data) -> getResidenceAreasAsync(data),
                            (data) -> getResidenceAreasListener(data));
                }
            }
        }
    }

    @Override
    public HtmlCommandsEnum getCommand() {

        return HtmlCommandsEnum.RESIDENTIAL_AREA_QRCODE;
    }
}
