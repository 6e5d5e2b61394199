/* Stand-in for the unserved Firebase ML Vision face: one detected face. */
package com.google.firebase.ml.vision.face;

import android.graphics.Rect;

/**
 * A face found in a picture: its box, head angles and classification probabilities (-1 when not
 * computed).
 */
public class FirebaseVisionFace {

    private final Rect mBoundingBox;
    private final float mHeadEulerAngleY;
    private final float mHeadEulerAngleZ;
    private final float mLeftEyeOpenProbability;
    private final float mRightEyeOpenProbability;
    private final float mSmilingProbability;

    /**
     * Unlike the library's face, which also offers landmarks, contours and a tracking id, this
     * stub holds only the box, angles and probabilities passed in.
     */
    public FirebaseVisionFace(Rect boundingBox, float headEulerAngleY, float headEulerAngleZ,
                              float leftEyeOpenProbability, float rightEyeOpenProbability, float smilingProbability) {
        mBoundingBox = boundingBox;
        mHeadEulerAngleY = headEulerAngleY;
        mHeadEulerAngleZ = headEulerAngleZ;
        mLeftEyeOpenProbability = leftEyeOpenProbability;
        mRightEyeOpenProbability = rightEyeOpenProbability;
        mSmilingProbability = smilingProbability;
    }

    public Rect getBoundingBox() {
        return mBoundingBox;
    }

    public float getHeadEulerAngleY() {
        return mHeadEulerAngleY;
    }

    public float getHeadEulerAngleZ() {
        return mHeadEulerAngleZ;
    }

    public float getLeftEyeOpenProbability() {
        return mLeftEyeOpenProbability;
    }

    public float getRightEyeOpenProbability() {
        return mRightEyeOpenProbability;
    }

    public float getSmilingProbability() {
        return mSmilingProbability;
    }
}
