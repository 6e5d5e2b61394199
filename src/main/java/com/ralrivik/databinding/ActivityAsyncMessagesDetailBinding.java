/*
 * Holds the views of the message screen and three bindable variables: the handler activity, the
 * message shown and the date format. Their setters are left to a subclass. Every inflate and bind
 * overload ends in ViewDataBinding with the layout activity_async_messages_detail.
 * DataBinderMapperImpl then matches the root view's tag "layout/activity_async_messages_detail_0"
 * and creates ActivityAsyncMessagesDetailBindingImpl.
 */
package com.ralrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dornevan.database.contract.QOSDMessageAsync;
import com.ralrivik.R;
import com.ralrivik.ui.async.AsyncMessagesDetailActivity;

import java.text.DateFormat;

/**
 * Binding of the message screen (activity_async_messages_detail): subject, sender, recipients,
 * date and text of one message, and a notice when only part of the text arrived.
 */
public abstract class ActivityAsyncMessagesDetailBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final TextView simpleMajorMessagePageMessageIncomplete;
    @NonNull
    public final Toolbar toolbar;

    /**
     * None of the three variables is assigned in this class; each getter returns what a subclass
     * stored, or null.
     */
    @Bindable
    protected AsyncMessagesDetailActivity mHandler;
    @Bindable
    protected QOSDMessageAsync mMessage;
    /**
     * Typed as java.text.DateFormat, so any of its formatters, with their own locale and time
     * zone, can be set.
     */
    @Bindable
    protected DateFormat mDateFormat;

    /**
     * Passes the root and the local field count to ViewDataBinding and keeps the five views given.
     */
    protected ActivityAsyncMessagesDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout
        , CoordinatorLayout coordinatorLayout
        , NestedScrollView nestedScrollView
        , TextView simpleMajorMessagePageMessageIncomplete
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.nestedScrollView = nestedScrollView;
        this.simpleMajorMessagePageMessageIncomplete = simpleMajorMessagePageMessageIncomplete;
        this.toolbar = toolbar;
    }

    public abstract void setHandler(@Nullable AsyncMessagesDetailActivity handler);

    @Nullable
    public AsyncMessagesDetailActivity getHandler() {
        return mHandler;
    }

    /**
     * The stored message type QOSDMessageAsync is accepted here, not the list row type
     * QMessageAsync.
     */
    public abstract void setMessage(@Nullable QOSDMessageAsync message);

    @Nullable
    public QOSDMessageAsync getMessage() {
        return mMessage;
    }

    public abstract void setDateFormat(@Nullable DateFormat dateFormat);

    @Nullable
    public DateFormat getDateFormat() {
        return mDateFormat;
    }

    /**
     * Uses the default component; attachToRoot decides whether the inflated view is added to root.
     */
    @NonNull
    public static ActivityAsyncMessagesDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAsyncMessagesDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // ViewDataBinding inflates the layout and asks the mapper for the binding; a missing or
        // unexpected tag throws there.
        return ViewDataBinding.<ActivityAsyncMessagesDetailBinding>inflateInternal(inflater, R.layout.activity_async_messages_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAsyncMessagesDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAsyncMessagesDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach the view.
        return ViewDataBinding.<ActivityAsyncMessagesDetailBinding>inflateInternal(inflater, R.layout.activity_async_messages_detail, null, false, component);
    }

    /**
     * Binds a view that is already inflated; it must be this layout's tagged root.
     */
    public static ActivityAsyncMessagesDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAsyncMessagesDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Relies on the mapper returning this binding type for this layout id; a null result stays
        // null.
        return (ActivityAsyncMessagesDetailBinding) bind(component, view, R.layout.activity_async_messages_detail);
    }
}
