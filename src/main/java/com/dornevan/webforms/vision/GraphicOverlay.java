package com.dornevan.webforms.vision;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.vision.face.Face;

import java.util.HashSet;
import java.util.Set;

/**
 * A view which renders a series of custom graphics to be overlaid on top of an associated preview
 * (i.e., the camera preview).  The creator can add graphics objects, update the objects, and remove
 * them, triggering the appropriate drawing and invalidation within the view.
 *
 * <p>Supports scaling and mirroring of the graphics relative the camera's preview properties.  The
 * idea is that detection items are expressed in terms of a preview size, but need to be scaled up
 * to the full view size, and also mirrored in the case of the front-facing camera.
 *
 * <p>Associated {@link Graphic} items should use the following methods to convert to view
 * coordinates for the graphics that are drawn:
 *
 * <ol>
 * <li>{@link Graphic#scaleX(float)} and {@link Graphic#scaleY(float)} adjust the size of the
 * supplied value from the preview scale to the view scale.</li>
 * <li>{@link Graphic#translateX(float)} and {@link Graphic#translateY(float)} adjust the
 * coordinate from the preview's coordinate system to the view coordinate system.</li>
 * </ol>
 */
public class GraphicOverlay extends View {
    /**
     * Guards mGraphics and the preview size and facing. onDraw holds it while drawing, so the set
     * is not changed mid-iteration.
     */
    private final Object mLock = new Object();

    private int mPreviewWidth;
    private float mWidthScaleFactor = 1.0f;
    private int mPreviewHeight;
    private float mHeightScaleFactor = 1.0f;
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Set<Graphic> mGraphics = new HashSet<>();
    private MutableLiveData<Face> mValidFaceLiveData;
    private Handler clearHandler;
    private static final float PAINT_STROKE_WIDTH = 5.0f;
    private Paint boxPaintRed;
    private Paint boxPaintGreen;
    private Paint facePaint;


    private MutableLiveData<RectF> mValidFaceRectLiveData;

    /**
     * Called by every constructor. new Handler() binds to the constructing thread's Looper, and
     * setValue must run on the main thread, so the view has to be built there.
     */
    private void init() {
        clearHandler = new Handler();

        mValidFaceLiveData = new MutableLiveData<>();
        mValidFaceLiveData.setValue(null);

        mValidFaceRectLiveData = new MutableLiveData<>();
        mValidFaceRectLiveData.setValue(null);

        boxPaintRed = new Paint();
        boxPaintRed.setColor(Color.RED);
        boxPaintRed.setStyle(Paint.Style.STROKE);
        boxPaintRed.setStrokeWidth(PAINT_STROKE_WIDTH);

        boxPaintGreen = new Paint();
        boxPaintGreen.setColor(Color.GREEN);
        boxPaintGreen.setStyle(Paint.Style.STROKE);
        boxPaintGreen.setStrokeWidth(PAINT_STROKE_WIDTH);

        facePaint = new Paint();
        facePaint.setColor(Color.WHITE);

        mPreviewWidth = 0;
        mPreviewHeight = 0;
        mWidthScaleFactor = 1.0f;
        mHeightScaleFactor = 1.0f;
        mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        mGraphics = new HashSet<>();
    }

    public Paint getBoxPaintRed() {
        return boxPaintRed;
    }

    public Paint getBoxPaintGreen() {
        return boxPaintGreen;
    }

