/*
 * Holds the bindable variables of one row in the messages list: the QMessageAsync item, its
 * subject as plain text and as Spanned, the date text, a direction resource id, selection, and the
 * click and long-click handlers. It keeps no view fields. The setters are left to a subclass,
 * which the mapper creates as ItemQmessagesAsyncBindingImpl when the row's root tag is
 * "layout/item_qmessages_async_0". Every inflate and bind overload ends in ViewDataBinding with
 * item_qmessages_async.
 */
package com.ralrivik.databinding;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevan.callback.OnItemBooleanListener;
import com.dornevan.callback.OnItemListener;
import com.ralrivik.R;
import com.ralrivik.database.entity.QMessageAsync;

/**
 * Binding of one row of the messages list (item_qmessages_async): the message, its subject
 * (plain or spanned), date, selection, and the click and long-click handlers.
 */
public abstract class ItemQmessagesAsyncBinding extends ViewDataBinding {

    /**
     * The row's message as a QMessageAsync, which carries the pending-changes, voice and priority
     * checks on top of the stored fields.
     */
    @Bindable
    protected QMessageAsync mItem;
    /**
     * The long-click and click handlers have different callback types, OnItemBooleanListener and
     * OnItemListener.
     */
    @Bindable
    protected OnItemBooleanListener mLongClickhandler;
    /**
     * Integer and Boolean rather than int and boolean, so these variables can be null until set.
     */
    @Bindable
    protected Integer mMessageDirectionResId;
    @Bindable
    protected OnItemListener mClickhandler;
    /**
     * The subject is held both as a String and as a Spanned; these are separate variables, and
     * this class does not choose between them.
     */
    @Bindable
    protected String mMessageSubject;
    @Bindable
    protected Spanned mMessageSubjectSpanned;
    @Bindable
    protected String mMessageDate;
    @Bindable
    protected Boolean mSelected;

    /**
     * With no view fields for this layout, only the root and the local field count go to the
     * superclass.
     */
    protected ItemQmessagesAsyncBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Abstract, like every setter here; getItem and the other getters return only what a subclass
     * stored, or null.
     */
    public abstract void setItem(@Nullable QMessageAsync item);

    @Nullable
    public QMessageAsync getItem() {
        return mItem;
    }

    public abstract void setLongClickhandler(@Nullable OnItemBooleanListener longClickhandler);

    @Nullable
    public OnItemBooleanListener getLongClickhandler() {
        return mLongClickhandler;
    }

    public abstract void setMessageDirectionResId(@Nullable Integer messageDirectionResId);

    @Nullable
    public Integer getMessageDirectionResId() {
        return mMessageDirectionResId;
    }

    public abstract void setClickhandler(@Nullable OnItemListener clickhandler);

    @Nullable
    public OnItemListener getClickhandler() {
        return mClickhandler;
    }

    public abstract void setMessageSubject(@Nullable String messageSubject);

    @Nullable
    public String getMessageSubject() {
        return mMessageSubject;
    }

    public abstract void setMessageSubjectSpanned(@Nullable Spanned messageSubjectSpanned);

    @Nullable
    public Spanned getMessageSubjectSpanned() {
        return mMessageSubjectSpanned;
    }

    public abstract void setMessageDate(@Nullable String messageDate);

    @Nullable
    public String getMessageDate() {
        return mMessageDate;
    }

    public abstract void setSelected(@Nullable Boolean selected);

    @Nullable
    public Boolean getSelected() {
        return mSelected;
    }

    /**
     * Uses the default component, the common path for creating a list row under a parent.
     */
    @NonNull
    public static ItemQmessagesAsyncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemQmessagesAsyncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // ViewDataBinding inflates item_qmessages_async and asks the mapper for the binding; a
        // missing tag throws there.
        return ViewDataBinding.<ItemQmessagesAsyncBinding>inflateInternal(inflater, R.layout.item_qmessages_async, root, attachToRoot, component);
    }

    @NonNull
    public static ItemQmessagesAsyncBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemQmessagesAsyncBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach the view.
        return ViewDataBinding.<ItemQmessagesAsyncBinding>inflateInternal(inflater, R.layout.item_qmessages_async, null, false, component);
    }

    /**
     * Binds a view that is already inflated, such as a recycled row; its tag must match, or the
     * mapper throws.
     */
    public static ItemQmessagesAsyncBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemQmessagesAsyncBinding bind(@NonNull View view, @Nullable Object component) {
        // Relies on the mapper returning this binding type for this layout id; a null result stays
        // null.
        return (ItemQmessagesAsyncBinding) bind(component, view, R.layout.item_qmessages_async);
    }
}
