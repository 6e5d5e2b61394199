/*
 * Holds the views of the new-message screen, passed in through the constructor, and two bindable
 * variables, a handler activity and a view model, whose setters are left to a subclass. Every
 * inflate and bind overload ends in ViewDataBinding with the layout activity_async_message_new.
 * DataBinderMapperImpl then checks the root view's tag and creates
 * ActivityAsyncMessageNewBindingImpl. The non-deprecated overloads only add DataBindingUtil's
 * default component.
 */
package com.ralrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.ralrivik.R;
import com.ralrivik.ui.async.AsyncMessageNewActivity;
import com.ralrivik.ui.async.viewmodel.AsyncMessagesNewActivityViewModel;

/**
 * Binding of the new-message screen (activity_async_message_new): recipients, subject and text
 * fields, the contacts button and the encryption switch; handler and view model are its variables.
 */
public abstract class ActivityAsyncMessageNewBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final AppCompatImageButton contacts;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final EditText messageBody;
    @NonNull
    public final TextInputLayout messageBodyLayout;
    @NonNull
    public final EditText messageSubject;
    @NonNull
    public final TextInputLayout messageSubjectLayout;
    @NonNull
    public final EditText messageTo;
    @NonNull
    public final TextInputLayout messageToLayout;
    @NonNull
    public final SwitchCompat sendEncrypted;
    @NonNull
    public final Toolbar toolbar;

    /**
     * This class reads these fields but never assigns them, so the getters return whatever a
     * subclass has stored, and null until then.
     */
    @Bindable
    protected AsyncMessageNewActivity mHandler;
    @Bindable
    protected AsyncMessagesNewActivityViewModel mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable fields the binding
     * tracks; each view argument is kept in the final field of the same name.
     */
    protected ActivityAsyncMessageNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout
        , AppCompatImageButton contacts
        , CoordinatorLayout coordinatorLayout
        , EditText messageBody
        , TextInputLayout messageBodyLayout
        , EditText messageSubject
        , TextInputLayout messageSubjectLayout
        , EditText messageTo
        , TextInputLayout messageToLayout
        , SwitchCompat sendEncrypted
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.contacts = contacts;
        this.coordinatorLayout = coordinatorLayout;
        this.messageBody = messageBody;
        this.messageBodyLayout = messageBodyLayout;
        this.messageSubject = messageSubject;
        this.messageSubjectLayout = messageSubjectLayout;
        this.messageTo = messageTo;
        this.messageToLayout = messageToLayout;
        this.sendEncrypted = sendEncrypted;
        this.toolbar = toolbar;
    }

    /**
     * Abstract, so the subclass decides how the handler is stored and when the layout is
     * refreshed.
     */
    public abstract void setHandler(@Nullable AsyncMessageNewActivity handler);

    @Nullable
    public AsyncMessageNewActivity getHandler() {
        return mHandler;
    }

    public abstract void setViewModel(@Nullable AsyncMessagesNewActivityViewModel viewModel);

    @Nullable
    public AsyncMessagesNewActivityViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates with the default component; when attachToRoot is false, the root only supplies
     * layout parameters, as in LayoutInflater.
     */
    @NonNull
    public static ActivityAsyncMessageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAsyncMessageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // ViewDataBinding inflates the layout and asks the mapper for the binding; a root view
        // without the tag layout/activity_async_message_new_0 throws there.
        return ViewDataBinding.<ActivityAsyncMessageNewBinding>inflateInternal(inflater, R.layout.activity_async_message_new, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the view is not attached and gets no parent layout parameters.
     */
    @NonNull
    public static ActivityAsyncMessageNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAsyncMessageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAsyncMessageNewBinding>inflateInternal(inflater, R.layout.activity_async_message_new, null, false, component);
    }

    /**
     * Binds a view that is already inflated; it must be the layout's root and carry the expected
     * tag, or the mapper throws.
     */
    public static ActivityAsyncMessageNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAsyncMessageNewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the mapper returning a binding of this type for this layout id; a
        // null result passes through the cast as null.
        return (ActivityAsyncMessageNewBinding) bind(component, view, R.layout.activity_async_message_new);
    }
}
