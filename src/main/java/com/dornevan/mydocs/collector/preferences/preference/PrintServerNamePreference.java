/*
 * Edits the print server name in a dialog with one text field. Building the dialog view seeds a
 * shared StringBuilder from the persisted value, and a text watcher copies every edit into that
 * builder. On OK the trimmed builder contents are persisted and the shared
 * DocsApplicationPreferences is loaded again; Cancel leaves storage untouched. The summary shows
 * the persisted value, falling back to the name held by DocsApplicationPreferences.
 */
package com.dornevan.mydocs.collector.preferences.preference;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.preferences.preference.DialogXPreferenceQCompat;

public class PrintServerNamePreference extends DialogXPreferenceQCompat {
    public PrintServerNamePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Holds the text being edited; it is recreated each time the dialog view is built and is the
     * only thing read when saving.
     */
    private StringBuilder mCurrentUrlValue;

    @Override
    protected View onCreateDialogView() {
        mCurrentUrlValue = new StringBuilder();
        // The name from DocsApplicationPreferences is only the default used when nothing has been
        // persisted under this key.
        mCurrentUrlValue.append(getPersistedString(DocsApplicationPreferences.get().getPrintServerName()));
        View result = LayoutInflater.from(getContext()).inflate(R.layout.print_server_name_preference_dialog, null);
        EditText editText = result.findViewById(R.id.edittext);
        // The watcher is attached before setText, so the initial text also passes through it and
        // the builder keeps matching the field.
        editText.addTextChangedListener(new EditTextWatcher(mCurrentUrlValue));
        editText.setText(mCurrentUrlValue.toString());
        editText.setSelection(editText.getText().length());
        return result;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> acceptButton());
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> cancelButton());

    }

    private void cancelButton() {
        // Each button handler calls onDialogClosed itself and then cancels the dialog.
        onDialogClosed(false);
        getDialog().cancel();
    }

    private void acceptButton() {
        onDialogClosed(true);
        getDialog().cancel();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (!positiveResult) {
            return;
        }
        if (shouldPersist()) {
            // Only outer whitespace is removed, so "  printhost01 " is stored as "printhost01".
            persistString(mCurrentUrlValue.toString().trim());
            // Loading again after the write lets later reads through DocsApplicationPreferences
            // see the new name.
            DocsApplicationPreferences.get().load(getContext());
        }
        notifyChanged();
    }

    @Override
    public CharSequence getSummary() {
        return getPersistedString(DocsApplicationPreferences.get().getPrintServerName());
    }

    private class EditTextWatcher implements TextWatcher {
        private StringBuilder strBuilder;

        EditTextWatcher(StringBuilder toChangeStringBuilder) {
            this.strBuilder = toChangeStringBuilder;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Replaces the whole builder with the field's full text instead of applying only the
            // changed range.
            strBuilder.setLength(0);
            strBuilder.append(s.toString());
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }
}
