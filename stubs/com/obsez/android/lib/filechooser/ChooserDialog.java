/* Stand-in for the unserved file chooser library (com.obsez.android.lib.filechooser): a list dialog that walks the
   folders from a start folder; picking a file hands it to the chosen listener. */
package com.obsez.android.lib.filechooser;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dialog for choosing a file: lists the folder's sub-folders and files (with their dates), ".." goes
 * up, a folder opens, a file is chosen.
 */
public class ChooserDialog {

    /** Receives the chosen file. */
    public interface Result {
        void onChoosePath(String path, File pathFile);
    }

    private final Context mContext;
    private File mCurrentDir;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
    private boolean mCancelOnTouchOutside;
    private Result mResult;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private AlertDialog mDialog;

    public ChooserDialog(Context context) {
        mContext = context;
    }

    /** Folder the dialog opens in. */
    public ChooserDialog withStartFile(String startFile) {
        mCurrentDir = new File(startFile);
        return this;
    }

    /** Format of the dates shown beside the files. */
    public ChooserDialog withDateFormat(String format) {
        mDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return this;
    }

    public ChooserDialog cancelOnTouchOutside(boolean cancel) {
        mCancelOnTouchOutside = cancel;
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        mResult = result;
        return this;
    }

    public ChooserDialog withOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
        return this;
    }

    /** Prepares the dialog. */
    public ChooserDialog build() {
        return this;
    }

    /** Shows the content of the current folder. */
    public ChooserDialog show() {
        final List<File> entries = listEntries();
        String[] labels = new String[entries.size()];
        for (int i = 0; i < labels.length; i++) {
            File entry = entries.get(i);
            if (i == 0 && mCurrentDir.getParentFile() != null && entry.equals(mCurrentDir.getParentFile())) {
                labels[i] = "..";
            } else if (entry.isDirectory()) {
                labels[i] = entry.getName() + "/";
            } else {
                labels[i] = entry.getName() + "  " + mDateFormat.format(new Date(entry.lastModified()));
            }
        }
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(mCurrentDir.getAbsolutePath())
                .setItems(labels, (dialog, which) -> onEntryClicked(entries.get(which)))
                .setOnCancelListener(mOnCancelListener)
                .create();
        mDialog.setCanceledOnTouchOutside(mCancelOnTouchOutside);
        mDialog.show();
        return this;
    }

    private void onEntryClicked(File entry) {
        if (entry.isDirectory()) {
            mCurrentDir = entry;
            show();
        } else if (mResult != null) {
            mResult.onChoosePath(entry.getAbsolutePath(), entry);
        }
    }

    /** ".." (when there is a parent), then the folders, then the files, each sorted by name. */
    private List<File> listEntries() {
        List<File> entries = new ArrayList<>();
        if (mCurrentDir.getParentFile() != null) {
            entries.add(mCurrentDir.getParentFile());
        }
        File[] children = mCurrentDir.listFiles();
        if (children != null) {
            Arrays.sort(children, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            for (File child : children) {
                if (child.isDirectory()) {
                    entries.add(child);
                }
            }
            for (File child : children) {
                if (!child.isDirectory()) {
                    entries.add(child);
                }
            }
        }
        return entries;
    }
}
