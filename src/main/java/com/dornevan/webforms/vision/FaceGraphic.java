package com.dornevan.webforms.vision;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;

import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;
import com.dornevan.display.SecondDisplayUtils;

/**
 * Graphic instance for rendering face position, size, and ID within an associated graphic
 * overlay view.
 */
public class FaceGraphic extends GraphicOverlay.Graphic {
    private static final float FACE_POSITION_RADIUS = 4.0f;

    private int mFaceId;
    private Face mFace;
    private final boolean isDoubleScreen;

    public FaceGraphic(GraphicOverlay overlay) {
        super(overlay);
        mFaceId = 0;
        mFace = null;
        isDoubleScreen = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && SecondDisplayUtils.isDoubleScreen(overlay.getContext());
    }

    public void setId(int id) {
        mFaceId = id;
    }

    /**
     * Updates the face instance from the detection of the most recent frame.  Invalidates the
     * relevant portions of the overlay to trigger a redraw.
     */
    public void updateFace(Face face) {
        mFace = face;
        postInvalidate();
    }

    /**
     * Draws the face annotations for position on the supplied canvas.
     */
    @Override
    public void draw(Canvas canvas) {
        // Reads mFace once, so an updateFace from the detector thread cannot swap the face partway
        // through drawing.
        Face face = mFace;
        if (face == null) {
            return;
        }

        // Face centre in preview coordinates, which is then mapped to view coordinates below.
        float x = face.getPosition().x + face.getWidth() / 2;
        float y = face.getPosition().y + face.getHeight() / 2;

        GraphicOverlay overlay = getOverlay();
        Paint paint = overlay.getFacePaint();

        float cx = translateX(x);
        float cy = translateY(y);

        // Draws a small circle for the detected face position.
        canvas.drawCircle(cx, cy, FACE_POSITION_RADIUS, paint);

        // Draws a landmark for the cheeks and the eyes.
        for (Landmark landmark : face.getLandmarks()) {
            int type = landmark.getType();
            if (type == Landmark.LEFT_CHEEK || type == Landmark.LEFT_EYE
                || type == Landmark.RIGHT_CHEEK || type == Landmark.RIGHT_EYE) {
                canvas.drawCircle(translateX(landmark.getPosition().x), translateY(landmark.getPosition().y),
                    FACE_POSITION_RADIUS, paint);
            }
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Square box centred on the face, with half-side equal to the larger face dimension,
        // doubled unless on a double screen. For example, a 80x100 face gives a half-side of 200
        // and a 400-wide box.
        float boxWidth = Math.max(face.getWidth(), face.getHeight());
        if (!isDoubleScreen) boxWidth *= 2;

        float left = cx - boxWidth;
        float top = cy - boxWidth;
        float right = cx + boxWidth;
        float bottom = cy + boxWidth;

        RectF rectF = new RectF(left, top, right, bottom);

        // A face is valid only when exactly one graphic is in the overlay and the whole box lies
        // inside the canvas. Otherwise the published valid face and rect are cleared.
        if (overlay.getCount() != 1 || left < 0 || top < 0 || right > width || bottom > height) {
            overlay.setValidFaceRect(null);
            overlay.setValidFace(null);
            canvas.drawRect(rectF, overlay.getBoxPaintRed());
        } else {
            // Stores the rect as percentages of the canvas (0..100). For example, left 50 on a
            // 500-wide canvas becomes 10.
            overlay.setValidFaceRect(new RectF(100 * left / width, 100 * top / height,
                100 * right / width, 100 * bottom / height));
            overlay.setValidFace(face);
            canvas.drawRect(rectF, overlay.getBoxPaintGreen());
        }

    }
}
