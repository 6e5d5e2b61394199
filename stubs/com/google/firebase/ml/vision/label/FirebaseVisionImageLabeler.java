/* Stand-in for the unserved Firebase ML Vision on-device image labeler: the labelling model has no served counterpart
   and can't run here, so it hands over the labels the run supplies in the system property "firebase.ml.vision.labels"
   (one "text,entityId,confidence" a line), keeping those at or above the confidence threshold; with none given the
   request fails. */
package com.google.firebase.ml.vision.label;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels the content of a picture.
 */
public class FirebaseVisionImageLabeler {

    /** System property holding the labels found where the on-device model can't run. */
    public static final String LABELS_PROPERTY = "firebase.ml.vision.labels";

    private final FirebaseVisionOnDeviceImageLabelerOptions mOptions;

    public FirebaseVisionImageLabeler(FirebaseVisionOnDeviceImageLabelerOptions options) {
        mOptions = options;
    }

    /** The supplied labels of at least the threshold's confidence; fails when none are supplied. */
    public Task<List<FirebaseVisionImageLabel>> processImage(FirebaseVisionImage image) {
        String supplied = System.getProperty(LABELS_PROPERTY);
        if (supplied == null) {
            return Tasks.forException(new IllegalStateException(
                    "On-device image labelling model is not available (threshold " + mOptions.getConfidenceThreshold() + ")"));
        }
        List<FirebaseVisionImageLabel> labels = new ArrayList<>();
        for (String line : supplied.split("\n")) {
            String[] fields = line.split(",");
            float confidence = Float.parseFloat(fields[2].trim());
            if (confidence >= mOptions.getConfidenceThreshold()) {
                labels.add(new FirebaseVisionImageLabel(fields[0].trim(), fields[1].trim(), confidence));
            }
        }
        return Tasks.forResult(labels);
    }
}
