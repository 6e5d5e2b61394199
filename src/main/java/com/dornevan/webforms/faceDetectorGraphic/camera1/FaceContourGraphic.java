/*
 * Draws an enlarged box around one detected face and, on each draw, reports whether that box fits
 * on the canvas along with the face's head angles and eye and smile probabilities. draw reads the
 * face once and hands it to checkPictureV2. That method maps the bounding box through translateX
 * and translateY and widens it by 30% of its size on every side. It strokes the box green when it
 * fits on the canvas and red when it does not, and it stores the box as canvas percentages in
 * finalRect. One FaceDetails object is refilled and passed to the details listener on every draw.
 */
package com.dornevan.webforms.faceDetectorGraphic.camera1;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.dornevan.webforms.faceDetectorGraphic.camera1.utils.GraphicOverlay;

/**
 * Graphic that frames a detected face and reports whether the frame lies within the preview.
 */
public class FaceContourGraphic extends GraphicOverlay.Graphic {

    /**
     * isFaceInPreviewListener and faceDetailsListener are invoked on every draw;
     * getPreviewSizeListener is read only by checkPicture, as a divisor.
     */
    private final GetPreviewSizeListener getPreviewSizeListener;
    private final IsFaceInPreviewListener isFaceInPreviewListener;
    private final FaceDetailsListener faceDetailsListener;

    private static final float FACE_POSITION_RADIUS = 4.0f;

    /**
     * faceRect and canvasRect are refilled with set by checkPicture rather than reallocated on
     * each draw.
     */
    private RectF faceRect;
    /**
     * Edges are percentages of the canvas width and height; checkPictureV2 sets it to null when
     * the enlarged box leaves the canvas, and it is an empty RectF until the first draw.
     */
    private RectF finalRect;
    private RectF canvasRect;
    private Paint rectPaintGreen;
    private Paint rectPaintRed;
    private Paint canvasPaint;
    private final Paint facePositionPaint;

    /**
     * checkPictureV2 refills this same instance, so the details listener receives the same object
     * each time with its fields overwritten.
     */
    private FaceDetails faceDetails;

    /**
     * Written only in the constructor; volatile makes that write visible to whichever thread later
     * runs draw.
     */
    private volatile FirebaseVisionFace firebaseVisionFace;

    public FaceContourGraphic(GraphicOverlay overlay, FirebaseVisionFace face, GetPreviewSizeListener getPreviewSizeListener, IsFaceInPreviewListener isFaceInPreviewListener, FaceDetailsListener faceDetailsListener) {
        super(overlay);

        this.getPreviewSizeListener = getPreviewSizeListener;
        this.isFaceInPreviewListener = isFaceInPreviewListener;
        this.faceDetailsListener = faceDetailsListener;

        firebaseVisionFace = face;

        faceRect = new RectF();
        canvasRect = new RectF();
        finalRect = new RectF();

        rectPaintGreen = new Paint();
        rectPaintGreen.setColor(Color.GREEN);
        rectPaintGreen.setStyle(Paint.Style.STROKE);
        rectPaintGreen.setStrokeWidth(5.0f);

        rectPaintRed = new Paint();
        rectPaintRed.setColor(Color.RED);
        rectPaintRed.setStyle(Paint.Style.STROKE);
        rectPaintRed.setStrokeWidth(5.0f);

        canvasPaint = new Paint();
        // A transparent stroke makes the canvas outline drawn in checkPicture invisible.
        canvasPaint.setColor(Color.TRANSPARENT);
        canvasPaint.setStyle(Paint.Style.STROKE);
        canvasPaint.setStrokeWidth(5.0f);

        facePositionPaint = new Paint();
        facePositionPaint.setColor(Color.WHITE);

        faceDetails = new FaceDetails();

    }

    @Override
    public void draw(Canvas canvas) {

        // Reading the field once into a local means the null check and the drawing use the same
        // face.
        FirebaseVisionFace face = firebaseVisionFace;
        if (face == null) {
            return;
        }

        checkPictureV2(canvas, face);

    }

