/*
 * Asks the hosting activity, through getBoundingBoxFromFlavor, for the bounding box of a "code"
 * value and returns it to the callback under "boundingBox". executeCommand starts
 * getBoundingBoxAsync only when params and code are present, showing a dialog meanwhile. The async
 * step packs the activity's error text and box JSON into a pair. getBoundingBoxListener dismisses
 * the dialog and either reports the box, shows an "Erro" toast, or sends nothing. It returns true
 * even when no work was started.
 */
package com.dornevan.webforms.executors;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.webforms.R;
import com.dornevan.webforms.enums.HtmlCommandsEnum;
import com.bravaren.widget.QToast;

import org.json.JSONException;
import org.json.JSONObject;

public class BoundingBoxExecutor implements HtmlCommandExecutor {
    private Context context;
    private String tag;
    private JSONObject params;
    private HtmlCommandExecutionCallback callback;
    private ProgressDialog progress;

    @Override
    public boolean executeCommand(Context context, String tag, JSONObject params, HtmlCommandExecutionCallback callback) {
        this.context = context;
        this.callback = callback;
        this.params = params;
        this.tag = tag;

        if(params != null){

            String code = params.optString("code", null);

            // Without a code, no dialog, no async work and no callback result follow.
            if(code != null){
                this.progress = new ProgressDialog(context);
                progress.setMessage(this.context.getResources().getString(R.string.fingerprint_progress_pleasewait));
                progress.show();

                // The lambda captures code so that the async step receives both the executor and
                // the code.
                BaseAsyncTask.execSimple(this, boundingBoxExecutor -> getBoundingBoxAsync(boundingBoxExecutor,code),
                        this::getBoundingBoxListener);
            }
        }

        return true;
    }

    /**
     * Wraps the box under the "boundingBox" key and reports through the given executor's callback.
     */
    private void onCommandResult(BoundingBoxExecutor boundingBoxExecutor, JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        try {
            result.put("boundingBox",jsonObject);
            boundingBoxExecutor.callback.onCommandResult(this.tag, getCommand(), result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns with no callback when the box is empty. For example, (null, {}) reports nothing,
     * ("msg", null) shows the toast, and (null, {"x":1}) reports the box. The activity's message
     * text itself is never shown.
     */
    private Void getBoundingBoxListener(Pair<BoundingBoxExecutor, Pair<String, JSONObject>> boundingBox) {

        if(this.progress != null && this.progress.isShowing()){
            this.progress.dismiss();
        }

        if(boundingBox.first != null && boundingBox.second != null) {

            if (boundingBox.second.first == null){
                if(boundingBox.second.second != null && boundingBox.second.second.length() > 0){
                    onCommandResult(boundingBox.first,boundingBox.second.second);
                }
            } else{
                QToast.makeQText(boundingBox.first.context,"Erro",Toast.LENGTH_SHORT).show();
            }

        }


        return null;

    }

    private Pair<BoundingBoxExecutor, Pair<String, JSONObject>> getBoundingBoxAsync
            (BoundingBoxExecutor executor,String code) {

        String msg = null;

        JSONObject boundingBox = new JSONObject();

        // The pair's first element carries error text and its second carries the box JSON.
        Pair<String, JSONObject> bb =  executor.callback.getActivity().getBoundingBoxFromFlavor(code);

        if (bb != null) {
            // When both an error and a box are present, only the error is kept and the box is
            // dropped.
            if(bb.second != null && bb.first == null){
                if (bb.second.length() > 0) {
                    boundingBox = bb.second;
                }
            } else{
                msg = bb.first;
            }
        }

        // When the activity returns null, the pair is (null, {}), which the listener treats as
        // nothing to report.
        return new Pair<>(executor, new Pair<>(msg,boundingBox));

    }

    @Override
    public void onActivityResultForCommand(int requestCode, Intent data) {
        if (requestCode == 0) {
            if (data != null) {
                String errorStr = data.getStringExtra("error");
                if (!TextUtils.isEmpty(errorStr)) {
                    QToast.makeQText(context, errorStr, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public HtmlCommandsEnum getCommand() {
        return HtmlCommandsEnum.BOUNDING_BOX;
    }
}
