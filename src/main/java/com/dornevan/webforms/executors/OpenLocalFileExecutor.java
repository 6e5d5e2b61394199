/*
 * Opens a file, named by a path relative to the host's index HTML directory, in whatever app the
 * user picks from a chooser. The path is resolved against that directory. If its canonical form
 * lies outside it, the request is only logged and rejected, and a missing file or an empty path is
 * likewise just logged. On Android N and later the file is exposed through a FileProvider content
 * URI with read permission granted, while earlier versions get a plain file URI. No result is ever
 * sent back to the callback.
 */
package com.dornevan.webforms.executors;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dornevan.utils.LogUtils;
import com.dornevan.webforms.enums.HtmlCommandsEnum;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class OpenLocalFileExecutor implements HtmlCommandExecutor {
	@Override
	public boolean executeCommand(Context context, String tag, JSONObject params, HtmlCommandExecutionCallback callback) {
		LogUtils.d(OpenLocalFileExecutor.class.getSimpleName(), "OpenLocalFileExecutor called");

		String partialFilePath = null;
		if (params != null)
		{
			partialFilePath = params.optString("filePath");
		}

		if (!TextUtils.isEmpty(partialFilePath))
		{
			// Builds the base through the same File constructor as the target, with an empty
			// child, so both paths are resolved the same way before they are compared.
			File baseDir = new File(callback.getIndexHtmlDirectory(), "");
			File file = new File(callback.getIndexHtmlDirectory(), partialFilePath);
			if (!isWithinDirectory(baseDir, file))
			{
				LogUtils.e(OpenLocalFileExecutor.class.getSimpleName(), "file outside of index directory: " + partialFilePath);
			}
			else if (file.exists())
			{
				Intent myIntent = new Intent();
				myIntent.setAction(Intent.ACTION_VIEW);
				Uri uri;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					myIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// The authority is the package name plus ".FileProvider", so the manifest's
					// provider must be declared with that exact authority.
					uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
				} else {
					uri = Uri.fromFile(file);
				}
				myIntent.setData(uri);
				context.startActivity(Intent.createChooser(myIntent, null));
			} else {
				LogUtils.e(OpenLocalFileExecutor.class.getSimpleName(), "file not exists: " + file.getAbsolutePath());
			}
		} else {
			LogUtils.e(OpenLocalFileExecutor.class.getSimpleName(), "partialFilePath is empty");
		}

		return true;
	}

	/**
	 * Compares canonical paths, which resolve ".." segments and symbolic links, so "../x" is
	 * caught. The separator is added before the prefix test so that a base "www" does not accept
	 * "www2/f", while the base itself still counts as inside. Any IOException during resolution
	 * counts as outside.
	 */
	private static boolean isWithinDirectory(File baseDir, File file) {
		try {
			String basePath = baseDir.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return filePath.equals(basePath) || filePath.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public HtmlCommandsEnum getCommand() {
		return HtmlCommandsEnum.ACTION_OPEN_LOCAL_FILE;
	}

	@Override
	public void onActivityResultForCommand(int resultCode, Intent data) {

	}
}
