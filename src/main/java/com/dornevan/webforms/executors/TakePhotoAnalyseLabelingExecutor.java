/*
 * Labels the contents of a captured photo with the on-device image labeler and returns the labels
 * as JSON. It plugs into the photo-analysis base, which calls analysePhotoInBackground on a worker
 * thread after the image has been straightened. The method loads the file, starts the labeler,
 * polls until the task ends and builds {"success", "labels":[{"label","id","confidence"}]}.
 */
package com.dornevan.webforms.executors;

import android.net.Uri;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabel;
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabeler;
import com.google.firebase.ml.vision.label.FirebaseVisionOnDeviceImageLabelerOptions;
import com.dornevan.webforms.enums.HtmlCommandsEnum;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakePhotoAnalyseLabelingExecutor extends TakePhotoAnalyseExecutor {

    @Override
    public HtmlCommandsEnum getCommand() {

        return HtmlCommandsEnum.ACTION_PHOTO_ANALYSE_LABELING;
    }

    @Override
    JSONObject analysePhotoInBackground(File pImageFile, JSONObject pParams) {

        JSONObject lResult = new JSONObject();

        List<FirebaseVisionImageLabel> lFirebaseVisionImageLabel = null;

        FirebaseVisionImage lFirebaseVisionImage = null;

        try {
            lFirebaseVisionImage = FirebaseVisionImage.fromFilePath(getContext(), Uri.fromFile(pImageFile));

        } catch (IOException e) {

            e.printStackTrace();
        }

        // If the file cannot be loaded, the result stays an empty object with no success key.
        if (lFirebaseVisionImage != null) {

            Task<List<FirebaseVisionImageLabel>> task;

            //define labeler options e configura o reader
            FirebaseVisionOnDeviceImageLabelerOptions options = new FirebaseVisionOnDeviceImageLabelerOptions.Builder().setConfidenceThreshold(0.6f).build();
            // The options set a confidence threshold of 0.6, so labels scored below it are left
            // out of the task result.
            FirebaseVisionImageLabeler labeler = FirebaseVision.getInstance().getOnDeviceImageLabeler(options);
            task = labeler.processImage(lFirebaseVisionImage);

            //espera
            synchronized (this) {

                // wait requires holding this object's monitor. The loop checks the task every 50
                // ms, and an interrupt only leads to another check.
                while (!task.isComplete() && !task.isCanceled()) {

                    try {
                        wait(50); // Time in milliseconds
                    } catch (InterruptedException ignored) {
                    }
                }
            }

            //le etiquetas da imagem

            try {

                // A failed task makes getResult throw RuntimeExecutionException, which is recorded
                // as success false with no labels key.
                lFirebaseVisionImageLabel = task.getResult();

                try {

                    lResult.put("success", task.isSuccessful());

                } catch (JSONException e) {

                }

            } catch (RuntimeExecutionException e) {

                try {

                    lResult.put("success", false);

                } catch (JSONException je) {

                    je.printStackTrace();
                }
            }

            //guarda em json
            if (lFirebaseVisionImageLabel != null) {

                try {

                    JSONArray lLabels = new JSONArray();

                    // Each label keeps its text, entity id and confidence, in the order the
                    // labeler returned them.
                    for (FirebaseVisionImageLabel lLabel : lFirebaseVisionImageLabel) {

                        JSONObject lLabelDict = new JSONObject();
                        lLabelDict.put("label", lLabel.getText());
                        lLabelDict.put("id", lLabel.getEntityId());
                        lLabelDict.put("confidence", lLabel.getConfidence());

                        lLabels.put(lLabelDict);
                    }

                    lResult.put("labels", lLabels);

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }

        return lResult;
    }
}
