/*
 * Recognises text in a captured photo with the on-device text recognizer and returns it as JSON
 * for the page. The photo-analysis base calls analysePhotoInBackground on a worker thread. The
 * method loads the file, starts recognition, polls until the task ends and converts the result.
 * The output holds "success", "textBlocks" as nested arrays of blocks, lines and elements, and
 * "textLine" with the whole recognized text.
 */
package com.dornevan.webforms.executors;

import android.net.Uri;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;
import com.dornevan.webforms.enums.HtmlCommandsEnum;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakePhotoAnalyseOCRExecutor extends TakePhotoAnalyseExecutor {

    @Override
    public HtmlCommandsEnum getCommand() {

        return HtmlCommandsEnum.ACTION_PHOTO_ANALYSE_OCR;
    }

    @Override
    JSONObject analysePhotoInBackground(File pImageFile, JSONObject pParams) {

        JSONObject lResult = new JSONObject();

        FirebaseVisionText lFirebaseVisionText = null;

        FirebaseVisionImage lFirebaseVisionImage = null;

        try {
            lFirebaseVisionImage = FirebaseVisionImage.fromFilePath(getContext(), Uri.fromFile(pImageFile));

        } catch (IOException e) {

            e.printStackTrace();
        }

        // An image that cannot be loaded yields an empty object without a success key.
        if (lFirebaseVisionImage != null) {

            Task<FirebaseVisionText> task;

            //define imagem OCR reader
            FirebaseVisionTextRecognizer detector = FirebaseVision.getInstance().getOnDeviceTextRecognizer();
            task = detector.processImage(lFirebaseVisionImage);

            //espera
            synchronized (this) {

                // Polls every 50 ms while holding this object's monitor, which wait requires;
                // interrupts are swallowed and the check repeats.
                while (!task.isComplete() && !task.isCanceled()) {

                    try {
                        wait(50); // Time in milliseconds
                    } catch (InterruptedException ignored) {
                    }
                }
            }

            //le texto da imagem

            try {

                // getResult throws RuntimeExecutionException for a failed task; success is then
                // false and no text keys are added.
                lFirebaseVisionText = task.getResult();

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
            if (lFirebaseVisionText != null) {

                try {

                    JSONArray lTextBlocks = new JSONArray();

                    // Example shape: one block with one line "AB 12" becomes
                    // [[[{"text":"AB",...},{"text":"12",...}]]], and each element carries its
                    // confidence.
                    for (FirebaseVisionText.TextBlock lTextBlock : lFirebaseVisionText.getTextBlocks()) {

                        JSONArray lLines = new JSONArray();

                        for (FirebaseVisionText.Line lLine : lTextBlock.getLines()) {

                            JSONArray lElements = new JSONArray();

                            for (FirebaseVisionText.Element lElement : lLine.getElements()) {

                                JSONObject lElementDict = new JSONObject();
                                lElementDict.put("text", lElement.getText());
                                lElementDict.put("confidence", lElement.getConfidence());

                                lElements.put(lElementDict);
                            }

                            lLines.put(lElements);
                        }

                        lTextBlocks.put(lLines);
                    }

                    lResult.put("textBlocks", lTextBlocks);
                    lResult.put("textLine", lFirebaseVisionText.getText());

                } catch (JSONException ignored) {
                }
            }
        }

        return lResult;
    }
}
