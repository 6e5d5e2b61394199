/*
 * Lets the user pick cache types to clear, warns before clearing documents while any are open,
 * then clears each chosen type behind a progress dialog. onClick shows a PickerDialog with every
 * type preselected. Its callback turns the selection into a boolean array indexed like
 * CacheType.values() and hands it to BaseAsyncTask.execSimple. checkForOpenDocsAsync counts open
 * documents, checkForOpenDocsAsyncListener either asks for confirmation or calls delete, and
 * delete starts deleteItemsAsync, which posts progress text and the final dismiss to the main
 * looper. The picker callback, the listener and delete share the performClick flag.
 */
package com.dornevan.mydocs.collector.preferences.preference;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.preference.Preference;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.dialogs.PickerDialog;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.enums.CacheType;
import com.dornevan.utils.MessageBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ClearCachePreference extends Preference {

    // guards against handling the same click more than once
    private volatile boolean performClick;


    public ClearCachePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ClearCachePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClearCachePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearCachePreference(Context context) {
        super(context);
    }

    @Override
    protected void onClick() {
        super.onClick();

        // Reset on each open so a flag left set by an earlier picker cannot block this one.
        performClick = false;

        // Arrays.asList over values() keeps declaration order, and every boolean array in this
        // class relies on it: index i means CacheType.values()[i].
        final List<CacheType> allCacheTypes = Arrays.asList(CacheType.values());
        final ArrayList<CacheType> allChecked = new ArrayList<>(allCacheTypes);

        ColorDrawable accentLightColorDrawable = new ColorDrawable( ContextCompat.getColor( getContext(), R.color.settings_primary_light ) );

        new PickerDialog<>((Activity) getContext(),
                R.style.CacheClearDialog,
                accentLightColorDrawable,
                getContext().getString( R.string.menu_prf_clear_cache_title ),
                v -> {

                    // Ignores further confirmations until checkForOpenDocsAsyncListener clears the
                    // flag.
                    if( performClick ) {
                        return;
                    }

                    performClick = true;

                    boolean[] checkedItems = new boolean[allCacheTypes.size()];

                    for( int i = 0, s = allCacheTypes.size(); i < s; i++ ) {
                    	// v holds the selected types. For example, with three types and only the
                    	// second unticked, the array is [true, false, true].
                    	checkedItems[i] = v.contains( allCacheTypes.get( i ) );
                    }

                    Pair<ClearCachePreference, boolean[]> data = new Pair<>(this, checkedItems);

                    // The instance travels inside the Pair because both steps are static methods.
                    BaseAsyncTask.execSimple(
                            data,
                        ClearCachePreference::checkForOpenDocsAsync,
                        ClearCachePreference::checkForOpenDocsAsyncListener
                    );
                },
                allChecked,
                allCacheTypes,
                true
        ).show();
    }


    /**
     * Finds the DOCUMENTS slot by scanning values() for its index and reads the user's choice
     * there. The returned Boolean is true only when documents are selected and the repository
     * reports at least one Open document. For example, DOCUMENTS ticked with 2 open gives true,
     * and DOCUMENTS unticked with 2 open gives false. The checked array is passed through
     * unchanged for the listener.
     */
    private static Pair<ClearCachePreference, Pair<Boolean, boolean[]>> checkForOpenDocsAsync(Pair<ClearCachePreference, boolean[]> data) {

        boolean cleaningDocuments = false;
        boolean[] checkedArray = data.second;
        if (data.first != null && data.second != null) {
            for (int cacheTypeId = 0; cacheTypeId < CacheType.values().length; cacheTypeId++) {
                if (CacheType.values()[cacheTypeId] == CacheType.DOCUMENTS) {
                    cleaningDocuments = data.second[cacheTypeId];

                    break;
                }

            }
        }

        int openDocs = Repositories.getDocumentsRepository().getDocStateCount(QDocStateEnum.Open);

        return new Pair<>(data.first, new Pair<>(cleaningDocuments && openDocs > 0, checkedArray));
    }

    private static void checkForOpenDocsAsyncListener(Pair<ClearCachePreference, Pair<Boolean, boolean[]>> data) {

        // If any piece is missing, the method stops here and nothing is deleted.
        if (data == null || data.first == null || data.second == null || data.first.getContext() == null || data.second.first == null || data.second.second == null) {
            return;
        }

        // Cleared before delete is called, because delete returns at once while the flag is set.
        data.first.performClick = false;

        if (data.second.first) {//warn open docs
            Context context = data.first.getContext();
            MessageBox.msgBoxYesNo(context
                , context.getString(R.string.generic_attention)
                , context.getString(R.string.docs_to_send_warn)
                , (DialogInterface.OnClickListener) (dialog, which) -> {
                        // Only the answer reported as 0 goes on to delete; any other answer leaves
                        // every cache as it was.
                        if(which == 0) {
                            data.first.delete(data.second.second);
                        }
                    }
                , false
                    , R.style.Dialog_Style_Preferences);
        } else {
            data.first.delete(data.second.second);
        }
    }

    /**
     * Expects an array as long as CacheType.values(). Any other length, or null, selects nothing,
     * so no dialog or task starts. The flag is released right after the task is launched, not when
     * cleaning finishes.
     */
    private void delete(boolean checkedItems[]) {
        if( performClick ) {
            return; // locked
        }

        performClick = true;

        List<CacheType> cacheTypeToDelete = new ArrayList<>();

        CacheType[] values = CacheType.values();

        if(null != checkedItems && checkedItems.length == values.length) {
            for(int i = 0, s = values.length; i < s; i++) {
                if(checkedItems[i]) {
                    cacheTypeToDelete.add(values[i]);
                }
            }
        }

        if(!cacheTypeToDelete.isEmpty()) {
            // The dialog is indeterminate and not cancelable; deleteItemsAsync fills in its
            // message and dismisses it.
            ProgressDialog dialog = ProgressDialog.show(getContext(), null, "", true, false);

            BaseAsyncTask.execSimple(new Pair<>(dialog, cacheTypeToDelete),
                ClearCachePreference::deleteItemsAsync, null);
        }

        performClick = false;
    }

    /**
     * Cleans the types one after another in list order. Every dialog change is posted to a Handler
     * on the main looper, so the dialog is only touched on that thread. The dismiss is posted
     * after the last clean, which queues it behind all the message updates.
     */
    private static Void deleteItemsAsync(final Pair<ProgressDialog, List<CacheType>> data) {

        if (data.first != null && data.second != null) {

            Handler mainHandler = new Handler(Looper.getMainLooper());

            Context appContext = QuatenusBaseApplication.get().getApplicationContext();

            for (CacheType cacheType : data.second) {

                // The message is the cache_type_deleting format filled with the type's name,
                // lowercased for the default locale.
                mainHandler.post(() -> data.first.setMessage(String.format(Locale.getDefault(), appContext.getString(R.string.cache_type_deleting), cacheType.getName(appContext).toLowerCase(Locale.getDefault()))));

                cacheType.clean(appContext);
            }

            mainHandler.post(() -> data.first.dismiss());
        }
        return null;
    }

}
