/*
 * Switching this checkbox off is immediate, but switching it on needs a confirmation and a check
 * that a valid drop box exists. When the box is unchecked, onClick shows a dialog whose Continue
 * button calls startValidation. startValidation shows a blocking progress dialog and runs
 * requestValidation through BaseAsyncTask.exec. requestValidation gets the drop box managers and a
 * result from DocDraftsWorker, and adds an error when the list is empty or no manager is valid.
 * onRequestValidated then either checks the box or shows the error text.
 */
package com.dornevan.mydocs.collector.preferences.preference;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.preference.CheckBoxPreference;

import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.service.sync.workers.DocDraftsWorker;
import com.dornevan.mydocs.collector.web.dropbox.DropBoxManager;
import com.dornevan.web.QuatenusWSUtils;

import java.util.List;

public class DraftEnableCheckBoxPreference extends CheckBoxPreference {

    public DraftEnableCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DraftEnableCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DraftEnableCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraftEnableCheckBoxPreference(Context context) {
        super(context);
    }


    @Override
    protected void onClick() {
        // Only the checked-to-unchecked direction goes straight to CheckBoxPreference's toggle.
        if ( isChecked() ) {
            super.onClick();
        }else {
            final AlertDialog.Builder builder = new AlertDialog.Builder( getContext(), R.style.dialog_style_alert );
            builder.setTitle(R.string.draft_activation);
            builder.setMessage(R.string.draft_activation_message);

            builder.setPositiveButton(R.string.generic_continue, (dialog, which) -> {
                dialog.dismiss();
                startValidation();
            });

            builder.setNegativeButton( R.string.generic_cancel, null );

            builder.show();
        }
    }

    private void startValidation() {
        // Not cancelable, so the user cannot dismiss it while validation runs; the result handler
        // dismisses it before acting on the outcome.
        final ProgressDialog pd = ProgressDialog.show( getContext(), "", getContext().getString(R.string.draft_activation_please_wait), true, false );

        BaseAsyncTask.exec(this, (param, second) -> {
            return requestValidation(second);
        }, result -> {
            pd.dismiss();
            onRequestValidated(this, result);
        } );
    }

    private QuatenusWSUtils.OnWebServiceResultError requestValidation(final DraftEnableCheckBoxPreference param) {
        Pair<List<DropBoxManager>, QuatenusWSUtils.OnWebServiceResultError> dropBoxes = DocDraftsWorker.getDropboxManagers( param.getContext() );

        List<DropBoxManager> dbManagers = dropBoxes.first;

        QuatenusWSUtils.OnWebServiceResultError result = dropBoxes.second;

        // A failed lookup is returned unchanged; the managers are checked only when the lookup
        // succeeded.
        boolean success = result.isSuccess();

        if ( success ) {
            if ( !dbManagers.isEmpty() ) {
                boolean atLeastOneIsValid = false;

                for (DropBoxManager dbm : dbManagers) {
                    // Stops at the first manager whose isValid is true. For example, with three
                    // managers where only the second is valid, the loop ends there and the third
                    // is not asked.
                    atLeastOneIsValid = dbm.isValid();
                    if(atLeastOneIsValid){
                        break;
                    }
                }

                if ( !atLeastOneIsValid ) {
                    result.onError(param.getContext().getString(R.string.draft_activation_error_none_valid));
                }
            }else {
                result.onError(param.getContext().getString(R.string.draft_activation_error_none));
            }
        }

        return result;
    }

    private void onRequestValidated(DraftEnableCheckBoxPreference param, QuatenusWSUtils.OnWebServiceResultError dropBoxes) {
        boolean success = dropBoxes.isSuccess();

        if ( success ) {
            // Reached only with a successful result. setChecked changes the state without going
            // back through onClick. On failure the box stays unchecked and the dialog shows
            // getError.
            param.setChecked( true );
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(param.getContext(), R.style.dialog_style_alert );
            builder.setTitle(R.string.draft_activation);
            builder.setMessage(dropBoxes.getError());

            builder.setPositiveButton(R.string.close, null);

            builder.show();
        }
    }

}
