/*
 * Prints the "toPrint" array of text and barcode entries, repeated numberOfCopies times.
 * executeCommand reads the options into fields, optionally shows a dialog, and runs
 * printBixolonAsync. That method gets a printer, prints every copy (optionally preceded by an
 * "Original"/"Duplicado" header), and pauses timeInterval ms after each copy. It returns the
 * printer with the outcome, and printBixolonListener closes that printer and reports {"success"}
 * to the callback. Printer errors are shown as toasts through onErrorMessage when showErrors is
 * set. Printing stops at the first failure.
 */
package com.dornevan.webforms.executors;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.webforms.R;
import com.dornevan.webforms.bixolonPrinter.BixolonPrinter;
import com.dornevan.webforms.dal.PrinterBarcodeAttrs;
import com.dornevan.webforms.dal.PrinterMessageAttrs;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.dornevan.webforms.interfaces.WebFormsPrinter;
import com.dornevan.webforms.interfaces.WebFormsPrinterError;
import com.dornevan.webforms.zenridex.ZenridexPrinter;
import com.bravaren.widget.QToast;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prints a mixed list of text and barcode entries, trying a Zenridex printer first and falling back
 * to Bixolon.
 */
public class BixolonMixedExecutor implements HtmlCommandExecutor {

    private Context context;
    private HtmlCommandExecutionCallback callback;
    private JSONObject params;
    private String tag;
    private boolean showErrors;
    private boolean noUi;
    private ProgressDialog progressDialog;
    private int numberOfCopies;
    private int timeInterval;

    private boolean showDuplicate;
    private JSONObject duplicateDetails;


    @Override
    public boolean executeCommand(Context context, String tag, JSONObject params,
            HtmlCommandExecutionCallback callback) {

        this.context = context;
        this.tag = tag;
        this.params = params;
        this.callback = callback;

        showErrors = params.optBoolean("showErrors", true);
        // noUi defaults to true, so the progress dialog appears only when params sets "noUi" to
        // false.
        noUi = params.optBoolean("noUi", true);
        numberOfCopies = params.optInt("numberOfCopies", 1);
        // The pause after each copy, in milliseconds; the default is 100.
        timeInterval = params.optInt("timeInterval", 100);
        showDuplicate = params.optBoolean("showDuplicate", false);
        duplicateDetails = params.optJSONObject("duplicateDetails");


        if (!noUi) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(this.context.getResources().getString(R.string.fingerprint_progress_pleasewait));
            progressDialog.show();
        }

        BaseAsyncTask.execSimple(this, this::printBixolonAsync,
                this::printBixolonListener);

