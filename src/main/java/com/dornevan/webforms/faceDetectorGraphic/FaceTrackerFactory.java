/*
 * Builds a drawing and a tracker for each face the detector reports. Every graphic it makes shares
 * the same overlay, preview-size listener and fit listener, and every tracker gets the same face
 * listener.
 */
package com.dornevan.webforms.faceDetectorGraphic;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.dornevan.webforms.vision.GraphicOverlay;

public class FaceTrackerFactory implements MultiProcessor.Factory<Face> {
    private GraphicOverlay mGraphicOverlay;
    private FaceGraphic.GetPreviewSizeListener getPreviewSizeListener;
    private FaceGraphicTracker.OnFaceListener mOnFaceListener;
    private FaceGraphic.IsFaceInPreviewListener isFaceInPreviewListener;
    /**
     * Holds only the graphic from the latest create call, and is null before the first one.
     */
    private FaceGraphic faceGraphic;

    public FaceTrackerFactory(GraphicOverlay mGraphicOverlay, FaceGraphic.GetPreviewSizeListener getPreviewSizeListener, FaceGraphicTracker.OnFaceListener mOnFaceListener, FaceGraphic.IsFaceInPreviewListener isFaceInPreviewListener){
        this.mGraphicOverlay = mGraphicOverlay;
        this.getPreviewSizeListener = getPreviewSizeListener;
        this.mOnFaceListener = mOnFaceListener;
        this.isFaceInPreviewListener = isFaceInPreviewListener;
        faceGraphic = null;
    }

    @Override
    public Tracker<Face> create(Face face) {

        // Each newly seen face gets its own graphic and replaces the one kept before.
        faceGraphic = new FaceGraphic(mGraphicOverlay, getPreviewSizeListener, isFaceInPreviewListener);
        return new FaceGraphicTracker(mGraphicOverlay,faceGraphic, mOnFaceListener);
    }

    /**
     * Returns the graphic for the most recent face, not any earlier one still being tracked.
     */
    public FaceGraphic getFaceGraphic() {
        return faceGraphic;
    }
}
