/*
 * Shows stored payment orders in a paged, live-updating list and lets the user send them. A paged
 * list built from the pay-orders repository feeds the adapter. The adapter diffs each new list by
 * reference and formats value, currency and dates for every row. Tapping a row opens
 * NewDocActivity with the order's reference as "docGuid". Pull-to-refresh and the refresh button
 * both start PayOrdersWorker, and the observed worker state drives the refresh spinner and the
 * button's visibility.
 */
package com.dornevan.mydocs.collector.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.util.ObjectsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.WorkInfo;

import com.dornevan.adapters.holders.BaseLifecycleViewHolder;
import com.dornevan.callback.OnItemListener;
import com.dornevan.docs.base.utils.WorkManagerUtils;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.databinding.ActivityDocsPayOrdersBinding;
import com.dornevan.mydocs.collector.databinding.ItemPayorderBinding;
import com.dornevan.mydocs.collector.service.sync.workers.PayOrdersWorker;
import com.dornevan.payment.common.dal.DocsPayOrder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DocsPayOrdersActivity extends AppCompatActivity {
    
    private ActivityDocsPayOrdersBinding mViewDataBinding;
    
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mViewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_docs_pay_orders);
        mViewDataBinding.setLifecycleOwner(this);
        
        setSupportActionBar(mViewDataBinding.toolbar);
        
        // A null item is ignored, so no activity is opened for it.
        final Adapter adapter = new Adapter(this, (item) -> {
            if (item != null) {
                final Intent openPayOrder = new Intent(DocsPayOrdersActivity.this, NewDocActivity.class);
                openPayOrder.putExtra("docGuid", item.getReference());
                startActivity(openPayOrder);
            }
        });
    
        mViewDataBinding.refreshButton.setImageDrawable(AppCompatResources.getDrawable(
                getApplicationContext(), R.drawable.ic_sync_100dp_svg));
        mViewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mViewDataBinding.recyclerView.setAdapter(adapter);
        // Pages of 15 rows are loaded from the repository's data source. Each new PagedList
        // delivered while this activity is active is passed to submitList, which diffs it against
        // the current list.
        new LivePagedListBuilder<>(
                Repositories.getDocsPayOrdersRepository().getAllDataSource(), 15)
                .build()
                .observe(this, adapter::submitList);
    
        mViewDataBinding.refreshLayout.setColorSchemeResources(R.color.colorPrimaryLight,
                R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
        // Both refresh routes only start the worker; the spinner is cleared by onSyncStateChange
        // once no work is pending or running.
        mViewDataBinding.refreshLayout.setOnRefreshListener(this::sendPayOrders);
        // Feeds each list of WorkInfo for the pay-orders work to onSyncStateChange.
        PayOrdersWorker.observe(getApplicationContext(), this, this::onSyncStateChange);
        mViewDataBinding.refreshButton.setOnClickListener(view -> sendPayOrders());
    }
    
    private void sendPayOrders() {
        PayOrdersWorker.start(getApplicationContext(), null);
    }
    
    private void onSyncStateChange(List<WorkInfo> workInfos) {
        boolean isWorkerBusy = WorkManagerUtils.isAnyWorkInfoPendingOrRunning(workInfos);
        mViewDataBinding.refreshLayout.setRefreshing(isWorkerBusy);
        if (isWorkerBusy) {
            // The isOrWillBeHidden and isOrWillBeShown checks keep repeated state updates from
            // restarting a hide or show that is already done or under way.
            if (!mViewDataBinding.refreshButton.isOrWillBeHidden()) {
                mViewDataBinding.refreshButton.hide();
            }
        } else {
            if (!mViewDataBinding.refreshButton.isOrWillBeShown()) {
                mViewDataBinding.refreshButton.show();
            }
        }
    }
    
    /**
     * Paged adapter whose holders wrap the row binding; the labels and date parser are created
     * once in the constructor and reused for every bind.
     */
    private static class Adapter extends PagedListAdapter<DocsPayOrder, BaseLifecycleViewHolder<ItemPayorderBinding>> {
        
        private final LayoutInflater mLayoutInflater;
        private final OnItemListener<DocsPayOrder> mListener;
        private final String mValidUntil;
        private final String mIssuedOn;
        private final SimpleDateFormat mDateFormat;
        
        
        protected Adapter(@NonNull DocsPayOrdersActivity activity, OnItemListener<DocsPayOrder> listener) {
            super(new DiffUtil.ItemCallback<DocsPayOrder>() {
                
                // Two orders are the same row when their references are equal, and two null
                // references also count as equal.
                @Override
                public boolean areItemsTheSame(@NonNull DocsPayOrder oldItem, @NonNull DocsPayOrder newItem) {
                    return ObjectsCompat.equals(oldItem.getReference(), newItem.getReference());
                }
                
                @Override
                public boolean areContentsTheSame(@NonNull DocsPayOrder oldItem, @NonNull DocsPayOrder newItem) {
                    // Only these six fields are compared, so a change limited to any other field
                    // is reported as no change in content.
                    return ObjectsCompat.equals(oldItem.getSendError(), newItem.getSendError())
                            && ObjectsCompat.equals(oldItem.getSendEpoch(), newItem.getSendEpoch())
                            && ObjectsCompat.equals(oldItem.getReference(), newItem.getReference())
                            && ObjectsCompat.equals(oldItem.getValidDate(), newItem.getValidDate())
                            && ObjectsCompat.equals(oldItem.getIssueDate(), newItem.getIssueDate())
                            && ObjectsCompat.equals(oldItem.getValue(), newItem.getValue());
                }
            });
            
            mLayoutInflater = LayoutInflater.from(activity);
            mIssuedOn = activity.getString(R.string.payment_order_issued_on);
            mValidUntil = activity.getString(R.string.payment_order_valid_until);
            mListener = listener;
            //noinspection SpellCheckingInspection
            mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    
        @Override
        public void onViewAttachedToWindow(@NonNull BaseLifecycleViewHolder<ItemPayorderBinding> holder) {
            super.onViewAttachedToWindow(holder);
            // The holder is told after the superclass handles the attach, and before it on detach,
            // so the two calls mirror each other.
            holder.onAttached();
        }
    
        @Override
        public void onViewDetachedFromWindow(@NonNull BaseLifecycleViewHolder<ItemPayorderBinding> holder) {
            holder.onDetached();
            super.onViewDetachedFromWindow(holder);
        }
    
        @NonNull
        @Override
        public BaseLifecycleViewHolder<ItemPayorderBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The shared click listener is set once per inflated binding rather than on every
            // bind.
            ItemPayorderBinding viewDataBinding = ItemPayorderBinding.inflate(mLayoutInflater, null, false);
            viewDataBinding.setOnItemListener(mListener);
            return new BaseLifecycleViewHolder<>(viewDataBinding);
        }
    
        @Override
        public void onBindViewHolder(@NonNull BaseLifecycleViewHolder<ItemPayorderBinding> holder, int position) {
            // getItem can return null for a position not yet loaded; such a row keeps whatever was
            // bound to the holder before.
            final DocsPayOrder item = getItem(position);
            if (item != null) {
                holder.getBinding().setItem(item);
                // Formats two decimals in the default locale followed by the symbol. For example,
                // value 12.5 with code "EUR" gives "12.50" plus the locale's symbol for that
                // currency, and the decimal separator follows the locale.
                holder.getBinding().setPayOrderValue(String.format(Locale.getDefault(), "%.2f %s",
                        item.getValue(), getCurrencySymbol(item.getCurrencyCode())));
                // Takes characters 0-4, 4-6 and 6-8 of the stored issue date as year, month and
                // day and joins them with dashes; any characters after the eighth are dropped.
                String date = item.getIssueDate().substring(0, 4) + "-"
                        + item.getIssueDate().substring(4, 6) + "-"
                        + item.getIssueDate().substring(6, 8);
                // If parsing fails, the dash-joined string is shown unchanged; otherwise it is
                // reformatted in the locale's medium date style.
                try {
                    final Date tmpDate;
                    if ((tmpDate = mDateFormat.parse(date)) != null) {
                        date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(tmpDate);
                    }
                } catch (Exception ignored) {/* Dates format has not been changed */}
                holder.getBinding().setIssueDate(String.format(Locale.getDefault(), "%s %s", mIssuedOn, date));
                // The valid date goes through the same slicing and parsing as the issue date.
                date = item.getValidDate().substring(0, 4) + "-"
                        + item.getValidDate().substring(4, 6) + "-"
                        + item.getValidDate().substring(6, 8);
                try {
                    final Date tmpDate;
                    if ((tmpDate = mDateFormat.parse(date)) != null) {
                        date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(tmpDate);
                    }
                } catch (ParseException ignored) {/* Dates format has not been changed */}
                // The label comes first, followed by the date.
                holder.getBinding().setValidDate(String.format(Locale.getDefault(), "%s %s", mValidUntil, date));
            }
        }
        
        /**
         * Returns the currency's symbol in the default locale. A null code makes the lookup throw
         * NullPointerException and an unrecognised code throws IllegalArgumentException; both fall
         * back to the code itself, so a null code yields null, which the value string prints as
         * "null".
         */
        private String getCurrencySymbol(String currencyCode) {
            String currencySymbol;
            try {
                currencySymbol = Currency.getInstance(currencyCode).getSymbol(
                        Locale.getDefault());
            } catch (NullPointerException | IllegalArgumentException e) {
                currencySymbol = currencyCode;
            }
            return currencySymbol;
        }
    }
}
