/* Stand-in for the unserved Firebase ML Vision face detector options. */
package com.google.firebase.ml.vision.face;

/**
 * Settings of a face detector.
 */
public class FirebaseVisionFaceDetectorOptions {

    /** Faster, less accurate detection. */
    public static final int FAST = 1;
    /** Eye-open and smiling probabilities are computed. */
    public static final int ALL_CLASSIFICATIONS = 2;
    /** Face landmarks are located. */
    public static final int ALL_LANDMARKS = 2;

    private final int mPerformanceMode;
    private final int mClassificationMode;
    private final int mLandmarkMode;
    private final boolean mTrackingEnabled;

    private FirebaseVisionFaceDetectorOptions(Builder builder) {
        mPerformanceMode = builder.mPerformanceMode;
        mClassificationMode = builder.mClassificationMode;
        mLandmarkMode = builder.mLandmarkMode;
        mTrackingEnabled = builder.mTrackingEnabled;
    }

    public int getPerformanceMode() {
        return mPerformanceMode;
    }

    public int getClassificationMode() {
        return mClassificationMode;
    }

    public int getLandmarkMode() {
        return mLandmarkMode;
    }

    public boolean isTrackingEnabled() {
        return mTrackingEnabled;
    }

    /** Builds the options. */
    public static class Builder {
        /**
         * This is left at 0 when not set, and the stub detector turns that into accurate mode,
         * unlike Firebase ML Vision, whose builder defaults to FAST.
         */
        private int mPerformanceMode;
        private int mClassificationMode;
        private int mLandmarkMode;
        private boolean mTrackingEnabled;

        public Builder setPerformanceMode(int mode) {
            mPerformanceMode = mode;
            return this;
        }

        public Builder setClassificationMode(int mode) {
            mClassificationMode = mode;
            return this;
        }

        public Builder setLandmarkMode(int mode) {
            mLandmarkMode = mode;
            return this;
        }

        public Builder enableTracking() {
            mTrackingEnabled = true;
            return this;
        }

        public FirebaseVisionFaceDetectorOptions build() {
            return new FirebaseVisionFaceDetectorOptions(this);
        }
    }
}
