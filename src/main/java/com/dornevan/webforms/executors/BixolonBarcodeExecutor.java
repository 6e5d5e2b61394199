/*
 * executeCommand stores the context, callback, tag and params, shows a progress dialog, and passes
 * two steps to BaseAsyncTask.execSimple. printBixolonBarcodeAsync does the printing and returns
 * the printer together with its outcome. printBixolonBarcodeListener receives that pair, dismisses
 * the dialog, closes the printer and reports the result. Error messages appear as toasts posted to
 * the main looper, unless params sets showErrors to false.
 */
package com.dornevan.webforms.executors;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.webforms.R;
import com.dornevan.webforms.bixolonPrinter.BixolonPrinter;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.dornevan.webforms.interfaces.WebFormsPrinter;
import com.dornevan.webforms.interfaces.WebFormsPrinterError;
import com.dornevan.webforms.zenridex.ZenridexPrinter;
import com.bravaren.widget.QToast;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prints one barcode on a Zenridex or Bixolon printer off the calling thread while a progress dialog
 * is shown. It reports success as the string "true" or "false".
 */
public class BixolonBarcodeExecutor implements HtmlCommandExecutor {


    private Context context;
    private HtmlCommandExecutionCallback callback;
    private String tag;
    private JSONObject params;
    private ProgressDialog progressDialog;
    private boolean showErrors;


    @Override
    public boolean executeCommand(Context current, String tag, JSONObject params, HtmlCommandExecutionCallback callback) {
        context = current;
        this.callback = callback;
        this.tag = tag;
        this.params = params;
        // showErrors defaults to true, so toasts appear unless the payload turns them off.
        showErrors = params.optBoolean("showErrors", true);
        progressDialog = new ProgressDialog(current);
        progressDialog.setMessage(context.getResources().getString(R.string.fingerprint_progress_pleasewait));
        progressDialog.show();
        BaseAsyncTask.execSimple(this,
                bixolonBarcodeExecutor -> bixolonBarcodeExecutor.printBixolonBarcodeAsync(bixolonBarcodeExecutor),
                this::printBixolonBarcodeListener);
        // Returns true straight away while printing continues. The outcome arrives later through
        // onCommandResult.
        return true;
    }

    /**
     * Zenridex is tried first and Bixolon second. Either may be absent, so this can return null.
     */
    private WebFormsPrinter getPrinter(Context context){
        WebFormsPrinter printer = ZenridexPrinter.getPrinter(context);
        if(printer == null)
            printer = BixolonPrinter.getPrinter(context);
        return printer;

    }

    private Pair<WebFormsPrinter, Boolean> printBixolonBarcodeAsync(BixolonBarcodeExecutor bixolonBarcodeExecutor) {
        boolean result = false;
        // A null default means a missing barcode fails the isEmpty check, so nothing is printed
        // and the result stays false.
        String barcode = bixolonBarcodeExecutor.params.optString("barcode", null);
        WebFormsPrinter printer = bixolonBarcodeExecutor.getPrinter(callback.getActivity());
        if(printer!=null && !TextUtils.isEmpty(barcode)){
            // When a key is absent, textAlign, hri and symbology default to 2, 2 and 3. Height and
            // width fall back to the printer's own defaults.
            int textAlign = bixolonBarcodeExecutor.params.optInt("textAlign", 2);
            int height = bixolonBarcodeExecutor.params.optInt("height", printer.getBarcodeHeightDefault());
            int width = bixolonBarcodeExecutor.params.optInt("width", printer.getBarcodeWidthDefault());
            int hri = bixolonBarcodeExecutor.params.optInt("hri", 2);
            result = printer.printBarcode(barcode
                    , bixolonBarcodeExecutor.params.optInt("symbology", 3)
                    , width
                    , height
                    , textAlign
                    , hri
            );
            // Errors reported by the printer take priority. The generic message is shown only when
            // printing failed without any recorded error.
            if (!printer.getErrors().isEmpty())
                onErrorMessage(printer.getErrors());
            else if (!result) {
                onErrorMessage(context.getResources().getString(R.string.bixolon_generic_error));
            }
        }
        // The printer may be null here. In that case the listener reports false without closing
        // anything.
        return new Pair<>(printer, result);

    }

    private void onErrorMessage(Set<WebFormsPrinterError> errors) {
        // Only the first element from the iterator is shown, so which error appears depends on the
        // Set's iteration order.
        if (errors != null && !errors.isEmpty() && errors.iterator().hasNext()) {
            onErrorMessage(errors.iterator().next().getError());
        }
    }

    private void onErrorMessage(String error) {
        if (showErrors) {
            // Posted to the main looper because this can be called from the printing step, and
            // toasts must be shown on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                QToast.makeQText(context, error, 0).show();
            });
        }
    }

    private void printBixolonBarcodeListener(Pair<WebFormsPrinter, Boolean> response) {
        boolean result = false;
        try {
            // Exceptions from dismissing the dialog are swallowed, so the result below is still
            // reported.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        // A missing printer or outcome is reported as "false".
        if (response == null || response.first == null || response.second == null) {
            onCommandResult(result);
        } else {
            // Closes the printer before reporting, so it is released by the time the caller sees
            // the result.
            response.first.wfClose();
            result = response.second;
            onCommandResult(result);
        }
    }

    private void onCommandResult(boolean result) {
        JSONObject output = new JSONObject();
        try {
            output.put("success", String.valueOf(result));
            callback.onCommandResult(tag, getCommand(), output);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResultForCommand(int resultCode, Intent data) {
        // Only result code 0 with data is handled. A non-empty "error" extra is shown as a toast,
        // and nothing is reported to the callback.
        if (resultCode == 0 && data != null) {
            String error = data.getStringExtra("error");
            if (!TextUtils.isEmpty(error))
                QToast.makeQText(context, error, 0).show();
        }
    }

    @Override
    public HtmlCommandsEnum getCommand() {
        return HtmlCommandsEnum.ACTION_BIXOLON_BARCODE;
    }

}
