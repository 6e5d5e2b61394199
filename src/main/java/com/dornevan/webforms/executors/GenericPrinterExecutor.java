/*
 * Prints text lines or base64 images on the first available hardware printer and shows errors to
 * the user as a toast. executeCommand copies the options into fields, can show a progress dialog,
 * and runs printAsync through BaseAsyncTask.execSimple with printListener as the completion
 * handler. The executor itself is passed through both methods, so the listener reads the same
 * fields. printAsync picks a printer with getTicketPrint, connects, prints every message for each
 * copy, and disconnects. The page receives no result callback from this command.
 */
package com.dornevan.webforms.executors;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.hardware.bixolon.printer.QHBixolonPrinter;
import com.dornevan.hardware.common.QHCode;
import com.dornevan.hardware.common.printer.QHPrintingStyle;
import com.dornevan.hardware.common.printer.QHardwarePrinter;
import com.dornevan.hardware.hp605.printer.QHHP605Printer;
import com.dornevan.hardware.tps900.printer.QHTPS900Printer;
import com.dornevan.utils.ImageUtils;
import com.dornevan.webforms.R;
import com.dornevan.webforms.dal.PrinterMessageAttrs;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.bravaren.widget.QToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class GenericPrinterExecutor implements HtmlCommandExecutor {
	private Context      context;
	private JSONObject   params;
	private boolean      showErrors;
	private boolean      noUi;
	private int          numberOfCopies;
	private int          timeInterval;
	private ProgressDialog progressDialog;

	@Override
	public boolean executeCommand(Context context,
								  String tag,
								  JSONObject options,
								  HtmlCommandExecutionCallback callback) {
		this.context = context;
		this.params = options;
		this.showErrors = params.optBoolean("showErrors", true);
		// noUi defaults to true, so the progress dialog appears only when the page sends noUi
		// false.
		this.noUi = params.optBoolean("noUi", true);
		this.numberOfCopies = params.optInt("numberOfCopies", 1);
		// Pause in milliseconds after each copy, 100 by default.
		this.timeInterval = params.optInt("timeInterval", 100);

		if(!noUi) {
			progressDialog = ProgressDialog.show(context, null, context.getString(R.string.print_printing));
		}

		BaseAsyncTask.execSimple(this, this::printAsync, this::printListener);

		// Always returns true, errors are shown to the user by the print listener
		return true;
	}

	/**
	 * Dismisses the progress dialog if it is still showing. When an error code came back and
	 * showErrors is set, it shows the message QHCode maps that code to. A null pair or null
	 * executor is ignored.
	 */
	private void printListener(Pair<GenericPrinterExecutor, String> res){
		if(res!=null && res.first != null){
			if(!res.first.noUi && res.first.progressDialog != null && res.first.progressDialog.isShowing()) {
				res.first.progressDialog.dismiss();
			}

			if(!TextUtils.isEmpty(res.second) && res.first.showErrors){
				QToast.showQText(res.first.context, QHCode.getErrorMessage(res.first.context, res.second),
						Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Error codes are strings, and an empty string means success. The printer is kept only when
	 * the lookup reported no error and connect returned empty. Every other case ends as
	 * ERROR_PRINTER_CONNECT_ERROR, which replaces the more specific code.
	 */
	private Pair<GenericPrinterExecutor, String> printAsync(GenericPrinterExecutor res) {
		QHardwarePrinter printer = null;
		String error = "";

		Pair<QHardwarePrinter, String> printerRes = getTicketPrint(res.context);
		error = printerRes.second;
		if(printerRes != null && printerRes.first != null && TextUtils.isEmpty(error)){
			error = printerRes.first.connect();
			if(TextUtils.isEmpty(error)){
				printer = printerRes.first;
			}
		}
		if(printer == null){
			error = "ERROR_PRINTER_CONNECT_ERROR";
		}

		if (printer != null && TextUtils.isEmpty(error)) {
			List<PrinterMessageAttrs> messagesAttrs = new ArrayList<>();
			// A toPrint array gives one message per object entry and skips entries that are not
			// objects; without it, the options object itself is the single message.
			JSONArray jsonMessageAttrs = res.params.optJSONArray("toPrint");
			if(jsonMessageAttrs != null){
				JSONObject jsonMessageAttr = null;
				int length = jsonMessageAttrs.length();
				for(int x=0; x<length; x++){
					jsonMessageAttr = jsonMessageAttrs.optJSONObject(x);
					if(jsonMessageAttr != null){
						messagesAttrs.add(getMessageAttrs(jsonMessageAttr));
					}
				}
			}else{
				messagesAttrs.add(getMessageAttrs(res.params));
			}

			// Example: 2 copies of 3 messages print 1,2,3,1,2,3, with a pause after each copy,
			// including the last. The first non-empty error stops both loops, and the printer is
			// still disconnected. A count of 0 or less prints nothing and reports success.
			for(int y=0; y<numberOfCopies; y++) {
				for (PrinterMessageAttrs messageAttrs : messagesAttrs) {
					if (messageAttrs.isPrintBitmap()) {
						// With printBitmap set, the message text is decoded as base64 image data
						// instead of being printed as text.
						error = printer.print(ImageUtils.fromBase64(messageAttrs.getMessageKey()), new GenericPrinterStyle(messageAttrs));
					} else {
						error = printer.println(messageAttrs.getMessageKey(), new GenericPrinterStyle(messageAttrs));
					}

					if (!TextUtils.isEmpty(error)) {
						break;
					}
				}
				if(!TextUtils.isEmpty(error)) {
					break;
				}
				try {
					Thread.sleep(timeInterval);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			printer.disconnect();
		}

		return Pair.create(res, error);
	}

	@Override
	public HtmlCommandsEnum getCommand() {
		return HtmlCommandsEnum.GENERIC_PRINTER;
	}

	@Override
	public void onActivityResultForCommand(int resultCode, Intent data) {
	}

	/**
	 * Tries three printer sources in a fixed order: a Bluetooth printer first, then two built-in
	 * ones. Finding a fallback clears the Bluetooth lookup's error. When none is found, it returns
	 * a null printer with that error.
	 */
	public Pair<QHardwarePrinter, String> getTicketPrint(Context context) {
		String pairingError = "";
		QHardwarePrinter printer = null;

		Pair<QHBixolonPrinter,String> bixolonRes = QHBixolonPrinter.getFromBluetooth(context);
		if(bixolonRes.first != null){
			printer = bixolonRes.first;
		}else{
			pairingError = bixolonRes.second;
			Log.d("TicketPrinterWizard", "print: " + bixolonRes.second);
		}

		if (printer == null) {
			// HP 605 printer
			QHHP605Printer hp605 = QHHP605Printer.get();
			if (hp605 != null) {
				printer = hp605;
				pairingError = "";
			}
		}

		if (printer == null) {
			// TPS 900 printer
			QHTPS900Printer tps900 = QHTPS900Printer.get(context);
			if (tps900 != null) {
				printer = tps900;
				pairingError = "";
			}
		}

		return new Pair<QHardwarePrinter, String>(printer, pairingError);
	}


	/**
	 * Missing keys default to an empty message, alignment 1, font 0, size 1, and all flags off.
	 */
	private PrinterMessageAttrs getMessageAttrs(JSONObject json){
		String message = json.optString("message", "");
		int align      = json.optInt("textAlign", 1);
		int font       = json.optInt("textFont", 0);
		int size       = json.optInt("textSize", 1);
		boolean bold   = json.optBoolean("bold", false);
		boolean underline = json.optBoolean("underline", false);
		boolean reverse   = json.optBoolean("reverse", false);
		boolean bitmap= json.optBoolean("printBitmap", false);
		return new PrinterMessageAttrs(message, align, font, size, bold, underline, reverse, bitmap);
	}

	/**
	 * Copies the message's style onto the printer style; the int keys are narrowed to short, and
	 * reverse becomes highlight.
	 */
	private static class GenericPrinterStyle extends QHPrintingStyle {

		public GenericPrinterStyle(PrinterMessageAttrs messageAttrs) {
			setAlignment((short)messageAttrs.getAlignKey());
			setFont((short)messageAttrs.getFontKey());
			setTextSize((short)messageAttrs.getSizeKey());
			setBold(messageAttrs.isBoldKey());
			setUnderline(messageAttrs.isUnderlineKey());
			setHighlight(messageAttrs.isReverseKey());
		}

	}

}
