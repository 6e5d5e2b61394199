/* Stand-in for the unserved Firebase ML Vision image label. */
package com.google.firebase.ml.vision.label;

/**
 * A label found for a picture.
 */
public class FirebaseVisionImageLabel {

    private final String mText;
    private final String mEntityId;
    private final float mConfidence;

    public FirebaseVisionImageLabel(String text, String entityId, float confidence) {
        mText = text;
        mEntityId = entityId;
        mConfidence = confidence;
    }

    public String getText() {
        return mText;
    }

    public String getEntityId() {
        return mEntityId;
    }

    public float getConfidence() {
        return mConfidence;
    }
}
