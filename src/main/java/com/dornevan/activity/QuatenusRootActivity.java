package com.dornevan.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.R;
import com.dornevan.dal.QuatenusPermission;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Base of the in-house screens: asks for the runtime permissions the screen declares in
 * {@link #getPermissions()}, tells the application about every user interaction, and knows
 * whether it was destroyed.
 */
public abstract class QuatenusRootActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_PERMISSIONS = 0x5150;

    private boolean mActivityDestroyed = false;
    private Bundle mPermissionsSavedInstanceState;

    /**
     * The permissions this screen asks for, in request order; none by default.
     */
    @NonNull
    public LinkedHashSet<QuatenusPermission> getPermissions() {
        return new LinkedHashSet<>();
    }

    /**
     * Called once every required permission is granted after a request made by
     * {@link #checkPermissions(Bundle)}, with the state given to it.
     */
    protected void permissionsGranted(Bundle savedInstanceState) {
    }

    /**
     * Asks for the permissions of {@link #getPermissions()} that are not granted yet. Returns
     * false when none is missing (the caller goes on at once), true when a request was made (the
     * screen goes on in {@link #permissionsGranted(Bundle)}).
     */
    protected boolean checkPermissions(Bundle savedInstanceState) {
        List<String> missing = getMissingPermissions(false);
        if (missing.isEmpty()) {
            return false;
        }
        mPermissionsSavedInstanceState = savedInstanceState;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        return true;
    }

    private List<String> getMissingPermissions(boolean onlyRequired) {
        List<String> missing = new ArrayList<>();
        for (QuatenusPermission permission : getPermissions()) {
            if ((!onlyRequired || permission.isRequired()) && !permission.isGranted()) {
                missing.add(permission.getPermission());
            }
        }
        return missing;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS || isActivityDestroyed()) {
            return;
        }
        List<String> requiredMissing = getMissingPermissions(true);
        if (!requiredMissing.isEmpty()) {
            showRequiredPermissionsDialog(requiredMissing);
            return;
        }
        permissionsGranted(mPermissionsSavedInstanceState);
    }

    /**
     * Tells the user which required permissions are missing: ask again, or close the screen.
     */
    private void showRequiredPermissionsDialog(List<String> requiredMissing) {
        List<String> names = new ArrayList<>();
        for (String permission : requiredMissing) {
            names.add(permission.substring(permission.lastIndexOf('.') + 1));
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.quatenus_permissions_required_title)
                .setMessage(getString(R.string.quatenus_permissions_required_message, TextUtils.join(", ", names)))
                .setCancelable(false)
                .setPositiveButton(R.string.quatenus_permissions_retry, (DialogInterface dialog, int which) ->
                        ActivityCompat.requestPermissions(this, getMissingPermissions(false).toArray(new String[0]), REQUEST_CODE_PERMISSIONS))
                .setNegativeButton(R.string.quatenus_permissions_close, (DialogInterface dialog, int which) -> finish())
                .show();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        QuatenusBaseApplication app = QuatenusBaseApplication.get();
        if (app != null) {
            app.onUserInteraction();
        }
    }

    @Override
    protected void onDestroy() {
        mActivityDestroyed = true;
        super.onDestroy();
    }

    /**
     * True once the screen is being destroyed; results of background work must not touch it then.
     */
    public boolean isActivityDestroyed() {
        return mActivityDestroyed || isDestroyed();
    }
}
