/*
 * Edits a number of days in a dialog, accepting only whole values from 1 to 365 and showing an
 * error otherwise. onCreateDialogView fills the shared StringBuilder mCurrentUrlValue with the
 * persisted value, and an EditTextWatcher keeps it equal to the field's text. showDialog replaces
 * the OK handler so that an invalid entry keeps the dialog open. onDialogClosed parses the
 * builder, turns delta sync off, persists the number and reloads DocsApplicationPreferences.
 */
package com.dornevan.mydocs.collector.preferences.preference;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.preferences.preference.DialogXPreferenceQCompat;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.MessageBox;

public class DocsSyncIntervalDaysPreference extends DialogXPreferenceQCompat {

    /**
     * Mirrors the EditText content. It is recreated each time the dialog view is built, and both
     * the OK check and onDialogClosed read it.
     */
    private StringBuilder mCurrentUrlValue;

    public DocsSyncIntervalDaysPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateDialogView() {

        mCurrentUrlValue = new StringBuilder();
        // When nothing is persisted for this key, this falls back to the interval held by
        // DocsApplicationPreferences.
        mCurrentUrlValue.append( getPersistedInt(DocsApplicationPreferences.get().getSyncDocsIntervalDays() ) );

        View v = LayoutInflater.from(getContext()).inflate( R.layout.docs_sync_interval_preference_dialog, null );

        EditText edittext = v.findViewById(R.id.edittext);

        // The watcher is attached before setText, so setText passes through onTextChanged and
        // rewrites the builder with the same text.
        edittext.addTextChangedListener(new EditTextWatcher(mCurrentUrlValue));
        edittext.setText(mCurrentUrlValue.toString());
        edittext.setSelection( edittext.getText().length() );

        return v;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> acceptButton());
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> cancelButton());
    }

    private void cancelButton() {
        // onDialogClosed is called directly here, before the dialog is cancelled.
        onDialogClosed(false);
        getDialog().cancel();
    }

    private void acceptButton() {
        onDialogClosed(true);
        getDialog().cancel();
    }

    @Override
    protected void showDialog(Dialog state) {
        super.showDialog(state);

        // "hack" para o dialog nunca ser fechado.
        Button positiveButton = ((AlertDialog) getDialog()).getButton( AlertDialog.BUTTON_POSITIVE );

        positiveButton.setOnClickListener(v -> {
            String currentValue = mCurrentUrlValue.toString().trim();
            // Empty or unparsable text leaves 0, which fails the range check. For example, "400"
            // fails, "30" passes, and " 7 " passes after trim.
            int valueToInt = 0;

            if(!TextUtils.isEmpty(currentValue)) {
                try {
                    valueToInt = Integer.parseInt(currentValue);
                } catch(NumberFormatException ee) {
                    LogUtils.printException(ee);
                }
            }

            if(valueToInt > 0 && valueToInt <= 365 ) {
                acceptButton();
            }else {
                MessageBox.msgBoxOk(getContext(), getContext().getString(R.string.generic_attention), getContext().getString(R.string.preference_docs_sync_interval_error), null);
            }
        });
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if(!positiveResult) {
            return;
        }

        // Nothing is written when the preference does not persist, but notifyChanged still runs so
        // the summary is redrawn.
        if(shouldPersist()) {
            String currentValue = mCurrentUrlValue.toString().trim();

            if(!TextUtils.isEmpty( currentValue )) {
                try {
                    int valueToInt = Integer.parseInt(currentValue);

                    // The order is: delta sync is switched off and saved, then the day count is
                    // persisted, then the preferences object is reloaded with the context.
                    DocsApplicationPreferences.get().setSyncDocsWithDeltas(false).save();

                    persistInt(valueToInt);

                    DocsApplicationPreferences.get().load(getContext());
                }catch (NumberFormatException ignored) {
                    LogUtils.printException(ignored);
                }
            }
        }

        notifyChanged();
    }

    @Override
    public CharSequence getSummary() {
        int daysPeriod = getPersistedInt(DocsApplicationPreferences.get().getSyncDocsIntervalDays());
        // getQuantityString picks the plural form from daysPeriod under the current locale's rules
        // and passes daysPeriod again as the format argument.
        return getContext().getResources().getQuantityString(R.plurals.days, daysPeriod, daysPeriod);
    }

    private class EditTextWatcher implements TextWatcher {
        private StringBuilder strBuilder;

        EditTextWatcher(StringBuilder sb){
            strBuilder = sb;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Replaces the whole builder content on each change instead of applying only the edited
         * range.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            strBuilder.setLength(0);
            strBuilder.append(s.toString());
        }

        public void afterTextChanged(Editable s) {

        }
    }
}
