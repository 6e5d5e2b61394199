package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevan.mydocs.collector.R;

/**
 * Abstract binding for item_activity_scheduling_execution. Subclasses implement the setters, which
 * must mark the value dirty and request a rebind; the getters here only return the field.
 */
public abstract class ItemActivitySchedulingExecutionBinding extends ViewDataBinding {

    /**
     * Root card of the layout, handed in by the subclass constructor and fixed for the life of the
     * binding.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    /**
     * Holds a DocSchedulingExecution, a different type from the scheduling variable that
     * ItemActivitySchedulingBindingImpl accepts.
     */
    @Bindable
    protected com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution mScheduling;
    @Bindable
    protected java.lang.String mStateText;
    @Bindable
    protected java.lang.Integer mStateColor;
    @Bindable
    protected java.lang.Integer mStateSeparatorColor;
    @Bindable
    protected java.lang.Integer mStateTextColor;
    @Bindable
    protected java.lang.Integer mImageResourceId;
    /**
     * Assigning any of these fields directly requests no rebind. Go through the matching setter so
     * the views follow.
     */
    @Bindable
    protected java.text.DateFormat mDateFormat;
    @Bindable
    protected com.dornevan.callback.OnItemListener mOnItemListener;

    protected ItemActivitySchedulingExecutionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }
    public abstract void setDateFormat(@Nullable java.text.DateFormat DateFormat);
    @Nullable
    public com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution getScheduling() {
        return mScheduling;
    }

    public abstract void setImageResourceId(@Nullable java.lang.Integer ImageResourceId);
    @Nullable
    public java.lang.String getStateText() {
        return mStateText;
    }

    @Nullable
    public java.lang.Integer getStateColor() {
        return mStateColor;
    }

    public abstract void setStateColor(@Nullable java.lang.Integer StateColor);
    public abstract void setStateText(@Nullable java.lang.String StateText);
    @Nullable
    public java.lang.Integer getStateSeparatorColor() {
        return mStateSeparatorColor;
    }

    public abstract void setOnItemListener(@Nullable com.dornevan.callback.OnItemListener OnItemListener);
    public abstract void setStateTextColor(@Nullable java.lang.Integer StateTextColor);
    @Nullable
    public java.lang.Integer getStateTextColor() {
        return mStateTextColor;
    }

    @Nullable
    public java.lang.Integer getImageResourceId() {
        return mImageResourceId;
    }

    @Nullable
    public java.text.DateFormat getDateFormat() {
        return mDateFormat;
    }

    public abstract void setStateSeparatorColor(@Nullable java.lang.Integer StateSeparatorColor);
    @Nullable
    public com.dornevan.callback.OnItemListener getOnItemListener() {
        return mOnItemListener;
    }

    public abstract void setScheduling(@Nullable com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution Scheduling);
    /**
     * This method receives the specified {@code inflater}, {@code root}, and
     * {@code attachToRoot} as well as a dataBindingComponent.
     * The views in the layout will have data binding expressions bound to fields
     * and methods in the specified {@code component}.
     * <p>
     * The returned ViewDataBinding is not fully bound on return.
     *
     * @param inflater the LayoutInflater that is used to inflate the view.
     * @param root the view group that these views will be attached to; must not be null.
     * @param attachToRoot true for inflated views to be attached to the {@code root}.
     * @param component The data binding component to use with this binding.
     * @return The generated Binding or null if it wasn't possible to generate the binding
     *         synchronously. When null is returned, binding must be fully bound on the UI
     *         thread.
     */
    @NonNull
    @Deprecated
    public static ItemActivitySchedulingExecutionBinding inflate(@NonNull LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return ViewDataBinding.<ItemActivitySchedulingExecutionBinding>inflateInternal(inflater, R.layout.item_activity_scheduling_execution, root, attachToRoot, component);
    }

    /**
     * This method receives the specified {@code inflater} as well as a dataBindingComponent.
     * The views in the layout will have data binding expressions bound to fields
     * and methods in the specified {@code component}.
     * <p>
     * The returned ViewDataBinding is not fully bound on return.
     *
     * @param inflater The LayoutInflater that is used to inflate the view.
     * @param component The data binding component to use with this binding.
     * @return The generated Binding or null if it wasn't possible to generate the binding
     *         synchronously. When null is returned, binding must be fully bound on the UI
     *         thread.
     */
    @NonNull
    @Deprecated
    public static ItemActivitySchedulingExecutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Passes no parent, so the layout_* attributes on the inflated root have no parent to
        // resolve against, and the view stays detached.
        return ViewDataBinding.<ItemActivitySchedulingExecutionBinding>inflateInternal(inflater, R.layout.item_activity_scheduling_execution, null, false, component);
    }

    /**
     * This method receives the specified {@code inflater}, {@code root}, and
     * {@code attachToRoot} and uses the default dataBindingComponent.
     * <p>
     * The returned ViewDataBinding is not fully bound on return.
     *
     * @param inflater the LayoutInflater that is used to inflate the view.
     * @param root the view group that these views will be attached to; must not be null.
     * @param attachToRoot true for inflated views to be attached to the {@code root}.
     * @return The generated Binding or null if it wasn't possible to generate the binding
     *         synchronously. When null is returned, binding must be fully bound on the UI
     *         thread.
     */
    @NonNull
    public static ItemActivitySchedulingExecutionBinding inflate(@NonNull LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot) {
        // The non-deprecated overloads take DataBindingUtil's default component, so a component
        // set there applies to every binding made this way.
        return ItemActivitySchedulingExecutionBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives the specified {@code inflater} and uses the default
     * dataBindingComponent.
     * <p>
     * The returned ViewDataBinding is not fully bound on return.
     *
     * @param inflater the LayoutInflater that is used to inflate the view.
     * @return The generated Binding or null if it wasn't possible to generate the binding
     *         synchronously. When null is returned, binding must be fully bound on the UI
     *         thread.
     */
    @NonNull
    public static ItemActivitySchedulingExecutionBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemActivitySchedulingExecutionBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Binds a view already inflated from item_activity_scheduling_execution, using the default
     * component.
     */
    public static ItemActivitySchedulingExecutionBinding bind(@NonNull View view) {
        return ItemActivitySchedulingExecutionBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemActivitySchedulingExecutionBinding bind(@NonNull View view, @Nullable java.lang.Object component) {
        // The result is cast to this type, so the view must be the root of this layout.
        return (ItemActivitySchedulingExecutionBinding) bind(component, view, R.layout.item_activity_scheduling_execution);
    }
}
