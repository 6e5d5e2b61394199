/* Stand-in for the unserved Firebase ML Vision on-device image labeler options. */
package com.google.firebase.ml.vision.label;

/**
 * Settings of the on-device image labeler.
 */
public class FirebaseVisionOnDeviceImageLabelerOptions {

    private final float mConfidenceThreshold;

    private FirebaseVisionOnDeviceImageLabelerOptions(float confidenceThreshold) {
        mConfidenceThreshold = confidenceThreshold;
    }

    /** Labels below this confidence are left out. */
    public float getConfidenceThreshold() {
        return mConfidenceThreshold;
    }

    /** Builds the options. */
    public static class Builder {
        private float mConfidenceThreshold = 0.5f;

        public Builder setConfidenceThreshold(float confidenceThreshold) {
            mConfidenceThreshold = confidenceThreshold;
            return this;
        }

        public FirebaseVisionOnDeviceImageLabelerOptions build() {
            return new FirebaseVisionOnDeviceImageLabelerOptions(mConfidenceThreshold);
        }
    }
}
