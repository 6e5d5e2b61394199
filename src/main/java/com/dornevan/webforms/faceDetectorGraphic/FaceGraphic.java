/*
 * Draws the box for one tracked face on a camera overlay. The face's position from the detector is
 * scaled from preview size to canvas size, then enlarged, then checked against the canvas bounds
 * and outlined in green or red. The result of that check goes to a listener on each draw. The
 * enlarged box is also kept as percentages of the canvas size. The face is written by updateItem
 * and read in draw through a volatile field.
 */
package com.dornevan.webforms.faceDetectorGraphic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.google.android.gms.vision.face.Face;
import com.dornevan.webforms.vision.GraphicOverlay;

public class FaceGraphic extends GraphicOverlay.Graphic {


    private Paint rectPaintGreen,rectPaintRed,canvasPaint;
    /**
     * Both rectangles are reset on every draw with a face, so no new objects are made for them per
     * frame.
     */
    private final RectF canvasRect,faceRect;
    /**
     * Stays null until the first draw with a face, and keeps the last box when later draws have no
     * face.
     */
    private RectF finalRect;
    /**
     * Volatile so a face set by updateItem is seen by the next draw without extra locking.
     */
    private volatile Face mFace;
    private int mId;
    /**
     * Gives the preview size in the detector's coordinates, which draw divides the canvas size by.
     */
    private final FaceGraphic.GetPreviewSizeListener getPreviewSizeListener;
    private final FaceGraphic.IsFaceInPreviewListener isFaceInPreviewListener;

    FaceGraphic(GraphicOverlay overlay, FaceGraphic.GetPreviewSizeListener  getPreviewSizeListener, FaceGraphic.IsFaceInPreviewListener isFaceInPreviewListener) {
        super(overlay);

        Log.i("FaceGraphic","FaceGraphic");

        this.getPreviewSizeListener = getPreviewSizeListener;
        this.isFaceInPreviewListener = isFaceInPreviewListener;
        rectPaintGreen = new Paint();
        rectPaintGreen.setColor(Color.GREEN);
        rectPaintGreen.setStyle(Paint.Style.STROKE);
        rectPaintGreen.setStrokeWidth(5);
        rectPaintRed = new Paint();
        rectPaintRed.setColor(Color.RED);
        rectPaintRed.setStyle(Paint.Style.STROKE);
        rectPaintRed.setStrokeWidth(5);
        canvasPaint = new Paint();
        // The canvas outline is drawn transparent, so only the face box can be seen.
        canvasPaint.setColor(Color.TRANSPARENT);
        canvasPaint.setStyle(Paint.Style.STROKE);
        canvasPaint.setStrokeWidth(5);
        faceRect = new RectF();
        canvasRect = new RectF();
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public Face getFace() {
        return mFace;
    }
    public RectF getFinalRect() {
        return finalRect;
    }

    /**
     * Met a jour le visage suivi
     * et redemande l'affichage
     * @param face
     */
    void updateItem(Face face) {
        mFace = face;
        postInvalidate();
    }

    /**
     * Draws an enlarged rectangle around the face, green when it fits
     * inside the canvas and red otherwise, and stores it in percent
     * of the canvas size.
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {
        // Read once into a local so the whole frame uses one face even if updateItem replaces it
        // meanwhile.
        Face face = mFace;
        if(face!=null) {
            int width, height;

            width = canvas.getWidth();
            height = canvas.getHeight();

            // For example, a 1080-pixel canvas over a 540-pixel preview gives a scale of 2.0.
            double scaleX = (double) width / getPreviewSizeListener.getWidth();
            double scaleY = (double) height / getPreviewSizeListener.getHeight();

            Log.i("FaceGraphic", "Canvas : " + width + " x " + height);
            Log.i("FaceGraphic", "Scale : " + scaleX + " x " + scaleY);

            double x = (face.getPosition().x) * scaleX;
            double y = face.getPosition().y * scaleY;
            Log.i("FaceGraphic", "xy : " + x + " x " + y);

            double xRight = (face.getPosition().x + face.getWidth()) * scaleX;
            double yBottom = (face.getPosition().y + face.getHeight()) * scaleY;

            double newX, newY, newXRight, newYBottom;


            // Each side moves out by half the box size, so the box doubles around the same centre:
            // x 200 and xRight 300 become 150 and 350.
            newX = x - (xRight - x) / 2;
            newY = y - (yBottom - y) / 2;
            newXRight = xRight + (xRight - x) / 2;
            newYBottom = yBottom + (yBottom - y) / 2;
            faceRect.set((float) newX, (float) newY, (float) newXRight, (float) newYBottom);
            // Inset by one pixel, so a box touching the very edge of the canvas counts as outside.
            canvasRect.set(1, 1, width-1, height-1);
            canvas.drawRect(canvasRect, canvasPaint);
            // RectF.contains is true only when all four edges of faceRect lie within canvasRect
            // and neither rectangle is empty.
            if (canvasRect.contains(faceRect)) {

                // Called on every frame, not only when the result changes.
                isFaceInPreviewListener.isIn(true);
                canvas.drawRect(faceRect, rectPaintGreen);
            } else {
                isFaceInPreviewListener.isIn(false);
                canvas.drawRect(faceRect, rectPaintRed);
            }
            // Canvas coordinates become percentages: newX 150 on a 600-pixel-wide canvas gives 25.
            finalRect = new RectF((float) ((newX * 100)) / width, (float) ((newY * 100)) / height, (float) ((newXRight * 100)) / width, (float) ((newYBottom * 100)) / height);

        }

    }

    /**
     * Supplies the preview size used as the divisor for the scale.
     */
    public interface GetPreviewSizeListener{
        int getWidth();
        int getHeight();
    }

    public interface IsFaceInPreviewListener{
        void isIn(boolean isIn);
    }



}
