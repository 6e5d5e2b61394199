/*
 * Lets the user pick a file from external storage and copies it into the media files directory for
 * a web form. executeCommand stores its inputs and shows a file chooser. A chosen file within the
 * size limit starts a MoveFileTask on the thread pool, and a larger one only shows a toast. The
 * task copies the file through a temp file in the cache into a destination named after the tag;
 * for images it also copies EXIF data and resizes, then reports a JSON result to the callback.
 * executeCommand returns true once the chooser is shown, and the outcome arrives later.
 */
package com.dornevan.webforms.executors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.obsez.android.lib.filechooser.ChooserDialog;
import com.dornevan.utils.FileUtils;
import com.dornevan.webforms.R;
import com.dornevan.webforms.Utils;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.bravaren.widget.QToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadExecutor implements HtmlCommandExecutor {


    private String tag;
    private Context context;
    private HtmlCommandExecutionCallback callback;
    private JSONObject params;

    private ChooserDialog chooserDialog;


    @Override
    public boolean executeCommand(Context context, String tag, JSONObject params, HtmlCommandExecutionCallback callback) {
        this.context = context;
        this.callback = callback;
        this.params = params;
        this.tag = tag;

        // size is in kilobytes and is compared with the file length divided by 1024 using integer
        // division: a 5,000,000-byte file gives 4882, which passes the default of 10240, and any
        // remainder under 1024 bytes is ignored.
        long size = this.params != null ? this.params.optLong("size", 10240) : 10240; //default max size 10 MB

        // The chooser opens at the external storage root; cancelling it or touching outside only
        // closes it, so no result is sent for this command.
        chooserDialog = new ChooserDialog(this.context)
                .withStartFile(Environment.getExternalStorageDirectory().getAbsolutePath())
                .withDateFormat("dd/MM/yyyy HH:mm:ss")
                .cancelOnTouchOutside(true)
                .withChosenListener((path, pathFile) -> {

                    if ((pathFile.length() / 1024) <= size) {

                        // The extension is taken after the last dot of the file name. "/sdcard/a/report.pdf" gives
                        // ".pdf", and a name with no dot gives "." followed by the whole name.
                        String[] pa = pathFile.getName().split("\\.");
                        String ext = "." + pa[pa.length - 1];
                        Uri path1 = Uri.fromFile(pathFile);

                        MoveFileTask moveTask = new MoveFileTask(FileUploadExecutor.this, path1, path, ext);
                        moveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } else {
                        QToast.showQText(this.context, R.string.file_big, 1);
                    }
                })
                .withOnCancelListener(DialogInterface::cancel)
                .build();

        chooserDialog.show();
        return true;
    }

    /**
     * Only a cancel that carries an error extra has an effect, shown as a toast; nothing is sent
     * to the callback here.
     */
    @Override
    public void onActivityResultForCommand(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED && data != null) {
            String error = data.getStringExtra("error");
            if (!TextUtils.isEmpty(error)) {
                QToast.makeQText(context, error, 0).show();
            }
        }
    }

    @Override
    public HtmlCommandsEnum getCommand() {
        return HtmlCommandsEnum.FILE_UPLOAD;
    }


    /**
     * Copies one chosen file on a background thread and reports the outcome when done. It reads
     * the outer executor's context, tag, params and callback, so those must be set before the task
     * is created.
     */
    private class MoveFileTask extends AsyncTask<Void,Void, Boolean> {

        private final FileUploadExecutor mExecutor;
        private final File mDestinationFile;
        private final Uri mUri;
        private final String mFilePath;
        private final String mExtension;
        private ProgressDialog progressDialog;

        MoveFileTask(FileUploadExecutor executor, Uri uri, String filePath, String extension) {
            mExecutor = executor;
            mUri = uri;
            mFilePath = filePath;
            mExtension = extension;
            // new File(tag).getName() drops any directory part of the tag, so tag forms/doc1 with
            // extension .pdf gives doc1.pdf in the media directory.
            mDestinationFile = Utils.createNewFile(mExecutor.callback.getMediaFilesDirectory().getAbsolutePath(), new File(executor.tag).getName() + extension);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mExecutor.context);
            progressDialog.setMessage(mExecutor.context.getResources().getText(R.string.msg_load));
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            if (mUri != null) {

                InputStream is = null;
                // If opening the stream fails, is stays null and the task returns false without
                // creating any file.
                try {
                     is = mExecutor.context.getContentResolver().openInputStream(mUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                if (is != null) {
                    // The source is first written to a cache file named after the tag, with no
                    // extension, and then copied from there.
                    File tempFile = new File(mExecutor.context.getCacheDir().getAbsolutePath() + "/" + new File(mExecutor.tag).getName());
                    writeFile(is, tempFile);

                    if (tempFile.exists()) {
                        try {
                            // The old destination is deleted when it exists or its name contains
                            // the tag, so the copy starts from an empty target.
                            if (mDestinationFile.exists() || mDestinationFile.getName().contains(mExecutor.tag)) {
                                mDestinationFile.delete();
                            }

                            FileUtils.copyFile(tempFile, mDestinationFile);
                            if (Utils.isImage(mExtension)) {
                                // EXIF is copied from the temp file only for .jpg and .jpeg,
                                // matched case-sensitively, before resizing. Width and height
                                // default to 800 and are capped at 800.
                                if (mExtension.equals(".jpg") || mExtension.equals(".jpeg")) {
                                    FileUtils.copyExif(tempFile.getAbsolutePath(), mDestinationFile.getAbsolutePath());
                                }
                                int width = 800, height = 800;
                                if (mExecutor.params != null) {
                                    width = mExecutor.params.optInt("width", width);
                                    height = mExecutor.params.optInt("height", height);
                                }
                                if (width > 800) width = 800;
                                if (height > 800) height = 800;
                                Utils.resizeImage(mExecutor.context, width, height, mDestinationFile);
                            }
                            return true;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            boolean exists = mDestinationFile.exists();

            // A partly written destination is deleted on failure; success in the JSON needs both a
            // true task result and an existing file.
            if (!success && exists) {
                mDestinationFile.delete();
            }

            JSONObject object = new JSONObject();
            try {
                object.put("success", success && exists);

                if (success) {
                    String url = mFilePath;
                    String[] parts = url.split("/");
                    object.put("filePath", "file://" + mDestinationFile.getAbsolutePath());
                    // path is the last segment of the chooser path, so /sdcard/Download/report.pdf
                    // gives report.pdf, while filePath points to the copy.
                    object.put("path", parts[parts.length - 1]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            mExecutor.callback.onCommandResult(mExecutor.tag, mExecutor.getCommand(), object);
        }

        /**
         * Streams in to dst through a 1 KB buffer until read returns 0 or -1. On any error the
         * partial dst is deleted, and the finally block closes out and then in.
         */
        void writeFile(InputStream in, File dst) {
            OutputStream out = null;
            try {
                out = new FileOutputStream(dst);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dst.delete();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