    private void checkPictureV2(Canvas canvas, FirebaseVisionFace face) {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        float x0 = translateX(face.getBoundingBox().left);
        float y0 = translateY(face.getBoundingBox().top);
        float x1 = translateX(face.getBoundingBox().right);
        float y1 = translateY(face.getBoundingBox().bottom);

        // Enlarge the face box by 30% of its size on each side
        float x0n = x0 - 0.3f * (x1 - x0);
        float y0n = y0 - 0.3f * (y1 - y0);
        float x1n = x1 + 0.3f * (x1 - x0);
        float y1n = y1 + 0.3f * (y1 - y0);

        // Example: edges x 100 to 200 and y 150 to 350 become 70 to 230 and 90 to 410, so each
        // side grows by 60% overall.
        RectF nFaceRect = new RectF(x0n, y0n, x1n, y1n);

        // Edges equal to 0 or to the canvas size still count as inside.
        if (x0n >= 0 && y0n >= 0 && x1n <= canvasWidth && y1n <= canvasHeight) {
            // Called on every draw, not only when the answer changes. Example: on a 1080 x 1920
            // canvas the box 70, 90, 230, 410 becomes about 6.48, 4.69, 21.30, 21.35.
            isFaceInPreviewListener.isIn(true);
            // Face box as percentages of the canvas size
            finalRect = new RectF(
                    (x0n * 100) / canvasWidth,
                    (y0n * 100) / canvasHeight,
                    (x1n * 100) / canvasWidth,
                    (y1n * 100) / canvasHeight
            );
            canvas.drawRect(nFaceRect, rectPaintGreen);
        } else {
            // Null tells getFinalRect callers that the current box has no in-bounds percentages.
            finalRect = null;
            isFaceInPreviewListener.isIn(false);
            canvas.drawRect(nFaceRect, rectPaintRed);
        }

        // The values from the current face replace the previous ones before the listener is
        // notified.
        faceDetails.setEulerY(face.getHeadEulerAngleY());
        faceDetails.setEulerZ(face.getHeadEulerAngleZ());
        faceDetails.setLeftEye(face.getLeftEyeOpenProbability());
        faceDetails.setRightEye(face.getRightEyeOpenProbability());
        faceDetails.setSmiling(face.getSmilingProbability());
        faceDetailsListener.details(faceDetails);

    }

    /**
     * Scales the raw box by canvas size over preview size instead of using translateX/translateY.
     * It widens each side by half the scaled width and height, and it tests the result against the
     * canvas inset by one pixel.
     */
    private void checkPicture(Canvas canvas, FirebaseVisionFace face) {

        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        // Double division, so a zero preview size yields infinite ratios instead of an exception.
        double widthRatio = (double) canvasWidth / getPreviewSizeListener.getWidth();
        double heightRatio = (double) canvasHeight / getPreviewSizeListener.getHeight();

        Log.i("FaceGraphic", "Canvas : " + canvasWidth + " x " + canvasHeight);
        Log.i("FaceGraphic", "Scale : " + widthRatio + " x " + heightRatio);

        double x = face.getBoundingBox().left;
        double y = face.getBoundingBox().top;

        double xS = x * widthRatio;
        double yS = y * heightRatio;
        Log.i("FaceGraphic", "xy : " + xS + " x " + yS);

        double w = face.getBoundingBox().right - face.getBoundingBox().left;
        double h = face.getBoundingBox().bottom - face.getBoundingBox().top;

        // Despite their names, left and top hold the scaled right and bottom edges.
        double left = (x + w) * widthRatio;
        double top = (y + h) * heightRatio;

        // Example: preview 640 wide, canvas 1280, so the ratio is 2; left 100 and width 50 give
        // 200 to 300, deltaX 50, final 150 to 350.
        double deltaX = (left - xS) / 2;
        double deltaY = (top - yS) / 2;

        double l2 = xS - deltaX;
        double t2 = yS - deltaY;
        double r2 = left + deltaX;
        double b2 = top + deltaY;

        faceRect.set((float) l2, (float) t2, (float) r2, (float) b2);
        // The one-pixel inset means a box touching the canvas edge counts as outside.
        canvasRect.set(1f, 1f, canvasWidth - 1, canvasHeight - 1);

        canvas.drawRect(canvasRect, canvasPaint);

        if (canvasRect.contains(faceRect)) {
            isFaceInPreviewListener.isIn(true);
            canvas.drawRect(faceRect, rectPaintGreen);
            // finalRect changes only in this branch; when the box is outside it keeps its previous
            // value.
            finalRect = new RectF(
                    (float) (l2 * 100) / canvasWidth,
                    (float) (t2 * 100) / canvasHeight,
                    (float) (r2 * 100) / canvasWidth,
                    (float) (b2 * 100) / canvasHeight
            );
        } else {
            isFaceInPreviewListener.isIn(false);
            canvas.drawRect(faceRect, rectPaintRed);
        }

        // A fresh instance on each call, so a listener that kept an earlier object keeps that
        // object's old values.
        faceDetails = new FaceDetails();
        faceDetails.setEulerY(face.getHeadEulerAngleY());
        faceDetails.setEulerZ(face.getHeadEulerAngleZ());
        faceDetails.setLeftEye(face.getLeftEyeOpenProbability());
        faceDetails.setRightEye(face.getRightEyeOpenProbability());
        faceDetails.setSmiling(face.getSmilingProbability());
        faceDetailsListener.details(faceDetails);
    }

    @Override
    public FirebaseVisionFace getFace() {
        return firebaseVisionFace;
    }

    /**
     * Reflects the most recent draw: canvas percentages, null when the box was out of bounds, or
     * an empty rect before any draw.
     */
    public RectF getFinalRect() {
        return finalRect;
    }

    public interface GetPreviewSizeListener {
        int getWidth();

        int getHeight();
    }

    /**
     * Receives, on each draw, whether the enlarged face box fits on the canvas.
     */
    public interface IsFaceInPreviewListener {
        void isIn(boolean isIn);
    }

    public interface FaceDetailsListener {
        void details(FaceDetails faceDetails);
    }

}
