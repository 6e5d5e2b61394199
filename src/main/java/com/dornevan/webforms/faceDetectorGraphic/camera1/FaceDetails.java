/*
 * Mutable holder for one face's head Euler angles, eye-open and smiling probabilities, and a
 * histogram value. It is filled through setters and read either raw or as text. The text getters
 * use two decimals and Locale.US. The probability and histogram getters multiply by 100 and append
 * a percent sign.
 */
package com.dornevan.webforms.faceDetectorGraphic.camera1;

import java.util.Locale;

public class FaceDetails {

    private float headEulerAngleY;
    private float headEulerAngleZ;

    private float leftEyeOpenProbability;
    private float rightEyeOpenProbability;

    private float smilingProbability;

    /**
     * Set only through setHistogram; until then it is 0 and prints as "0.00%".
     */
    private float histogram;

    public void setEulerY(float y) {
        headEulerAngleY = y;
    }

    public void setEulerZ(float z) {
        headEulerAngleZ = z;
    }

    public void setLeftEye(float eye) {
        leftEyeOpenProbability = eye;
    }

    public void setRightEye(float eye) {
        rightEyeOpenProbability = eye;
    }

    public void setSmiling(float smiling) {
        smilingProbability = smiling;
    }

    public void setHistogram(float histogram) {
        this.histogram = histogram;
    }

    public String getHeadEulerAngleYString() {
        // Locale.US keeps the decimal separator a period on any device locale; 7.5f prints as
        // "7.50".
        return String.format(Locale.US, "%.2f", headEulerAngleY);
    }

    public String getHeadEulerAngleZString() {
        return String.format(Locale.US, "%.2f", headEulerAngleZ);
    }

    public String getLeftEyeOpenProbabilityString() {
        // Expects a 0 to 1 value: 0.873f prints as "87.30%", and a value of -1 prints as
        // "-100.00%".
        return String.format(Locale.US, "%.2f", (leftEyeOpenProbability * 100)) + "%";
    }

    public String getRightEyeOpenProbabilityString() {
        return String.format(Locale.US, "%.2f", (rightEyeOpenProbability * 100)) + "%";
    }

    public String getSmilingProbabilityString() {
        return String.format(Locale.US, "%.2f", (smilingProbability * 100)) + "%";
    }

    /**
     * Scaled the same way as the probabilities, so 0.25f prints as "25.00%".
     */
    public String getHistogramString() {
        return String.format(Locale.US, "%.2f", (histogram * 100)) + "%";
    }

    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }

    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }

    public float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }

    public float getSmilingProbability() {
        return smilingProbability;
    }

    public float getHistogram() {
        return histogram;
    }
}
