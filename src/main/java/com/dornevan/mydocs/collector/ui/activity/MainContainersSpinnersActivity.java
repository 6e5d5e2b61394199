/*
 * Lets the user pick a document container and hands the choice back to the calling screen as an
 * activity result. onCreate reads the show flag and container id from the intent extras. When the
 * id is positive, it loads that container from the containers repository through BaseAsyncTask,
 * then builds the RecyclerView adapter around it. Adapter callbacks reach onItemClickContainer,
 * which updates mSelectedDocContainer and the adapter. Save goes through onToolbarItemClick to
 * beforeFinish, which returns RESULT_OK with the chosen id, while Cancel returns RESULT_CANCELED.
 */
package com.dornevan.mydocs.collector.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.cyanea.Cyanea;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.listeners.OnSingleClickListener;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.ui.adapter.ActivityContainerSpinnersListAdapter;
import com.dornevan.utils.ColorUtils;
import com.bravaren.widget.QToast;

public class MainContainersSpinnersActivity extends QuatenusRootActivity {

    // Constants
    public static final String PARCEL_SHOW_AV = "com.dornevan.mydocs.collector.ui.activity.MainContainersSpinnersActivity.PARCEL_SHOW_AV";
    public static final String PARCEL_CONTAINER_ID = "com.dornevan.mydocs.collector.ui.activity.MainContainersSpinnersActivity.PARCEL_CONTAINER_ID";
    private static final int LOADER_QDOCS_CONTAINERS_ID = 1;
    private static final String LOADER_SEARCH_QUERY = "com.dornevan.mydocs.collector.ui.activity.MainContainersSpinnersActivity.LOADER_SEARCH_QUERY";
    private static final String IS_AUTHORIZED = "com.dornevan.mydocs.collector.ui.activity.MainContainersSpinnersActivity.IS_AUTHORIZED";

    // Parcels
    private boolean showAV;
    private long containerId;

    // Data
    private ActivityContainerSpinnersListAdapter mActivityContainerSpinnersListAdapter;

    // Views
    private View mNoContainersWrapper;

    // POJO
    private DocContainer mSelectedDocContainer;