    public Paint getFacePaint() {
        return facePaint;
    }

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay.  Subclass
     * this and implement the {@link Graphic#draw(Canvas)} method to define the
     * graphics element.  Add instances to the overlay using {@link GraphicOverlay#add(Graphic)}.
     */
    public abstract static class Graphic {
        private GraphicOverlay mOverlay;

        public Graphic(GraphicOverlay overlay) {
            mOverlay = overlay;
        }

        /**
         * Draw the graphic on the supplied canvas.  Drawing should use the following methods to
         * convert to view coordinates for the graphics that are drawn:
         * <ol>
         * <li>{@link Graphic#scaleX(float)} and {@link Graphic#scaleY(float)} adjust the size of
         * the supplied value from the preview scale to the view scale.</li>
         * <li>{@link Graphic#translateX(float)} and {@link Graphic#translateY(float)} adjust the
         * coordinate from the preview's coordinate system to the view coordinate system.</li>
         * </ol>
         *
         * @param canvas drawing canvas
         */
        public abstract void draw(Canvas canvas);

        /**
         * Adjusts a horizontal value of the supplied value from the preview scale to the view
         * scale.
         */
        public float scaleX(float horizontal) {
            // Scale factors stay 1 until onDraw sees a non-zero preview size.
            return horizontal * mOverlay.mWidthScaleFactor;
        }

        /**
         * Adjusts a vertical value of the supplied value from the preview scale to the view scale.
         */
        public float scaleY(float vertical) {
            return vertical * mOverlay.mHeightScaleFactor;
        }

        /**
         * Adjusts the x coordinate from the preview's coordinate system to the view coordinate
         * system.
         */
        public float translateX(float x) {
            // The front camera is mirrored, so x is reflected across the view width. With width
            // 1080, a scaled x of 200 becomes 880.
            if (mOverlay.mFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return mOverlay.getWidth() - scaleX(x);
            } else {
                return scaleX(x);
            }
        }

        /**
         * Adjusts the y coordinate from the preview's coordinate system to the view coordinate
         * system.
         */
        public float translateY(float y) {
            return scaleY(y);
        }

        public void postInvalidate() {
            mOverlay.postInvalidate();
        }

        public GraphicOverlay getOverlay() {
            return mOverlay;
        }
    }

    public GraphicOverlay(Context context) {
        super(context);
        init();
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GraphicOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GraphicOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public int getCount() {
        synchronized (mLock) {
            return mGraphics.size();
        }
    }

    /**
     * Posts only when the value differs from the current one, avoiding redundant observer
     * callbacks each frame. getValue does not yet reflect an undelivered post.
     */
    public void setValidFaceRect(RectF rect) {
        if (!ObjectsCompat.equals(rect, mValidFaceRectLiveData.getValue())) {
            mValidFaceRectLiveData.postValue(rect);
        }
    }

    public void setValidFace(Face face) {
        if (!ObjectsCompat.equals(face, mValidFaceLiveData.getValue())) {
            mValidFaceLiveData.postValue(face);
        }
    }

    public LiveData<Face> getValidFaceLiveData() {
        return mValidFaceLiveData;
    }

    public LiveData<RectF> getValidFaceRectLiveData() {
        return mValidFaceRectLiveData;
    }

    /**
     * Removes all graphics from the overlay.
     */
    public void clear() {
        // Clears the published face immediately, unlike remove, which defers it.
        synchronized (mLock) {
            mGraphics.clear();
            mValidFaceRectLiveData.postValue(null);
            mValidFaceLiveData.postValue(null);
        }
        postInvalidate();
    }

    /**
     * Adds a graphic to the overlay.
     */
    public void add(Graphic graphic) {
        // Cancels any pending delayed reset from remove, so a face that reappears within 250 ms
        // keeps its published value.
        clearHandler.removeCallbacksAndMessages(null);
        synchronized (mLock) {
            mGraphics.add(graphic);
        }
        postInvalidate();
    }

    /**
     * Removes a graphic from the overlay.
     */
    public void remove(Graphic graphic) {

        synchronized (mLock) {
            mGraphics.remove(graphic);
            if (mGraphics.isEmpty()) {
                // The reset is delayed 250 ms so a briefly lost face does not make observers
                // flicker to null. A following add cancels it.
                clearHandler.postDelayed(() -> {
                    mValidFaceRectLiveData.postValue(null);
                    mValidFaceLiveData.postValue(null);
                }, 250);
            }
        }
        postInvalidate();
    }

    /**
     * Sets the camera attributes for size and facing direction, which informs how to transform
     * image coordinates later.
     */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        // Scale factors are not recomputed here; the next onDraw does that.
        synchronized (mLock) {
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
            mFacing = facing;
        }
        postInvalidate();
    }

    /**
     * Draws the overlay with its associated graphic objects.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (mLock) {
            // A zero preview size keeps the previous factors (initially 1) rather than dividing by
            // zero. For example, a 1080-wide canvas over a 640-wide preview gives 1.6875.
            if ((mPreviewWidth != 0) && (mPreviewHeight != 0)) {
                mWidthScaleFactor = canvas.getWidth() / (float) mPreviewWidth;
                mHeightScaleFactor = canvas.getHeight() / (float) mPreviewHeight;
            }


            // Drawing runs under mLock. Graphic.draw calling getCount re-enters the same lock,
            // which Java allows.
            for (Graphic graphic : mGraphics) {
                graphic.draw(canvas);
            }
        }
    }

}
