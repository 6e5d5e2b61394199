/*
 * Holds the settings for a face-capture screen: head-angle, smile, eye and histogram thresholds, a
 * log flag and an error value, all read from an Intent, plus the photo file named there and a
 * sibling path for a new JPEG. The histogram text and colour are published as LiveData through
 * postValue, so setHistogramPercentage can run off the main thread. The constructor's defaults
 * match parseIntent's fallbacks, and the photo and temp files stay null until parseIntent runs.
 */
package com.dornevan.webforms.ui.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dornevan.webforms.R;

import java.io.File;
import java.util.Locale;

public class FaceTrackerActivityViewModel extends AndroidViewModel {

    private File photoFile;
    private File tempFile;
    private boolean showLogs;
    private int maxEulerY;
    private int maxEulerZ;
    private int smiling;
    private int histogram;

    private int leftEye;
    private int rightEye;
    private int errorMessage;

    private MutableLiveData<String> histogramTextLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> histogramColorLiveData = new MutableLiveData<>();


    public FaceTrackerActivityViewModel(Application application) {
        super(application);

        maxEulerY = 5;
        maxEulerZ = 5;
        smiling = 20;
        histogram = 50;
        errorMessage = 0;
        leftEye = 90;
        rightEye = 90;
        showLogs = true;
        // Publishes the initial state at once; 0 is below the default threshold of 50, so the
        // colour starts red.
        setHistogramPercentage(0f);
    }

    public void setHistogramPercentage(float histogramPercentage) {
        histogramTextLiveData.postValue(String.format(Locale.US,"%s%.2f%%",
            getApplication().getString(R.string.face_histogram),histogramPercentage));
        // Because the test is >=, the threshold itself passes: with histogram 50, 50.0 gives green
        // and 49.99 gives red. The threshold used is whatever parseIntent last set.
        histogramColorLiveData.postValue(histogramPercentage >= histogram ? Color.GREEN : Color.RED);
    }

    public void parseIntent(Intent intent) {
        showLogs = intent.getBooleanExtra("showLogs", true);
        maxEulerY = intent.getIntExtra("maxEulerY", 5);
        maxEulerZ = intent.getIntExtra("maxEulerZ", 5);
        smiling = intent.getIntExtra("smiling", 20);
        histogram = intent.getIntExtra("histogram", 50);
        errorMessage = intent.getIntExtra("errorMessage", 0);
        leftEye = intent.getIntExtra("leftEye", 90);
        rightEye = intent.getIntExtra("rightEye", 90);

        String path = intent.getStringExtra("photoPath");
        // A null, empty or non-existent path leaves both files null, so callers must check
        // getPhotoFile before use.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            photoFile = new File(path);
        } else {
            photoFile = null;
        }

        if (photoFile != null) {
            // Only a path is built, in the photo's own folder and named by the current
            // millisecond; no file is created here.
            String name = System.currentTimeMillis() + ".jpg";
            tempFile = new File(photoFile.getParentFile(), name);
        } else {
            tempFile = null;
        }
    }

    public File getTempFile() {
        return tempFile;
    }

    public File getPhotoFile() {
        return photoFile;
    }

    public boolean showLogs() {
        return showLogs;
    }

    public int getMaxEulerY() {
        return maxEulerY;
    }

    public int getMaxEulerZ() {
        return maxEulerZ;
    }

    public int getSmiling() {
        return smiling;
    }

    public int getHistogram() {
        return histogram;
    }

    public int getErrorMessage() {
        return errorMessage;
    }

    public int getLeftEye() {
        return leftEye;
    }

    public int getRightEye() {
        return rightEye;
    }

    public MutableLiveData<String> getHistogramTextLive() {
        return histogramTextLiveData;
    }

    public MutableLiveData<Integer> getHistogramColorLive() {
        return histogramColorLiveData;
    }
}
