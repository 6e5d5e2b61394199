/*
 * Prints a base64 image on a printer chosen by the numeric "printer" parameter. Type 1 uses the
 * Android print framework, types 2 and 3 use a BrotherPrinter built with a model string, and any
 * other value gets a printer that always fails. executeCommand stores the tag, callback and
 * parameters, may show a cancellable progress dialog, and runs buildTemplate on a thread-pool
 * task. The completion lambda dismisses the dialog, shows any BrotherPrinter error for types 2 and
 * 3, and reports the outcome. Unless "noUi" is set, the result goes to the callback as a "success"
 * string, and cancelling the dialog cancels the task and reports failure.
 */
package com.dornevan.webforms.executors;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.print.PrintHelper;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.factory.BaseFactory;
import com.dornevan.utils.ImageUtils;
import com.dornevan.webforms.R;
import com.dornevan.webforms.brotherPrinter.BrotherPrinter;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.bravaren.widget.QToast;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintTemplateExecutor implements HtmlCommandExecutor {

	private String tag;
	private HtmlCommandExecutionCallback callback;
	private JSONObject params;
	private ProgressDialog progress;
	private boolean noUI;

	private BaseAsyncTask<PrintTemplateExecutor,
			Pair<Boolean, PrintTemplateExecutor>,
			OnItemListener<Pair<Boolean, PrintTemplateExecutor>>> mPrintTask;

	@Override
	public boolean executeCommand(Context context, String tag, JSONObject params, HtmlCommandExecutionCallback callback) {
		this.tag = tag;
		this.callback = callback;
		this.params = params;

		if (this.params == null) {
			// Null parameters become an empty object so that later opt calls need no null checks;
			// "printer" then reads as 0 and selects the always-failing printer.
			this.params = new JSONObject();
		}

		noUI = this.params.optBoolean("noUi", false);
		// labelSize only feeds the dialog text. When it is absent, it comes from the printer type:
		// 1 gives 0, which shows the Android message, 2 gives 18 and 3 gives 36, which are
		// formatted into the printer message, and other types keep -1.
		int labelSize = this.params.optInt("labelSize", -1);

		if (labelSize == -1) {
			switch (this.params.optInt("printer")) {
				case 1: //Android
					labelSize = 0;
					break;
				case 2: //BR550
					labelSize = 18;
					break;
				case 3: //BP900
					labelSize = 36;
					break;
			}
		}

		if (!noUI) {
			String message = String.format(context.getResources().getString(R.string.brother_printer), labelSize);
			progress = ProgressDialog.show(
					context,
					null,
					labelSize == 0 ?
							context.getResources().getString(R.string.brother_printer_android) :
							message,
					true, true,
					dialog -> {
						// Cancelling the dialog stops the print task and reports failure right
						// away, without waiting for the task.
						AsyncTaskUtils.cancel(true, mPrintTask);
						onCommandResult(false);
					}
			);
		}

		mPrintTask = BaseAsyncTask.create(
				this,
				(task, printTemplateExecutor) -> {
					return buildTemplate(task, printTemplateExecutor);
				},
				(pair) -> {

					// An incomplete pair ends the callback without dismissing the dialog or
					// reporting any result.
					if (pair == null || pair.first == null || pair.second == null) {
						return;
					}

					if (!pair.second.noUI && pair.second.progress != null && pair.second.progress.isShowing()) {
						pair.second.progress.dismiss();
					}

					// getErrorMessage is static, so it returns what BrotherPrinter last recorded;
					// it is shown only with the UI enabled and only for printer types 2 and 3.
					if (!pair.second.noUI && BrotherPrinter.getErrorMessage() != null &&
							(pair.second.params.optInt("printer") == 2 ||
							pair.second.params.optInt("printer") == 3)) {
						QToast.makeQText(context, BrotherPrinter.getErrorMessage(), Toast.LENGTH_SHORT).show();
					}

					pair.second.onCommandResult(pair.first);
				}
		);
		// Runs on the shared thread pool rather than the serial executor, so it does not queue
		// behind other AsyncTasks.
		mPrintTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		return true;
	}

	/**
	 * Runs on the background thread. It checks that the task is still running before decoding and
	 * again before printing, so a cancelled job stops early. A missing or empty base64 string
	 * gives a false result paired with the executor.
	 */
	private Pair<Boolean, PrintTemplateExecutor> buildTemplate(
			AsyncTask task,
			PrintTemplateExecutor printTemplateExecutor) {
		int titleId = printTemplateExecutor.params.optInt("printer");

		TemplatePrinter printer = new TemplatePrinterFactory().newFrom(titleId);
		if (printer == null) {
			return null;
		}

		String base64 = printTemplateExecutor.params.optString("base64", null);

		if (!TextUtils.isEmpty(base64) && AsyncTaskUtils.isRunning(task)) {
			base64 = base64.replaceFirst("data:image/png;base64,", "");

			Bitmap mBitmap = ImageUtils.fromBase64(base64);

			boolean printed =
					mBitmap != null && AsyncTaskUtils.isRunning(task) &&
							printer.print(QuatenusBaseApplication.get().getApplicationContext(),
									mBitmap,
									task,
									printTemplateExecutor);

			return new Pair<>(printed, printTemplateExecutor);
		} else {
			return new Pair<>(false, printTemplateExecutor);
		}
	}

	/**
	 * With noUI set, nothing is reported, whether or not printing worked.
	 */
	private void onCommandResult(boolean fileWritten) {
		if (!noUI) {
			JSONObject result = new JSONObject();
			try {
				result.put("success", String.valueOf(fileWritten));
				callback.onCommandResult(tag, getCommand(), result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public HtmlCommandsEnum getCommand() {
		return HtmlCommandsEnum.ACTION_PRINT_TEMPLATE;
	}

	@Override
	public void onActivityResultForCommand(int resultCode, Intent data) {

	}

	/**
	 * Base class for the per-type print strategies; id holds the printer type, and it is 0 for the
	 * fallback.
	 */
	private static abstract class TemplatePrinter {
		private final int id;

		private TemplatePrinter(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public abstract boolean print(Context context,
		                              Bitmap bitmap,
		                              AsyncTask task,
		                              PrintTemplateExecutor printTemplateExecutor);
	}

	private static class TemplatePrinterFactory extends BaseFactory<Integer, TemplatePrinter> {
		private TemplatePrinterFactory() {
			super(5);
		}

		@Override
		protected TemplatePrinter newFrom(Integer id) {
			switch (id) {
				case 1: //Android
					return new TemplatePrinter(1) {
						@Override
						public boolean print(
								Context context,
								Bitmap bitmap, AsyncTask task,
								PrintTemplateExecutor printTemplateExecutor) {
							if (AsyncTaskUtils.isRunning(task)) {
								// print runs on the background thread, so dismissing the dialog is
								// posted to the main looper. The method returns true once the
								// bitmap is handed to PrintHelper, not when printing finishes.
								Handler handler = new Handler(Looper.getMainLooper());
								handler.post(() -> {
									if (!printTemplateExecutor.noUI &&
											printTemplateExecutor.progress != null && printTemplateExecutor.progress.isShowing()) {
										printTemplateExecutor.progress.dismiss();
									}
								});
							}
							PrintHelper photoPrinter = new PrintHelper(printTemplateExecutor.callback.getActivity());
							photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
							photoPrinter.printBitmap("image", bitmap);
							return true;
						}
					};
				case 2: //BR550
					return new TemplatePrinter(2) {
						@Override
						public boolean print(Context context,
						                     Bitmap bitmap,
						                     AsyncTask task,
						                     PrintTemplateExecutor printTemplateExecutor) {
							BrotherPrinter printer = new BrotherPrinter("PT-E550W", printTemplateExecutor.params, context);
							// Short-circuit chain: the running check is repeated after connecting,
							// so a cancel made during the connection skips printing, and any false
							// step ends as a failure.
							return AsyncTaskUtils.isRunning(task) &&
									printer.connectPrinter() &&
									AsyncTaskUtils.isRunning(task) &&
									printer.print(bitmap);
						}
					};
				case 3: //BP900
					return new TemplatePrinter(3) {
						@Override
						public boolean print(Context context,
						                     Bitmap bitmap,
						                     AsyncTask task,
						                     PrintTemplateExecutor printTemplateExecutor) {
							BrotherPrinter printer = new BrotherPrinter("PT-P900W", printTemplateExecutor.params, context);
							return AsyncTaskUtils.isRunning(task) &&
									printer.connectPrinter() &&
									AsyncTaskUtils.isRunning(task) &&
									printer.print(bitmap);
						}
					};
			}

			// Fallback for unknown types, including 0 when the parameter is missing; printing
			// always fails.
			return new TemplatePrinter(0) {
				@Override
				public boolean print(Context context,
				                     Bitmap bitmap,
				                     AsyncTask task,
				                     PrintTemplateExecutor printTemplateExecutor) {
					return false;
				}
			};
		}
	}
}
