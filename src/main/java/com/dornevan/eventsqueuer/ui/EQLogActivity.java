/*
 * Builds the log screen from the data-bound layout: a card with the pending-event count, and a
 * pager with two list pages, log lines and pending events, linked to tabs. EQLogActivityViewModel
 * supplies the title, the lists and a loading flag as LiveData. The observers set up in onCreate
 * push these into the two adapters, the card and the progress bar. The card's text colours come
 * from intent extras, and tapping the card opens EQPendingEventsActivity.
 */
package com.dornevan.eventsqueuer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.dornevan.eventsqueuer.R;
import com.dornevan.eventsqueuer.database.contract.EQEvent;
import com.dornevan.eventsqueuer.databinding.ActivityEqlogBinding;
import com.dornevan.eventsqueuer.ui.viewmodel.EQLogActivityViewModel;

import java.util.List;

/**
 * The events queue log screen: a card with the number of events waiting to be sent (tap it for
 * the list), and two tabs, the queue's log and the pending events. Extras: the title and the
 * colours of the card's text, normal and when some pending event has failed.
 */
public class EQLogActivity extends AppCompatActivity {

    /**
     * Intent extra keys: the title as a String, plus two colour ints for the card's count and
     * label text, one for when no pending event has errors and one for when some do.
     */
    public static final String PARCEL_PARAM_TITLE = "com.dornevan.eventsqueuer.ui.EQLogActivity.PARCEL_PARAM_TITLE";
    public static final String PARCEL_PARAM_LOG_TITLE_COLOR = "com.dornevan.eventsqueuer.ui.EQLogActivity.PARCEL_PARAM_LOG_TITLE_COLOR";
    public static final String PARCEL_PARAM_LOG_TITLE_ERROR_COLOR = "com.dornevan.eventsqueuer.ui.EQLogActivity.PARCEL_PARAM_LOG_TITLE_ERROR_COLOR";

    private ActivityEqlogBinding mBinding;
    private int mTitleColor;
    private int mTitleErrorColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_eqlog);
        // Needed so that LiveData used by the layout's expressions updates the views in step with
        // this activity's lifecycle.
        mBinding.setLifecycleOwner(this);

        // The provider returns the same view model after a configuration change, so its loaded
        // lists survive; the title is still set again from the intent, falling back to the
        // activity's own label.
        EQLogActivityViewModel viewModel = new ViewModelProvider(this).get(EQLogActivityViewModel.class);
        String title = getIntent().getStringExtra(PARCEL_PARAM_TITLE);
        viewModel.setTitle(title != null ? title : String.valueOf(getTitle()));
        mBinding.setViewModel(viewModel);

        setSupportActionBar(mBinding.toolbar);
        // The action bar puts the activity title on the toolbar, so it gets the same title.
        viewModel.getTitleLive().observe(this, this::setTitle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Missing extras default to 0xFFFFFFFF, opaque white. showPendingEvents reads these
        // fields, so they are set before its observer is registered.
        mTitleColor = getIntent().getIntExtra(PARCEL_PARAM_LOG_TITLE_COLOR, 0xFFFFFFFF);
        mTitleErrorColor = getIntent().getIntExtra(PARCEL_PARAM_LOG_TITLE_ERROR_COLOR, 0xFFFFFFFF);

        EQLogLinesAdapter logAdapter = new EQLogLinesAdapter(this);
        EQEventsAdapter eventsAdapter = new EQEventsAdapter(this);
        // The pages are built once and kept in this array; the pager adds and removes these same
        // view objects instead of creating new ones.
        View[] pages = {
                createListPage(this, logAdapter, R.string.eq_log_empty),
                createListPage(this, eventsAdapter, R.string.eq_pending_empty)};
        String[] pageTitles = {getString(R.string.eq_tab_log), getString(R.string.eq_pending_events)};
        mBinding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // the right match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles[position];
            }
        });
        // The tabs take their labels from getPageTitle.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);

        mBinding.activityEqlogEventsWrapper.setOnClickListener(
                view -> startActivity(new Intent(this, EQPendingEventsActivity.class)));

        viewModel.getLogLinesLive().observe(this, logAdapter::setLines);
        viewModel.getPendingEventsLive().observe(this, events -> {
            eventsAdapter.setEvents(events);
            showPendingEvents(events);
        });
        // A null loading value counts as not loading.
        viewModel.getLoadingLive().observe(this, loading ->
                mBinding.activityEqlogEventsProgressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
    }

    /** Fills the card: the count, and a colour telling none / pending / pending with errors. */
    private void showPendingEvents(List<EQEvent> events) {
        // Null events count as none. For example, three events with one error give a count of 3,
        // the error text colour and the error background, while an empty list gives 0, the normal
        // text colour and the none background.
        int count = events == null ? 0 : events.size();
        boolean hasErrors = false;
        if (events != null) {
            for (EQEvent event : events) {
                if (event.getNumberOfErrors() > 0) {
                    hasErrors = true;
                    break;
                }
            }
        }
        mBinding.activityEqlogEventsCount.setText(String.valueOf(count));
        int textColor = hasErrors ? mTitleErrorColor : mTitleColor;
        mBinding.activityEqlogEventsCount.setTextColor(textColor);
        mBinding.activityEqlogEventsLabel.setTextColor(textColor);
        mBinding.activityEqlogEventsColor.setBackgroundColor(ContextCompat.getColor(this,
                count == 0 ? R.color.eq_events_none : hasErrors ? R.color.eq_events_error : R.color.eq_events_pending));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow just closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A list over {@code adapter} that shows {@code emptyText} while it has no rows. */
    static View createListPage(Context context, ListAdapter adapter, int emptyText) {
        FrameLayout page = new FrameLayout(context);
        ListView list = new ListView(context);
        TextView empty = new TextView(context);
        empty.setText(emptyText);
        empty.setGravity(Gravity.CENTER);
        page.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setEmptyView(empty);
        list.setAdapter(adapter);
        return page;
    }
}