    public MainContainersSpinnersActivity() {
        // Default matching the extra's fallback in onCreate, which overwrites it.
        this.showAV = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the contentView
        setContentView(R.layout.activity_main_containers_spinners);

        // Get parcels
        showAV = getIntent().getBooleanExtra(PARCEL_SHOW_AV, true);
        // -1 marks an absent extra. Only ids above zero trigger a repository lookup and build the
        // list.
        containerId = getIntent().getLongExtra(PARCEL_CONTAINER_ID, -1L);

        ActionBar fromAB = getSupportActionBar();

        if (fromAB != null) {
            fromAB.setDisplayShowTitleEnabled(true);
            fromAB.setDisplayHomeAsUpEnabled(true);
            fromAB.setTitle(R.string.generic_filter);
            // The bar is tinted with the current Cyanea primary color, and so are both buttons
            // below.
            fromAB.setBackgroundDrawable(ColorUtils.convertColorToDrawable(Cyanea.getInstance().getPrimary()));
        }

        // Title bar items
        final OnItemClickListener itemOnClickListener = new OnItemClickListener(this);

        // Set the titleBar
        Button tbSave = findViewById(R.id.activity_main_containers_spinners_content_container_save_button);
        tbSave.setBackground(ColorUtils.convertColorToDrawable(Cyanea.getInstance().getPrimary()));
        tbSave.setBackgroundColor(Cyanea.getInstance().getPrimary());
        tbSave.setOnClickListener(itemOnClickListener);

        Button tbCancel = findViewById(R.id.activity_main_containers_spinners_content_container_cancel_button);
        tbCancel.setBackground(ColorUtils.convertColorToDrawable(Cyanea.getInstance().getPrimary()));
        tbCancel.setBackgroundColor(Cyanea.getInstance().getPrimary());
        tbCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // No data intent is set, so the caller receives only the cancelled code.
                MainContainersSpinnersActivity.this.setResult(RESULT_CANCELED, null);
                MainContainersSpinnersActivity.this.finish();
            }
        });

        // For an id of zero or below, neither mSelectedDocContainer nor the adapter is set here,
        // so a later Save returns -1.
        if (containerId > 0L) {
            // The first lambda fetches the container by id and stores it on the activity, then
            // returns the activity. The second lambda receives that activity and builds the list
            // from it.
            BaseAsyncTask.<MainContainersSpinnersActivity, MainContainersSpinnersActivity>execSimple(this, m -> {
                m.mSelectedDocContainer = Repositories.getContainersRepository().get(m.containerId);
                return m;
            }, m -> initContainers(m));
        }
    }

    private void initContainers(MainContainersSpinnersActivity me) {
        // The lookup can finish after the activity is gone, so views are only touched while it is
        // still alive.
        if (me != null && !me.isActivityDestroyed()) {
            me.initQDocsContainers(me.mSelectedDocContainer);
        }
    }

    private void initQDocsContainers(DocContainer dc) {
        mNoContainersWrapper = findViewById(R.id.activity_main_containers_spinners_content_no_container_wrapper);
        RecyclerView rvContainerSpinnerList = findViewById(R.id.activity_main_containers_spinners_content_container_recyclerview);
        // The adapter starts with the loaded container as its current one and receives the show
        // flag from the intent.
        mActivityContainerSpinnersListAdapter = new ActivityContainerSpinnersListAdapter(this,
                dc, new OnContainerItemButtonClickListener(this), showAV);
        // Auto-measure is turned off, so the RecyclerView is not sized by measuring its children.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return false;
            }
        };
        rvContainerSpinnerList.setLayoutManager(layoutManager);
        rvContainerSpinnerList.setAdapter(mActivityContainerSpinnersListAdapter);
    }

    private void onToolbarItemClick(View itemview) {
        // Only the Save button is wired to this listener, but the id check keeps other views from
        // finishing the screen.
        if (itemview.getId() == R.id.activity_main_containers_spinners_content_container_save_button) {
            beforeFinish();
        }
    }

    private void beforeFinish() {
        if (mSelectedDocContainer != null) {
            // isAuthorized is a nullable Boolean. The null check avoids an unboxing exception, and
            // a null value counts as not authorized, so the screen stays open with a message.
            if (mSelectedDocContainer.isAuthorized() != null && mSelectedDocContainer.isAuthorized()) {
                saveAndFinish(mSelectedDocContainer.getContainerId());
            } else {
                QToast.showQText(getApplicationContext(), R.string.container_no_permissions, Toast.LENGTH_SHORT);
            }
        } else {
            // With no container selected, the result is still OK but carries -1, the same value
            // onCreate uses for "no container".
            saveAndFinish(-1L);
        }
    }

    /**
     * The parameter shadows the containerId field. The value returned may be -1 rather than the id
     * received in onCreate.
     */
    private void saveAndFinish(long containerId) {
        Intent intent = new Intent();
        // Set parcels
        intent.putExtra(MainContainersSpinnersActivity.PARCEL_CONTAINER_ID, containerId);

        // The caller reads the id back under the same PARCEL_CONTAINER_ID key that it used to pass
        // the id in.
        setResult(RESULT_OK, intent);

        // Bye
        finish();
    }

    /**
     * Used for the Spinners adapters
     *
     * @param view The views
     * @param item The Object
     */
    public void onItemClickContainer(View view, DocContainer item) {
        // A non-null view matches no case, so only a callback made with a null view counts as a
        // selection.
        if (view != null) {
            switch (view.getId()) {
                default:
                    // Do nothing here
            }
        } else {
            onContainerSelected(item);
        }
    }

    /**
     * Modification on spinners
     *
     * @param item The chosen container
     */
    private void onContainerSelected(DocContainer item) {
        // The selection is kept on the activity for beforeFinish and pushed to the adapter so the
        // list reflects it.
        this.mSelectedDocContainer = item;
        mActivityContainerSpinnersListAdapter.setContainer(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Remove the current adapter
        RecyclerView rvContainers = findViewById(R.id.activity_main_containers_spinners_content_container_recyclerview);
        // Clearing the adapter detaches it from the RecyclerView, which drops its reference to the
        // adapter that was built with this activity.
        rvContainers.setAdapter(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in onCreate acts like Back, and the selection is not returned
            // as a result.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateFromQuery(String query, int loaderId) {
    }

    /**
     * Relays clicks from the Save button to onToolbarItemClick on the given activity.
     */
    private class OnItemClickListener implements View.OnClickListener {
        private final MainContainersSpinnersActivity mMainContainersActivity;

        private OnItemClickListener(MainContainersSpinnersActivity activity) {
            mMainContainersActivity = activity;
        }

        @Override
        public void onClick(View itemView) {
            mMainContainersActivity.onToolbarItemClick(itemView);
        }
    }

    /**
     * Bridges the adapter's item callback to onItemClickContainer, passing the view and container
     * through unchanged.
     */
    private class OnContainerItemButtonClickListener implements ActivityContainerSpinnersListAdapter.OnItemButtonClickListener {
        private final MainContainersSpinnersActivity mMainContainersActivity;

        private OnContainerItemButtonClickListener(MainContainersSpinnersActivity activity) {
            mMainContainersActivity = activity;
        }

        @Override
        public void onClick(View view, DocContainer group) {
            mMainContainersActivity.onItemClickContainer(view, group);
        }
    }

    /**
     * On each text change, passes the full current text and the loader id it was built with to
     * updateFromQuery.
     */
    private class SearchTextWatcher implements TextWatcher {
        private final MainContainersSpinnersActivity mMainContainersActivity;
        private final int mLoaderId;

        private SearchTextWatcher(MainContainersSpinnersActivity activity, int loaderId) {
            mMainContainersActivity = activity;
            mLoaderId = loaderId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mMainContainersActivity.updateFromQuery(s.toString(), mLoaderId);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
