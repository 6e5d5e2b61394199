/*
 * Lets the web form pick an image from the gallery and returns a processed JPEG copy.
 * executeCommand stores the context, tag, parameters and callback in fields, then launches
 * ACTION_PICK. The result handler resolves the picked content URI to a file path through the media
 * store and starts RotateImageTask. Behind a non-cancellable progress dialog, that task
 * straightens the image by its rotation, copies it to a tag-named file in the media directory and
 * resizes it within the requested bounds. It then reports success and the file URL and restores
 * page state with that URL.
 */
package com.dornevan.webforms.executors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.dornevan.utils.FileUtils;
import com.dornevan.utils.ImageUtils;
import com.dornevan.webforms.R;
import com.dornevan.webforms.Utils;
import com.dornevan.webforms.enums.HtmlCommandsEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoPickerExecutor implements HtmlCommandExecutor {

	/**
	 * Filled by executeCommand and read later by the result handler and the background task, so a
	 * command must be executed before its result is delivered.
	 */
	private Context mContext;
	private String mTag;
	private JSONObject mParams;
	private HtmlCommandExecutionCallback mCallback;

	@Override
	public boolean executeCommand(Context context, String tag, JSONObject params, HtmlCommandExecutionCallback callback) {
		mContext = context;
		mTag = tag;
		mCallback = callback;
		mParams = params;

		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		callback.startActivityForResult(getCommand(), this, intent);

		return true;
	}

	@Override
	public void onActivityResultForCommand(int resultCode, Intent data)
	{
		String imagePath = null;

		if (resultCode == Activity.RESULT_OK && data != null)
		{
			Uri selectedImage = data.getData();

			if (selectedImage != null)
			{
				// Asks the media store for the DATA column, the file-system path behind the
				// content URI; if the provider returns no cursor or no row, imagePath stays null.
				String[] filePath = {MediaStore.Images.Media.DATA};
				Cursor cursor = mContext.getContentResolver().query(selectedImage, filePath, null, null, null);

				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							int columnIndex = cursor.getColumnIndex(filePath[0]);
							imagePath = cursor.getString(columnIndex);
						}
					} finally {
						cursor.close();
					}
				}
			}
		}

		// The task starts even when nothing was picked or the path is unknown; with a null path,
		// doInBackground skips all file work and the reported outcome depends only on whether the
		// destination file exists.
		new RotateImageTask(this, imagePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public HtmlCommandsEnum getCommand() {
		return HtmlCommandsEnum.ACTION_PICK;
	}

	private class RotateImageTask extends AsyncTask<Void, Void, Void> {
		private final PhotoPickerExecutor mExecutor;
		private final String mFilePath;
		private final File mDestinationFile;

		private ProgressDialog mDialog;

		RotateImageTask(PhotoPickerExecutor executor, String path) {
			mExecutor = executor;
			mFilePath = path;
			// The destination name is the last path segment of the tag plus ".jpg"; for example,
			// tag "forms/photo1" gives "photo1.jpg" in the media files directory.
			mDestinationFile = Utils.createNewFile(mExecutor.mCallback.getMediaFilesDirectory().getAbsolutePath(), new File(mExecutor.mTag).getName() + ".jpg");
		}

		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and not cancellable, because the last argument is false, so the user
            // waits for the task; onPostExecute dismisses it.
            mDialog = ProgressDialog.show(mExecutor.mContext, "", mExecutor.mContext.getString(R.string.msg_processing), true, false);
        }

		@Override
		protected Void doInBackground(Void... params) {
			if (mFilePath != null)
			{
				File f = new File(mFilePath);
				if (f.exists())
				{
					// process and rotate picture, if needed
					int rotateAngle = ImageUtils.getImageRotation(mFilePath);
					// Temporary file beside the destination; it is deleted after copying whether
					// or not it was ever written.
					File rotatedFile = new File(mDestinationFile.getAbsolutePath() + ".tmp");
					if (rotateAngle != 0)
					{
						// If decoding, rotating or writing fails, f still points at the original
						// picture, so the unrotated image is copied instead.
						Bitmap bmp = Utils.getImageFromFile(f, 1, 5);

						if (bmp != null)
						{
							Bitmap rotated = ImageUtils.rotate(bmp, rotateAngle);
							bmp.recycle();

							if (rotated != null)
							{
								FileOutputStream outputStream = null;

								try {
									outputStream = new FileOutputStream(rotatedFile);
									if (!rotated.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
										throw new IOException("Could not write image");
									}
									outputStream.flush();

									ExifInterface exif = new ExifInterface(rotatedFile.getAbsolutePath());
									// The pixels are already rotated, so the orientation tag is
									// reset to normal to stop viewers from rotating the image a
									// second time.
									exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
									exif.saveAttributes();
									f = rotatedFile;
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									try {
										if (outputStream != null) {
											outputStream.close();
										}
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
					try {
						// Removes a file left by an earlier pick with the same tag so that the
						// copy replaces it.
						if (mDestinationFile.exists()) {
							mDestinationFile.delete();
						}
						FileUtils.copyFile(f, mDestinationFile);
						// The EXIF data is copied from f, which is the rotated temp file when
						// rotation succeeded, so the reset orientation carries over.
						FileUtils.copyExif(f.getAbsolutePath(), mDestinationFile.getAbsolutePath());

						// The requested size defaults to 800 by 800 and each side is capped at
						// 800; for example, width 1200 and height 600 become 800 and 600.
						int width = mExecutor.mParams.optInt("width", 800);
						int height = mExecutor.mParams.optInt("height", 800);
						if (width > 800) {
							width = 800;
						}
						if (height > 800) {
							height = 800;
						}

						Utils.resizeImage(mExecutor.mContext, width, height, mDestinationFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
					rotatedFile.delete();
				}
			}

			return null;
		}

		@Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            boolean fileWritten = mDestinationFile.exists();
            JSONObject result = new JSONObject();
            try {
                result.put("success", String.valueOf(fileWritten));
                if (fileWritten) {
                    result.put("filePath", "file://" + mDestinationFile.getAbsolutePath());
                }
            } catch (JSONException e) {
	            e.printStackTrace();
            }

            mExecutor.mCallback.onCommandResult(mExecutor.mTag, mExecutor.getCommand(), result);

            if (fileWritten) {
                try {
                    JSONObject resultObject = new JSONObject();
                    resultObject.put(mExecutor.mTag, "file://" + mDestinationFile.getAbsolutePath());
                    // Also pushes the same URL into page state as a one-key JSON object keyed by
                    // the tag, so the form field named by the tag shows the picture.
                    mExecutor.mCallback.restoreSinglePageState(resultObject.toString(), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
