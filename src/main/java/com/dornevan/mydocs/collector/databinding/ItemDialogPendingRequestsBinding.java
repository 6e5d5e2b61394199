/*
 * Abstract binding for the item_dialog_pending_requests layout. It holds four bindable values for
 * one row: a request entity, an item listener, a request action and a request state. The getters
 * are implemented here, and the setters are left to a subclass that pushes the values into views.
 * Static inflate and bind methods create a binding from the layout or attach one to an existing
 * view, and the short overloads fill in DataBindingUtil's default component.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.dornevan.callback.OnItemListener;
import com.dornevan.mydocs.collector.database.room.entity.DocsRequest;
import com.dornevan.mydocs.collector.requests.RequestActionFactory;
import com.dornevan.mydocs.collector.requests.RequestStateFactory;

public abstract class ItemDialogPendingRequestsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public static ItemDialogPendingRequestsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default binding component, the one set app-wide.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDialogPendingRequestsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDialogPendingRequestsBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemDialogPendingRequestsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the fixed layout resource and returns its binding. attachToRoot
        // decides whether the new view is added to root or only uses root for its layout
        // parameters.
        return androidx.databinding.ViewDataBinding.<ItemDialogPendingRequestsBinding>inflateInternal(inflater, com.dornevan.mydocs.collector.R.layout.item_dialog_pending_requests, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ItemDialogPendingRequestsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attach set to false, the view comes back detached and gets no layout
        // parameters from a parent.
        return androidx.databinding.ViewDataBinding.<ItemDialogPendingRequestsBinding>inflateInternal(inflater, com.dornevan.mydocs.collector.R.layout.item_dialog_pending_requests, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ItemDialogPendingRequestsBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout, so a view from another layout
        // yields a binding of another type and the cast fails.
        return (ItemDialogPendingRequestsBinding)bind(component, view, com.dornevan.mydocs.collector.R.layout.item_dialog_pending_requests);
    }

    @Nullable
    public OnItemListener getOnItemListener() {
        // Returns whatever setOnItemListener last stored, or null before it is called.
        return mOnItemListener;
    }

    /**
     * Implementations must store the listener in mOnItemListener, or getOnItemListener will not
     * see it.
     */
    public abstract void setOnItemListener(@Nullable OnItemListener onItemListener);

    @Bindable
    protected OnItemListener mOnItemListener;

    @Nullable
    public DocsRequest getItem() {
        return mItem;
    }

    /**
     * Implementations must write mItem so that getItem matches.
     */
    public abstract void setItem(@Nullable DocsRequest item);

    @Bindable
    protected DocsRequest mItem;

    @Nullable
    public RequestActionFactory.RequestAction getAction() {
        return mAction;
    }

    /**
     * Implementations must write mAction so that getAction matches.
     */
    public abstract void setAction(@Nullable RequestActionFactory.RequestAction action);

    @Bindable
    protected RequestActionFactory.RequestAction mAction;

    @Nullable
    public RequestStateFactory.RequestState getState() {
        return mState;
    }

    /**
     * Implementations must write mState so that getState matches.
     */
    public abstract void setState(@Nullable RequestStateFactory.RequestState state);

    @Bindable
    protected RequestStateFactory.RequestState mState;

    /**
     * _localFieldCount is how many observable fields the subclass watches for changes.
     */
    protected ItemDialogPendingRequestsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
