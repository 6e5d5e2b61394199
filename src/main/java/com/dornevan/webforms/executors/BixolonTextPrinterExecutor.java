/*
 * Prints a list of text lines. executeCommand always shows a progress dialog and runs printAsync,
 * which builds the line attributes either from the "toPrint" array or, when that is absent, from
 * params itself. printAsync looks up a printer only when the list is non-empty, then prints line
 * by line and stops at the first error. printListener dismisses the dialog, closes the returned
 * printer and reports {"success"}. Errors are shown as toasts when showErrors is true, which is
 * the default.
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
import com.dornevan.webforms.dal.PrinterMessageAttrs;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.dornevan.webforms.interfaces.WebFormsPrinter;
import com.dornevan.webforms.interfaces.WebFormsPrinterError;
import com.dornevan.webforms.zenridex.ZenridexPrinter;
import com.bravaren.widget.QToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prints one or more text lines, trying a Zenridex printer first and falling back to Bixolon.
 */
public class BixolonTextPrinterExecutor implements HtmlCommandExecutor {

    private Context context;
    private HtmlCommandExecutionCallback callback;
    private String tag;
    private JSONObject params;
    private boolean showErrors;
    private ProgressDialog progressDialog;

    @Override
    public boolean executeCommand(Context context, String tag, JSONObject params,
            final HtmlCommandExecutionCallback callback) {
        this.context = context;
        this.callback = callback;
        this.tag = tag;
        this.params = params;

        showErrors = params.optBoolean("showErrors", true);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(this.context.getResources().getString(R.string.fingerprint_progress_pleasewait));
        progressDialog.show();

        BaseAsyncTask.execSimple(this, this::printAsync,
                this::printListener);

        return true;
    }


    private WebFormsPrinter getPrinter(Context context) {
        WebFormsPrinter printer = ZenridexPrinter.getPrinter(context);

        if (printer == null) {
            printer = BixolonPrinter.getPrinter(context);
        }

        return printer;

    }

    private void onErrorMessage(String errorStr) {
        if (showErrors) {
            new Handler(Looper.getMainLooper()).post(
                    () -> {
                        QToast.makeQText(context, errorStr, Toast.LENGTH_SHORT).show();
                    }
            );
        }
    }

    private void onErrorMessage(Set<WebFormsPrinterError> errorSet) {
        if (errorSet != null && !errorSet.isEmpty() && errorSet.iterator().hasNext()) {
            onErrorMessage(errorSet.iterator().next().getError());
        }
    }

    /**
     * result.first is null when no printer was found or no lines were built, and the command is
     * then reported as failed.
     */
    private void printListener(Pair<WebFormsPrinter, Boolean> result) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The printer is closed before the result is reported.
        if (result != null && result.first != null && result.second != null) {

            result.first.wfClose();

            onCommandResult(result.second);

        } else{
            onCommandResult(false);
        }
    }

    private Pair<WebFormsPrinter, Boolean> printAsync(BixolonTextPrinterExecutor parameter) {

        List<PrinterMessageAttrs> printerMessageAttrsList = new ArrayList<>();

        // For example, params {"message":"Hi"} without "toPrint" prints the single line "Hi". A
        // "toPrint" of [{"message":"A"}, 5] keeps only the object entry.
        JSONArray toPrint = parameter.params.optJSONArray("toPrint");

        if (toPrint != null) {

            int amount = toPrint.length();

            for (int i = 0; i < amount; i++) {

                JSONObject textToPrint = toPrint.optJSONObject(i);

                if (textToPrint != null) {
                    PrinterMessageAttrs attrs = getMessageAttrs(textToPrint);
                    printerMessageAttrsList.add(attrs);
                }
            }

        } else {
            PrinterMessageAttrs attrs = getMessageAttrs(parameter.params);
            printerMessageAttrsList.add(attrs);
        }

        // The list is empty only when "toPrint" exists but holds no objects. In that case no
        // printer is opened and false is reported.
        if (!printerMessageAttrsList.isEmpty()) {
            WebFormsPrinter printer = parameter.getPrinter(context);
            // Skipped empty lines leave success unchanged, so if every line is empty the printer
            // is still returned, with false.
            boolean success = false;

            if (printer != null) {

                for (PrinterMessageAttrs messageAttrs : printerMessageAttrsList) {

                    if (TextUtils.isEmpty(messageAttrs.getMessageKey())) {
                        //nao imprime string vazia
                        continue;
                    } else if (!printer.getErrors().isEmpty()) {
                        //abortar impressao
                        onErrorMessage(printer.getErrors());
                        break;
                    }

                    // A true return with errors recorded afterwards is still treated as a failure
                    // below.
                    success = printer.printText(messageAttrs);

                    if (success) {
                        if (!printer.getErrors().isEmpty()) {
                            onErrorMessage(printer.getErrors());
                            success = false;
                            break;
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
                        break;
                    }
                }

                // The printer is returned even on failure so that printListener can close it.
                return new Pair<>(printer, success);

            } else {
                // Without a printer, the connection error toast is shown and the method falls
                // through to return (null, false).
                onErrorMessage(context.getResources().getString(R.string.bixolon_connection_error));
            }
        }

        return new Pair<>(null, false);
    }

    /**
     * A missing "message" gives null, which printAsync skips as an empty line.
     */
    private PrinterMessageAttrs getMessageAttrs(JSONObject object) {
        String message = object.optString("message", null);

        int textAlign = object.optInt("textAlign", 1);
        int textFont = object.optInt("textFont", 0);
        int textSize = object.optInt("textSize", 1);

        boolean bold = object.optBoolean("bold", false);
        boolean underline = object.optBoolean("underline", false);
        boolean reverse = object.optBoolean("reverse", false);

        return new PrinterMessageAttrs(message, textAlign, textFont, textSize, bold, underline,
                reverse);

    }

    /**
     * Success is reported as the string "true" or "false".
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
     * For request code 0, shows a non-empty "error" extra as a toast; other codes are ignored.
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
        return HtmlCommandsEnum.ACTION_BIXOLON_TEXT_PRINTER;
    }
}