        return true;
    }

    /**
     * Tries Zenridex first and uses Bixolon only when that returns null; the result is null when
     * neither is available.
     */
    private WebFormsPrinter getPrinter(Context context) {
        WebFormsPrinter printer = ZenridexPrinter.getPrinter(context);

        if (printer == null) {
            printer = BixolonPrinter.getPrinter(context);
        }

        return printer;

    }

    private void printBixolonListener(Pair<WebFormsPrinter, Boolean> result) {
        // When the activity is gone nothing is reported, not even failure, but the printer is
        // still closed.
        if (!callback.getActivity().isActivityDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // printBixolonAsync always sets a Boolean, so the else branch is taken when no printer
            // was found and result.first is null. In that case there is nothing to close.
            if (result != null && result.first != null && result.second != null) {

                result.first.wfClose();

                onCommandResult(result.second);
            } else {
                onCommandResult(false);
            }

        } else if (result != null && result.first != null) {
            result.first.wfClose();
        }


    }

    /**
     * success starts false and carries over between entries and copies. An entry that is skipped
     * (not an object, or with an empty message or barcode) leaves success unchanged, so a skipped
     * first entry with no header ends the run with false. With numberOfCopies 2 and a header, the
     * order is: "Original", the entries, pause, "Duplicado", the entries, pause.
     */
    private Pair<WebFormsPrinter, Boolean> printBixolonAsync(BixolonMixedExecutor parameter) {
        WebFormsPrinter printer = parameter.getPrinter(context);

        if (printer != null) {

            JSONArray toPrint = parameter.params.optJSONArray("toPrint");

            // The printer is still returned so the listener closes it; the command is reported as
            // failed.
            if(toPrint == null){
                return new Pair<>(printer, false);
            }

            boolean success = false;

            // With numberOfCopies of zero or less the loop never runs, and success stays false.
            for (int i = 0; i < numberOfCopies; i++) {

                if(showDuplicate && duplicateDetails != null){
                    PrinterMessageAttrs printerMessageAttrs = getMessageAttrs(duplicateDetails);
                    // The first copy's header reads "Original" and later copies read "Duplicado".
                    // Alignment, font and style come from duplicateDetails.
                    printerMessageAttrs.setMessageKey(i == 0 ? "Original" : "Duplicado");


                    success = toPrint(printer, null, printerMessageAttrs);

                    if (!success) {
                        break;
                    }
                }

                int length = toPrint.length();
                for (int j = 0; j < length; j++) {

                    JSONObject object = toPrint.optJSONObject(j);

                    if (object != null) {

                        // An entry with a "barcode" key is printed as a barcode; any other entry
                        // is printed as text.
                        if (!object.has("barcode")) {
                            PrinterMessageAttrs printerMessageAttrs = getMessageAttrs(object);

                            if (!TextUtils.isEmpty(printerMessageAttrs.getMessageKey())) {
                                success = toPrint(printer, null, printerMessageAttrs);
                            }

                        } else {
                            PrinterBarcodeAttrs printerBarcodeAttrs = getBarcodeAttrs(printer, object);

                            if (!TextUtils.isEmpty(printerBarcodeAttrs.getBarcodeKey())) {
                                success = toPrint(printer, printerBarcodeAttrs, null);
                            }
                        }

                    }

                    // Stops at the first failed entry, and the check after the inner loop then
                    // ends the copies as well.
                    if (!success) {
                        break;
                    }
                }

                if (!success) {
                    break;
                }

                // The pause also follows the last copy. An interrupt is only logged, and printing
                // carries on.
                try {
                    Thread.sleep(timeInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }


            return new Pair<>(printer, success);
        } else {
            // Without a printer, the error toast is shown and the method falls through to return
            // (null, false).
            onErrorMessage(context.getResources().getString(R.string.bixolon_connection_error));
        }

        return new Pair<>(null, false);
    }

    /**
     * Expects exactly one of the two attribute objects; with both null the result is false plus
     * the generic error toast. Errors already recorded on the printer abort before printing. A
     * print call that returns true but leaves errors behind still counts as a failure.
     */
    private boolean toPrint(WebFormsPrinter printer, PrinterBarcodeAttrs printerBarcodeAttrs,
            PrinterMessageAttrs printerMessageAttrs) {

        boolean success;
        if (printer.getErrors().isEmpty()) {

            if (printerBarcodeAttrs != null) {
                success = printer.printBarcode(printerBarcodeAttrs);

            } else if (printerMessageAttrs != null) {
                success = printer.printText(printerMessageAttrs);

            } else {
                success = false;
            }

            if (success) {
                if (!printer.getErrors().isEmpty()) {
                    onErrorMessage(printer.getErrors());
                    success = false;
                } else {

                    //sucesso
                }
            } else {
                if (!printer.getErrors().isEmpty()) {
                    onErrorMessage(printer.getErrors());
                } else {
                    onErrorMessage(context.getResources()
                            .getString(R.string.bixolon_generic_error));
                }
            }
        } else {
            onErrorMessage(printer.getErrors());
            success = false;
        }
        return success;
    }


    /**
     * The callback is called directly here, with success as a string.
     */
    private void onCommandResult(boolean success) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("success", String.valueOf(success));
            callback.onCommandResult(tag, getCommand(), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Posted to the main looper because printBixolonAsync also calls this, and the toast must run
     * on the main thread.
     */
    private void onErrorMessage(String errorStr) {
        if (showErrors) {
            new Handler(Looper.getMainLooper()).post(
                    () -> {
                        QToast.makeQText(context, errorStr, Toast.LENGTH_SHORT).show();
                    }
            );
        }
    }

    /**
     * Only the first error in the set's iteration order is shown.
     */
    private void onErrorMessage(Set<WebFormsPrinterError> errorSet) {
        if (errorSet != null && !errorSet.isEmpty() && errorSet.iterator().hasNext()) {
            onErrorMessage(errorSet.iterator().next().getError());
        }
    }

    /**
     * A missing "message" yields null, which callers treat as empty and skip. The other fields
     * fall back to the defaults read here.
     */
    private PrinterMessageAttrs getMessageAttrs(JSONObject object) {
        String message = object.optString("message", null);

        int textAlign = object.optInt("textAlign", 1);
        int textFont = object.optInt("textFont", 0);
        int textSize = object.optInt("textSize", 1);

        boolean bold = object.optBoolean("bold", false);
        boolean underline = object.optBoolean("underline", false);
        boolean reverse = object.optBoolean("reverse", false);

        return new PrinterMessageAttrs(message, textAlign, textFont, textSize, bold, underline, reverse);

    }

    private PrinterBarcodeAttrs getBarcodeAttrs(WebFormsPrinter printer, JSONObject object) {
        String barcode = object.optString("barcode", null);

        // Fixed defaults for alignment, HRI and symbology apply when the entry omits them.
        int textAlign = object.optInt("textAlign", 2);
        // Barcode size defaults come from the printer in use, so Zenridex and Bixolon can differ.
        int height = object.optInt("height", printer.getBarcodeHeightDefault());
        int width = object.optInt("width", printer.getBarcodeWidthDefault());
        int hri = object.optInt("hri", 2);
        int symbology = object.optInt("symbology", 3);

        return new PrinterBarcodeAttrs(barcode, textAlign, height, width, hri, symbology);
    }


    /**
     * For request code 0, shows a non-empty "error" extra as a toast; anything else is ignored.
     */
    @Override
    public void onActivityResultForCommand(int requestCode, Intent data) {

        if (requestCode == 0) {


            if (data != null) {

                String errorStr = data.getStringExtra("error");

                if (!TextUtils.isEmpty(errorStr)) {
                    QToast.makeQText(context, errorStr, Toast.LENGTH_SHORT).show();
                }

            }
        }

    }

    @Override
    public HtmlCommandsEnum getCommand() {
        return HtmlCommandsEnum.BIXOLON_MIXED_COMMAND;
    }


}
