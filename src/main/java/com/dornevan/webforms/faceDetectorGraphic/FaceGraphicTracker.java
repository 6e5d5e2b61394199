package com.dornevan.webforms.faceDetectorGraphic;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.dornevan.webforms.vision.GraphicOverlay;

/**
 * Follows one detected face: keeps its graphic on the overlay while the face is seen, removes it
 * when the face is lost, and tells the listener about each update (null once the face is gone).
 */
public class FaceGraphicTracker extends Tracker<Face> {

    /** Told about the tracked face. */
    public interface OnFaceListener {
        /** The face's latest detection, or null once it is no longer seen. */
        void onFace(Face face);
    }

    private final GraphicOverlay mOverlay;
    private final FaceGraphic mFaceGraphic;
    private final OnFaceListener mOnFaceListener;

    public FaceGraphicTracker(GraphicOverlay overlay, FaceGraphic faceGraphic, OnFaceListener onFaceListener) {
        mOverlay = overlay;
        mFaceGraphic = faceGraphic;
        mOnFaceListener = onFaceListener;
    }

    /** A new face: its graphic takes the face id. */
    @Override
    public void onNewItem(int faceId, Face face) {
        mFaceGraphic.setId(faceId);
    }

    /** The face moved: its graphic is shown and updated. */
    @Override
    public void onUpdate(Detector.Detections<Face> detections, Face face) {
        mOverlay.add(mFaceGraphic);
        mFaceGraphic.updateItem(face);
        if (mOnFaceListener != null) {
            mOnFaceListener.onFace(face);
        }
    }

    /** The face is not seen in this frame: its graphic is hidden. */
    @Override
    public void onMissing(Detector.Detections<Face> detections) {
        mOverlay.remove(mFaceGraphic);
        if (mOnFaceListener != null) {
            mOnFaceListener.onFace(null);
        }
    }

    /** The face is gone for good: its graphic is removed. */
    @Override
    public void onDone() {
        mOverlay.remove(mFaceGraphic);
    }
}
