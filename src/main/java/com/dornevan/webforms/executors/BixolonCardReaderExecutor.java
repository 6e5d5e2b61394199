/*
 * Reads one magnetic card swipe through a paired Bluetooth printer named "SPP-R200III" and reports
 * the track data as JSON to the command callback. executeCommand shows a cancelable dialog and
 * runs bixolonCardAsync, which opens the printer and the MSR and enables data events.
 * bixolonCardListener then reports the open result. Later, dataOccurred, reached through the
 * BixolonPrinterListener interface, collects the tracks, closes the devices and reports again. The
 * fields cancelled, bixolonPrinter and progress are shared between the cancel handler, the
 * listener and dataOccurred, so a successful open leads to two reports: one without tracks and one
 * with them.
 */
package com.dornevan.webforms.executors;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.webforms.Constants;
import com.dornevan.webforms.R;
import com.dornevan.webforms.bixolonPrinter.BixolonPrinter;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.bravaren.widget.QToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jpos.events.DataEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class BixolonCardReaderExecutor implements HtmlCommandExecutor, BixolonPrinter.BixolonPrinterListener {

    private Context context;
    private HtmlCommandExecutionCallback callback;
    private String tag;
    private ProgressDialog progress;
    /**
     * Set by bixolonCardAsync and read by the cancel handler, bixolonCardListener and
     * dataOccurred. It stays null when no paired device was found or the printer did not open.
     */
    private BixolonPrinter bixolonPrinter;
    /**
     * Set by the dialog's cancel handler. If the open finishes after a cancel, bixolonCardListener
     * checks this flag and closes the devices instead of reporting a second result.
     */
    private boolean cancelled;

    @Override
    public boolean executeCommand(Context context, String tag, JSONObject params,
            final HtmlCommandExecutionCallback callback) {
        this.context = context;
        this.callback = callback;
        this.tag = tag;
        // Reset on every call so that a cancel from an earlier command on the same instance does
        // not suppress this one.
        this.cancelled = false;


        progress = new ProgressDialog(context);
        // Cancelable dialog. Cancelling closes the MSR and the printer, stops data events and
        // reports success "false". bixolonPrinter is only set once the background open has run,
        // hence the null check.
        progress = ProgressDialog.show(context, null, this.context.getResources().getString(R.string.bixolon_swipe_card), true, true, dialog -> {
            cancelled = true;
            // The printer may not be connected yet (or at all) when the dialog is cancelled
            if (bixolonPrinter != null) {
                bixolonPrinter.msrClose();
                bixolonPrinter.setDataEventEnabled(false);
                bixolonPrinter.printerClose();
            }
            onCommandResult(false);
        });

        // bixolonCardAsync receives this instance as its parameter, and its Boolean result goes to
        // bixolonCardListener.
        BaseAsyncTask.execSimple(this, this::bixolonCardAsync,
                this::bixolonCardListener);

        // Returns true at once; the outcome arrives later through the callback.
        return true;
    }

    /**
     * After a cancel, the cancel handler has already reported false, so this path only closes
     * devices that may have opened after the cancel.
     */
    private void bixolonCardListener(Boolean success) {
        if (cancelled) {
            if (bixolonPrinter != null) {
                bixolonPrinter.msrClose();
                bixolonPrinter.setDataEventEnabled(false);
                bixolonPrinter.printerClose();
            }
            return;
        }
        // On success the dialog stays up to prompt for a swipe until dataOccurred dismisses it; it
        // is dismissed here only on failure.
        if (!success && progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        onCommandResult(success);

    }

    /**
     * Returns true only when both the printer and the MSR opened. bixolonCardListener reports that
     * result at once, before any card is read, unless the dialog was cancelled.
     */
    private Boolean bixolonCardAsync(BixolonCardReaderExecutor parameter) {
        // Stored on the instance so the cancel handler and dataOccurred can later close or read
        // the same printer.
        parameter.bixolonPrinter = getBixolonPrinter();

        if (parameter.bixolonPrinter != null) {
            // Open MSR
            boolean bRet = parameter.bixolonPrinter.msrOpen();
            if (bRet) {
                // Close MSR
                parameter.bixolonPrinter.msrClose();
                // Open MSR again
                parameter.bixolonPrinter.msrOpen();
                // Set event enabled
                parameter.bixolonPrinter.setDataEventEnabled(true);
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }


    /**
     * Passes this as the listener so that swipes reach dataOccurred. The printer is opened by the
     * device's Bluetooth address. Returns null when there is no matching paired device or
     * printerOpen fails.
     */
    private BixolonPrinter getBixolonPrinter() {
        // The Bluetooth adapter API this relies on exists only from API level 5 (Eclair), so older
        // systems get null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            BluetoothDevice bixolonDevice = getBixolonPairedDevice();
            if (bixolonDevice != null) {
                BixolonPrinter bixolonPrinter = new BixolonPrinter(context, this);
                boolean opened = bixolonPrinter.printerOpen(bixolonDevice.getAddress());
                if (opened) {
                    return bixolonPrinter;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the first bonded device whose name equals "SPP-R200III" exactly (the match is
     * case-sensitive). Returns null when the device has no Bluetooth adapter or no bonded device
     * matches.
     */
    private BluetoothDevice getBixolonPairedDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                return null;
            }
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            for (BluetoothDevice bt : pairedDevices) {
                if ("SPP-R200III".equals(bt.getName())) {
                    return bt;
                }
            }
        }

        return null;
    }

    /**
     * Each non-empty ksns[i] is stored under KEY_TRACK[i], so ksns must be no longer than
     * KEY_TRACK. For example, ["A", "", "B"] gives success plus KEY_TRACK[0]="A" and
     * KEY_TRACK[2]="B". A call with no tracks sends only success.
     */
    private void onCommandResult(boolean success, String... ksns) {

        JSONObject jsonObject = new JSONObject();


        try {
            // Success is sent as the string "true" or "false", not as a JSON boolean.
            jsonObject.put("success", String.valueOf(success));

            if (ksns != null) {

                int length = ksns.length;

                for (int i = 0; i < length; i++) {
                    if (!TextUtils.isEmpty(ksns[i])) {
                        jsonObject.put(Constants.HtmlCommands.Result.KEY_TRACK[i], ksns[i]);
                    }

                }

            }

            // Posting to the main looper means the callback runs on the main thread whichever
            // thread reported the result.
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onCommandResult(tag, getCommand(), jsonObject);
            });

        } catch (JSONException e) {
            // If building the JSON fails, nothing is reported to the callback.
            e.printStackTrace();

        }


    }


    /**
     * For request code 0, shows a non-empty "error" extra as a toast; other request codes and null
     * data are ignored.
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
        return HtmlCommandsEnum.ACTION_BIXOLON_CARD_READER;
    }

    /**
     * Reports success true with whatever tracks were read, because track contents are not checked.
     * Empty tracks are simply left out by onCommandResult.
     */
    @Override
    public void dataOccurred(DataEvent e) {
        if(progress != null && progress.isShowing())
            progress.dismiss();

        List<String> ksnsDecoded = new ArrayList<>();
        int amount = Constants.HtmlCommands.Result.KEY_TRACK.length;

        // Track numbers start at 1, so track 1 lands under KEY_TRACK[0]. With 4 keys, tracks 1 to 4
        // are read.
        for (int i = 1; i <= amount; i++){
            ksnsDecoded.add(bixolonPrinter.getTrackData(i));
        }

        // The reader and the printer are closed after a single swipe.
        bixolonPrinter.msrClose();
        bixolonPrinter.setDataEventEnabled(false);
        bixolonPrinter.printerClose();

        onCommandResult(true, ksnsDecoded.toArray(new String[0]));
    }


}
