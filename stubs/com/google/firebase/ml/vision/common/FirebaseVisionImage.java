/* Stand-in for the unserved Firebase ML Vision image: holds the picture as a Bitmap. */
package com.google.firebase.ml.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * A picture handed to a detector.
 */
public class FirebaseVisionImage {

    private final Bitmap mBitmap;

    private FirebaseVisionImage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /** The picture of a bitmap. */
    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(bitmap);
    }

    /** The picture read from a file or content URI; IOException when it can't be read or decoded. */
    public static FirebaseVisionImage fromFilePath(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Can't decode an image from " + uri);
            }
            return new FirebaseVisionImage(bitmap);
        }
    }

    /** The picture as a bitmap. */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
