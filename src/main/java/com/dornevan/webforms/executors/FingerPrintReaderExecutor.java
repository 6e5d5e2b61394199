/*
 * Validates a request to read one or more fingers, reserves a JPEG path per field tag in the media
 * directory, and hands the capture to FingerReadActivity. When the activity returns,
 * onActivityResultForCommand reports success and posts one page-state update per tag. The tag,
 * paths and context stored by executeCommand are used by that later result handling, so the two
 * calls must come in that order.
 */
package com.dornevan.webforms.executors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.dornevan.fingerprint.ib.scan.FingerReadActivity;
import com.dornevan.webforms.Constants.HtmlCommands.FingerPrint;
import com.dornevan.webforms.R;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.bravaren.widget.QToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerPrintReaderExecutor implements HtmlCommandExecutor {

    private String mTag;
    private HtmlCommandExecutionCallback mCallback;
    /**
     * Insertion-ordered, so the paths list sent to the activity and the page-state updates follow
     * the order of the tags.
     */
    private LinkedHashMap<String, String> mPaths;
    private Context mContext;

    @Override
    public boolean executeCommand(Context context, String tag, JSONObject options, HtmlCommandExecutionCallback callback) {
        mCallback = callback;
        mTag = tag;
        mContext = context;
        mPaths = new LinkedHashMap<>();

        int hand = options.optInt("hand", -1);
        int finger = options.optInt("finger", -1);
        String fingerName = options.optString("fingerName",null);
        String tags = options.optString("tags", null);
        // Finger codes that getFingersCount does not know give 0, which fails the check below.
        int numberOfFingers = getFingersCount(finger);
        String[] tagsArray = tags == null ? null : tags.split(",");
        String[] fingerNameArray = fingerName == null ? null : fingerName.split(",");

        // Example: hand 2, a finger code that counts 2 fingers, and tags "L1,L2" is valid. The
        // same request with tags "L1" is not, because each finger needs exactly one tag.
        boolean isValid = hand >= 1 && hand <= 3
                && numberOfFingers > 0 && numberOfFingers < 11
                && tagsArray != null && tagsArray.length == numberOfFingers;

        if (isValid) {
            File mediaDir = mCallback.getMediaFilesDirectory();
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
            // Any tag whose file resolves outside the media directory invalidates the whole
            // request and clears the paths collected so far. A repeated tag keeps a single map
            // entry.
            for (String fingerTag : tagsArray) {
                String filename = String.format(Locale.getDefault(), "%s.jpg", fingerTag);
                File file = new File(mediaDir, filename);
                if (!isInsideDirectory(mediaDir, file)) {
                    isValid = false;
                    mPaths.clear();
                    break;
                }
                mPaths.put(fingerTag, file.getAbsolutePath());
            }
        }

        if (isValid) {
            Intent intent = new Intent(context, FingerReadActivity.class);
            intent.putExtra("hand", hand);
            intent.putExtra("finger", finger);
            intent.putExtra("fingerName", fingerNameArray);
            intent.putStringArrayListExtra("paths", new ArrayList<>(mPaths.values()));
            callback.startActivityForResult(getCommand(), this, intent);
        }else {
            // An invalid request only shows a toast; the page gets no result for it.
            QToast.makeQText(mContext, R.string.html_command_finger_print_read_invalid_params,0).show();
        }

        return true;
    }

    private void onCommandExecuted(boolean success) {
        JSONObject json = new JSONObject();
        try {
            json.put("success", String.valueOf(success));
            mCallback.onCommandResult(mTag, getCommand(), json);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        if (success) {
            for (String fingerTag : mPaths.keySet()) {
                String path = mPaths.get(fingerTag);
                new Handler().post(() -> {
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put(fingerTag, "file://" + path);
                        mCallback.restoreSinglePageState(jsonObj.toString(), null);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResultForCommand(int resultCode, Intent data) {
        String errorMessage = null;
        // Only a cancelled result that carries a non-empty error extra shows that text to the
        // user.
        if (resultCode == Activity.RESULT_CANCELED && data != null && !TextUtils.isEmpty(errorMessage = data.getStringExtra("error"))) {
            QToast.makeQText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
        }
        // Any code other than RESULT_OK, including a plain cancel, is reported as failure.
        onCommandExecuted(resultCode == Activity.RESULT_OK);
    }

    @Override
    public HtmlCommandsEnum getCommand() {
        return HtmlCommandsEnum.ACTION_FINGER_PRINT_READER;
    }

    /**
     * Uses canonical paths and appends a separator to the base so sibling folders do not match; an
     * IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The _1 codes share a case with the next count up, so FINGER_1_1 gives 2 and FINGER_3_1 gives
     * 4; the roll code counts as 1, and unknown codes give 0.
     */
    private int getFingersCount(int finger) {
        int fingersCount = 0;
        switch (finger) {
            case FingerPrint.FINGER_1:
            case FingerPrint.FINGER_ROLL: fingersCount = 1; break;
            case FingerPrint.FINGER_1_1:
            case FingerPrint.FINGER_2: fingersCount = 2; break;
            case FingerPrint.FINGER_2_1:
            case FingerPrint.FINGER_3: fingersCount = 3; break;
            case FingerPrint.FINGER_3_1:
            case FingerPrint.FINGER_4: fingersCount = 4; break;
            case FingerPrint.FINGER_5: fingersCount = 5; break;
            case FingerPrint.FINGER_10: fingersCount = 10; break;
        }
        return fingersCount;
    }
}
