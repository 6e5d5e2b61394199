/*
 * Runs on-device text recognition on a captured photo and extracts values from the recognized text
 * with regular expressions given in the command parameters. analysePhotoInBackground copies the
 * pattern settings into fields, waits for the recognizer and builds an intermediate object holding
 * the full text. It then passes that object to parseJson, which reads those fields. parseJson
 * applies prefix/suffix pattern pairs first and single patterns second, numbering every match as
 * matricula0, matricula1 and so on from one shared counter, and removeDuplicates then drops
 * repeated values. Only these numbered keys reach the caller; the success flag and the text blocks
 * stay in the intermediate object.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegularExpressionOCRExecutor extends TakePhotoAnalyseExecutor {

    /**
     * Single patterns from "regularExpression", where each whole match becomes a value. The field
     * is null when the key is absent, which skips that pass.
     */
    private JSONArray regularExpression;
    /**
     * Entries of the form {"matriculaN":[prefix, suffix]}, where N is the entry's position plus
     * one.
     */
    private JSONArray regularExpressionSquare;
    /**
     * Text placed between a prefix match and its suffix match; a single space by default.
     */
    private String regularExpressionDivider;

    @Override
    public HtmlCommandsEnum getCommand() {

        return HtmlCommandsEnum.REGULAR_EXPRESSION_OCR;
    }

    @Override
    JSONObject analysePhotoInBackground(File pImageFile, JSONObject pParams) {

        JSONObject lResult = new JSONObject();
        //descobrir regex a usar. Tem regex e tem regex Square [{matricula0:[regexPrefixo,regexSufixo]}]
        regularExpression = pParams.optJSONArray("regularExpression");
        regularExpressionSquare = pParams.optJSONArray("regularExpressionSquare");
        regularExpressionDivider = pParams.optString("regularExpressionDivider", " ");

        FirebaseVisionText lFirebaseVisionText = null;

        FirebaseVisionImage lFirebaseVisionImage = null;

        try {
            lFirebaseVisionImage = FirebaseVisionImage.fromFilePath(getContext(), Uri.fromFile(pImageFile));

        } catch (IOException e) {

            e.printStackTrace();
        }

        if (lFirebaseVisionImage != null) {

            Task<FirebaseVisionText> task;

            //define imagem OCR reader
            FirebaseVisionTextRecognizer detector = FirebaseVision.getInstance().getOnDeviceTextRecognizer();
            task = detector.processImage(lFirebaseVisionImage);

            //espera
            synchronized (this) {

                // wait needs this object's monitor. The loop polls every 50 ms until the
                // recognizer task completes or is canceled, blocking the background thread that
                // runs the analysis.
                while (!task.isComplete() && !task.isCanceled()) {

                    try {
                        wait(50); // Time in milliseconds
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            //le texto da imagem

            try {

                // getResult throws RuntimeExecutionException when the task failed; that path
                // records success as false and leaves the text null.
                lFirebaseVisionText = task.getResult();

                try {

                    lResult.put("success", task.isSuccessful());

                } catch (JSONException e) {

                    e.printStackTrace();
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

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }

        // Without a loaded image the intermediate object is empty, so textLine reads as an empty
        // string.
        return parseJson(lResult);
    }

    private JSONObject parseJson(JSONObject pText) {

        String textLine = pText.optString("textLine");
        JSONObject result = new JSONObject();

        if (textLine != null) {

            JSONArray jsonVector = regularExpressionSquare;

            try {

                int cnt = 0;

                for (int i = 0; jsonVector != null && i < jsonVector.length(); i++) {

                    JSONObject obj = jsonVector.getJSONObject(i);
                    // The key must match the position: the first entry needs "matricula1" and the
                    // second "matricula2". A missing key throws JSONException, which ends both
                    // passes and keeps only the values found so far.
                    JSONArray jsonVector2 = obj.getJSONArray("matricula" + (i + 1));

                    if (jsonVector2 != null) {

                        Pattern p = Pattern.compile(String.valueOf(jsonVector2.getString(0)));
                        Matcher matcher = p.matcher(textLine);

                        while (matcher.find()) {

                            String valorencontrado = (matcher.group());

                            valorencontrado = valorencontrado + regularExpressionDivider;

                            Pattern lSuffixPattern = Pattern.compile(String.valueOf(jsonVector2.getString(1)));
                            // The suffix is searched from the end of the prefix match, so each
                            // prefix pairs with the first suffix after it. For example, "AB" + " "
                            // + "12" gives "AB 12". A prefix with no suffix after it is dropped.
                            Matcher lSuffixMatcher = lSuffixPattern.matcher(textLine);

                            if (lSuffixMatcher.find(matcher.end())) {

                                valorencontrado += lSuffixMatcher.group();
                                result.put("matricula" + cnt++, valorencontrado);
                            }
                        }
                    }
                }

                // The counter carries on from the prefix/suffix pass. If that pass found two
                // values, the single patterns start at matricula2.
                jsonVector = regularExpression;

                for (int i = 0; jsonVector != null && i < jsonVector.length(); i++) {

                    Pattern p = Pattern.compile(String.valueOf(jsonVector.get(i)));
                    Matcher matcher = p.matcher(textLine);

                    // Every non-overlapping match of a single pattern is stored, so one pattern
                    // can yield several values.
                    while (matcher.find()) {

                        String valorencontrado = (matcher.group());
                        result.put("matricula" + cnt++, valorencontrado);
                    }
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

        return removeDuplicates(result);
    }

    /**
     * Keeps the lowest-numbered key of each group of equal values. When i reaches the first key
     * holding a value, every other key with that value is removed, and the has checks skip keys
     * already removed. For example, {matricula0:"AB 12", matricula1:"XY", matricula2:"AB 12"}
     * loses matricula2 and keeps matricula0 and matricula1.
     */
    private JSONObject removeDuplicates(JSONObject pJsonObject) {

        try {

            // Removed keys leave gaps, so the keys are walked up to the count first found.
            int lCount = pJsonObject.length();
            for (int i = 0; i < lCount; i++) {

                for (int y = 0; y < lCount; y++) {

                    if ((pJsonObject.has("matricula" + i)) && (pJsonObject.has("matricula" + y))) {

                        if ((pJsonObject.get("matricula" + i).equals(pJsonObject.get("matricula" + y))) && (i != y)) {

                            pJsonObject.remove("matricula" + y);


                        }
                    }


                }

            }

        } catch (JSONException je) {

            je.printStackTrace();
        }

        return pJsonObject;
    }
}
