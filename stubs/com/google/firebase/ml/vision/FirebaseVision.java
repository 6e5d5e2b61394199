/* Stand-in for the unserved Firebase ML Vision (com.google.firebase:firebase-ml-vision): faces and text are handed on to
   the served Play services vision detectors (which run where Google Play services are present; where they don't, the
   text recognizer hands over the text the run supplies); the on-device image labelling model has no served
   counterpart, so its stand-in hands over the labels the run supplies. */
package com.google.firebase.ml.vision;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabeler;
import com.google.firebase.ml.vision.label.FirebaseVisionOnDeviceImageLabelerOptions;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Entry point of the vision detectors, bound to the default Firebase app's context.
 */
public class FirebaseVision {

    /** Background thread the detections run on. */
    public static final Executor DETECTION_EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context mContext;

    private FirebaseVision(Context context) {
        mContext = context;
    }

    /** The instance of the default Firebase app; its context is null when Firebase is not set up. */
    public static FirebaseVision getInstance() {
        Context context = null;
        try {
            context = FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException e) {
            // No default Firebase app: the detectors report the failure on each request.
        }
        return new FirebaseVision(context);
    }

    /** A face detector with the given options. */
    public FirebaseVisionFaceDetector getVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
        return new FirebaseVisionFaceDetector(mContext, options);
    }

    /** The on-device text recognizer. */
    public FirebaseVisionTextRecognizer getOnDeviceTextRecognizer() {
        return new FirebaseVisionTextRecognizer(mContext);
    }

    /** The on-device image labeler. */
    public FirebaseVisionImageLabeler getOnDeviceImageLabeler(FirebaseVisionOnDeviceImageLabelerOptions options) {
        return new FirebaseVisionImageLabeler(options);
    }
}
