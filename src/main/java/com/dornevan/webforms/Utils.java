package com.dornevan.webforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * File and image helpers of the web-form commands: the media file a command writes, and the
 * decoding and shrinking of the pictures it stores.
 */
public final class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    /** JPEG quality used when a picture is written back after resizing. */
    private static final int JPEG_QUALITY = 90;

    private Utils() {
    }

    /**
     * The file {@code fileName} in folder {@code directoryPath}; the folder and an empty file are
     * created when missing, an existing file is kept as it is.
     */
    public static File createNewFile(String directoryPath, String fileName) {
        File directory = new File(directoryPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e(TAG, "createNewFile " + file, e);
            }
        }
        return file;
    }

    /**
     * Decodes the picture in {@code file}, first with {@code sampleSize}; when memory runs out the
     * sample size is doubled and decoding tried again, {@code maxTries} times at most. Null when the
     * file can't be decoded.
     */
    public static Bitmap getImageFromFile(File file, int sampleSize, int maxTries) {
        if (file == null || !file.exists()) {
            return null;
        }
        int inSampleSize = Math.max(1, sampleSize);
        for (int attempt = 0; attempt < maxTries; attempt++) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = inSampleSize;
                return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            } catch (OutOfMemoryError e) {
                Log.w(TAG, "getImageFromFile: out of memory with sample size " + inSampleSize);
                inSampleSize *= 2;
            }
        }
        return null;
    }

    /**
     * Shrinks the picture in {@code file} in place so that it fits {@code maxWidth} x
     * {@code maxHeight}, keeping its proportions; a smaller picture is left untouched. PNG files
     * stay PNG, others are written as JPEG. True when the file fits afterwards.
     */
    public static boolean resizeImage(Context context, int maxWidth, int maxHeight, File file) {
        if (file == null || !file.exists() || maxWidth <= 0 || maxHeight <= 0) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            return false;
        }
        if (width <= maxWidth && height <= maxHeight) {
            return true;
        }
        float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));

        int sampleSize = 1;
        while (width / (sampleSize * 2) >= newWidth && height / (sampleSize * 2) >= newHeight) {
            sampleSize *= 2;
        }
        Bitmap source = getImageFromFile(file, sampleSize, 5);
        if (source == null) {
            return false;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
        boolean png = file.getName().toLowerCase(Locale.ROOT).endsWith(".png");
        boolean written = false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            written = scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "resizeImage " + file, e);
        } finally {
            if (scaled != source) {
                scaled.recycle();
            }
            source.recycle();
        }
        return written;
    }

    /**
     * Tells whether a file extension (".jpg" or "jpg") names a picture format.
     */
    public static boolean isImage(String extension) {
        if (extension == null) {
            return false;
        }
        String ext = extension.toLowerCase(Locale.ROOT);
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        switch (ext) {
            case "jpg":
            case "jpeg":
            case "png":
            case "bmp":
            case "gif":
            case "webp":
                return true;
            default:
                return false;
        }
    }
}
