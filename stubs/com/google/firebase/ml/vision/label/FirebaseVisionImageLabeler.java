/* Stand-in for the unserved Firebase ML Vision on-device image labeler: the labelling model is not available (no served
   counterpart), so every request fails. */
package com.google.firebase.ml.vision.label;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.List;

/**
 * Labels the content of a picture.
 */
public class FirebaseVisionImageLabeler {

    private final FirebaseVisionOnDeviceImageLabelerOptions mOptions;

    public FirebaseVisionImageLabeler(FirebaseVisionOnDeviceImageLabelerOptions options) {
        mOptions = options;
    }

    /** Fails: the on-device labelling model is not available. */
    public Task<List<FirebaseVisionImageLabel>> processImage(FirebaseVisionImage image) {
        return Tasks.forException(new IllegalStateException(
                "On-device image labelling model is not available (threshold " + mOptions.getConfidenceThreshold() + ")"));
    }
}
