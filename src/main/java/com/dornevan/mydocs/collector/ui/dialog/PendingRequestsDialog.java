/*
 * Shows a cancelable alert dialog listing the requests that are not yet completed, paged 20 at a
 * time from DocsRequestRepository, and closes itself when their count drops to zero.
 * onCreateDialog inflates the binding and builds the dialog, onCreateView hands back that same
 * root, and onActivityCreated then attaches the adapter, the paged list and the count observer, so
 * it relies on the binding already existing. Tapping a pending or running request opens it on a
 * background task, then either shows a toast with the returned message or starts the returned
 * intent.
 */
package com.dornevan.mydocs.collector.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.paging.LivePagedListBuilder;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.DocsRequestRepository;
import com.dornevan.mydocs.collector.databinding.DialogPendingRequestsBinding;
import com.dornevan.mydocs.collector.requests.RequestStateFactory;
import com.dornevan.mydocs.collector.ui.activity.RequestsActivity;
import com.dornevan.utils.LogUtils;

public class PendingRequestsDialog
        extends DialogFragment
{
    /**
     * Set in onCreateDialog and reused by onCreateView and onActivityCreated; it is null before
     * the dialog is built.
     */
    private DialogPendingRequestsBinding mViewDataBinding;


    public PendingRequestsDialog() {
        mViewDataBinding = null;
    }

    /**
     * Returns a fresh dialog with an empty arguments bundle; there are no parameters to pass.
     */
    public static PendingRequestsDialog instantiate()
    {
        Bundle b = new Bundle();

        PendingRequestsDialog fragment = new PendingRequestsDialog();
        fragment.setArguments(b);

        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated without a parent because the AlertDialog, not a container, hosts the root view.
        mViewDataBinding = DialogPendingRequestsBinding.inflate(inflater, null, false);
        // Lets LiveData-bound expressions in the layout update while this fragment is active.
        mViewDataBinding.setLifecycleOwner(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder
                .setView(mViewDataBinding.getRoot())
                .setCancelable(true)
                .setPositiveButton(R.string.close, (dialog, which) -> dismiss());

        return builder.create();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Returns the root already handed to the AlertDialog, or null if onCreateDialog has not
        // run yet.
        return mViewDataBinding == null
                ? null
                : mViewDataBinding.getRoot();
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Context context = getContext();
        // Without the binding or a context nothing is wired, so the list stays empty and the count
        // observer never dismisses the dialog.
        if (mViewDataBinding == null || context == null) return;


        RequestsActivity.RequestsAdapter adapter = new RequestsActivity.RequestsAdapter(
                context,
                item -> {
                    // only requests in state 1 or 2 can be opened
                    if (item.getStateId() == RequestStateFactory.PENDING || item.getStateId() == RequestStateFactory.RUNNING)
                    {
                        // The result is read as a pair: first a message, second an intent.
                        BaseAsyncTask.execSimple(
                                new Pair<>(item, true),
                                RequestsActivity::openRequestAsync,
                                result -> {
                                    FragmentActivity a = getActivity();
                                    // The task can finish after the activity is gone; a null
                                    // result or a missing or destroyed activity drops it.
                                    if (result == null || a == null || a.isDestroyed()) return;

                                    // A non-empty message wins over the intent: for example, a
                                    // result of ("error", intent) shows the toast and starts
                                    // nothing.
                                    if (!TextUtils.isEmpty(result.first))
                                        Toast.makeText(a, result.first, Toast.LENGTH_SHORT).show();
                                    else if (result.second != null)
                                        startActivity(result.second);
                                });
                    }
                }, false);

        // Page size 20, observed with this fragment as lifecycle owner, so updates stop once the
        // fragment is destroyed.
        new LivePagedListBuilder<>(
                DocsRequestRepository.get(context)
                        .getNotCompletedNewDocRequestPaged(),
                20)
                .build()
                .observe(
                        this,
                        adapter::submitList);

        // A single-column vertical grid; auto-measure lets the RecyclerView take its size from its
        // items.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)
        {
            @Override
            public boolean isAutoMeasureEnabled()
            {
                return true;
            }
        };

        mViewDataBinding.recyclerView.setLayoutManager(layoutManager);
        mViewDataBinding.recyclerView.setAdapter(adapter);


        // This observer drives the auto-close: once no request remains incomplete, the dialog
        // dismisses itself.
        DocsRequestRepository.get(context)
                .getNotCompletedNewDocRequestCountLive()
                .observe(this, totalItems -> onPendingNewDocRequestCountChanged(totalItems));
    }


    private void onPendingNewDocRequestCountChanged(Long totalItems)
    {
        // A null count is ignored and only an exact 0 dismisses; the comparison unboxes the Long.
        if (totalItems != null
                && totalItems == 0)
        {
            try
            {
                // Any exception from dismiss is logged and swallowed, leaving the dialog as it is.
                dismiss();
            }
            catch (Exception ignored)
            {
                LogUtils.printException(ignored);
            }
        }
    }
}
