/*
 * Wraps one camera frame bitmap as an overlay graphic and stretches it over the whole canvas,
 * whatever the bitmap's own proportions.
 */
package com.dornevan.webforms.faceDetectorGraphic.camera1.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Graphic that draws the analysed camera frame over the whole overlay.
 */
public class CameraImageGraphic extends GraphicOverlay.Graphic {

    private final Bitmap mBitmap;

    public CameraImageGraphic(GraphicOverlay<?> overlay, Bitmap bitmap) {
        super(overlay);
        mBitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // The null source rectangle takes the whole bitmap, and no paint is needed.
        canvas.drawBitmap(mBitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
    }
}
