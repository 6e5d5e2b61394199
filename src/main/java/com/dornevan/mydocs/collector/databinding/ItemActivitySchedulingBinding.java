/*
 * Binds one scheduling row: the root is an androidx CardView, and there are nine bindable inputs.
 * The inputs are the scheduling record with its executions, an error message, a state text, three
 * state colours, an image resource id, a date format and a click listener. Static factories
 * inflate or bind the item_activity_scheduling layout through ViewDataBinding. The overloads
 * without a component fall back to DataBindingUtil's default component. The getters return the
 * stored fields unchanged, while every setter is abstract and left to a concrete subclass.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevan.callback.OnItemListener;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingAndExecutions;

import java.text.DateFormat;

public abstract class ItemActivitySchedulingBinding extends ViewDataBinding {

    /**
     * Root card of the layout, set once in the constructor and never null.
     */
    @NonNull
    public final CardView cardView;

    /**
     * The bindable fields are written only by subclass setters and returned unchanged by the
     * getters.
     */
    @Bindable
    protected DocSchedulingAndExecutions mScheduling;
    @Bindable
    protected String mErrorMessage;
    @Bindable
    protected String mStateText;
    /**
     * The colours and the image id are boxed Integer values, so each can be null as well as a real
     * value.
     */
    @Bindable
    protected Integer mStateColor;
    @Bindable
    protected Integer mStateSeparatorColor;
    @Bindable
    protected Integer mStateTextColor;
    @Bindable
    protected Integer mImageResourceId;
    @Bindable
    protected DateFormat mDateFormat;
    @Bindable
    protected OnItemListener mOnItemListener;

    /**
     * _localFieldCount is passed straight to ViewDataBinding; cardView is the resolved layout
     * root.
     */
    protected ItemActivitySchedulingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }

    public DocSchedulingAndExecutions getScheduling() {
        return mScheduling;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getStateText() {
        return mStateText;
    }

    public Integer getStateColor() {
        return mStateColor;
    }

    public Integer getStateSeparatorColor() {
        return mStateSeparatorColor;
    }

    public Integer getStateTextColor() {
        return mStateTextColor;
    }

    public Integer getImageResourceId() {
        return mImageResourceId;
    }

    public DateFormat getDateFormat() {
        return mDateFormat;
    }

    public OnItemListener getOnItemListener() {
        return mOnItemListener;
    }

    /**
     * The setters are abstract and accept null; the concrete subclass decides how each value
     * reaches the views.
     */
    public abstract void setScheduling(@Nullable DocSchedulingAndExecutions scheduling);

    public abstract void setErrorMessage(@Nullable String errorMessage);

    public abstract void setStateText(@Nullable String stateText);

    public abstract void setStateColor(@Nullable Integer stateColor);

    public abstract void setStateSeparatorColor(@Nullable Integer stateSeparatorColor);

    public abstract void setStateTextColor(@Nullable Integer stateTextColor);

    public abstract void setImageResourceId(@Nullable Integer imageResourceId);

    public abstract void setDateFormat(@Nullable DateFormat dateFormat);

    public abstract void setOnItemListener(@Nullable OnItemListener onItemListener);

    /**
     * Inflates under an optional parent. attachToRoot decides, as in LayoutInflater, whether the
     * card is added to root or root only supplies layout parameters.
     */
    @NonNull
    public static ItemActivitySchedulingBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload with an explicit component. It and the two-argument variant are the only
     * calls to inflateInternal with the layout id.
     */
    @NonNull
    @Deprecated
    public static ItemActivitySchedulingBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemActivitySchedulingBinding>inflateInternal(inflater, R.layout.item_activity_scheduling, root, attachToRoot, component);
    }

    /**
     * Inflation without a parent passes root null and attachToRoot false, so no parent layout
     * parameters apply.
     */
    @NonNull
    public static ItemActivitySchedulingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemActivitySchedulingBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
        return ViewDataBinding.<ItemActivitySchedulingBinding>inflateInternal(inflater, R.layout.item_activity_scheduling, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout rather than creating a new one.
     */
    public static ItemActivitySchedulingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemActivitySchedulingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires the view to come from item_activity_scheduling.
        return (ItemActivitySchedulingBinding) bind(component, view, R.layout.item_activity_scheduling);
    }
}
