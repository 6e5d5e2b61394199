/*
 * Binds one request row: it holds the root card view and five bindable inputs: the listener, the
 * request entity, its action, its state and the date formatter. The static factories inflate or
 * bind the item_activity_requests layout through ViewDataBinding. The overloads without a
 * component pass DataBindingUtil's default component. The getters only return the stored fields,
 * and the setters are abstract, so how a new value reaches the views is left to a subclass.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevan.callback.OnItemListener;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocsRequest;
import com.dornevan.mydocs.collector.requests.RequestActionFactory;
import com.dornevan.mydocs.collector.requests.RequestStateFactory;
import com.bravaren.widget.CardView;

import java.text.DateFormat;

public abstract class ItemActivityRequestsBinding extends ViewDataBinding {

    /**
     * Root card of the layout, fixed once in the constructor and never null.
     */
    @NonNull
    public final CardView cardView;

    /**
     * The bindable inputs are read by the getters below and written only by a subclass's setters.
     */
    @Bindable
    protected OnItemListener mOnItemListener;
    @Bindable
    protected DocsRequest mItem;
    @Bindable
    protected RequestActionFactory.RequestAction mAction;
    @Bindable
    protected RequestStateFactory.RequestState mState;
    @Bindable
    protected DateFormat mDateFormatter;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged; cardView is the view the layout root was
     * resolved to.
     */
    protected ItemActivityRequestsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }

    public OnItemListener getOnItemListener() {
        return mOnItemListener;
    }

    public DocsRequest getItem() {
        return mItem;
    }

    public RequestActionFactory.RequestAction getAction() {
        return mAction;
    }

    public RequestStateFactory.RequestState getState() {
        return mState;
    }

    public DateFormat getDateFormatter() {
        return mDateFormatter;
    }

    /**
     * Each setter takes null, and every setter here is abstract.
     */
    public abstract void setOnItemListener(@Nullable OnItemListener onItemListener);

    public abstract void setItem(@Nullable DocsRequest item);

    public abstract void setAction(@Nullable RequestActionFactory.RequestAction action);

    public abstract void setState(@Nullable RequestStateFactory.RequestState state);

    public abstract void setDateFormatter(@Nullable DateFormat dateFormatter);

    /**
     * attachToRoot works as in LayoutInflater: when it is true, the card is added to root;
     * otherwise root only supplies layout parameters.
     */
    @NonNull
    public static ItemActivityRequestsBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate path ends here or in the two-argument variant, which call inflateInternal with
     * the layout id.
     */
    @NonNull
    @Deprecated
    public static ItemActivityRequestsBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemActivityRequestsBinding>inflateInternal(inflater, R.layout.item_activity_requests, root, attachToRoot, component);
    }

    /**
     * With no parent, the views are inflated with root null and attachToRoot false, so no parent
     * layout parameters are applied.
     */
    @NonNull
    public static ItemActivityRequestsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemActivityRequestsBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
        return ViewDataBinding.<ItemActivityRequestsBinding>inflateInternal(inflater, R.layout.item_activity_requests, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from this layout instead of inflating a new one.
     */
    public static ItemActivityRequestsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemActivityRequestsBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must come from item_activity_requests.
        return (ItemActivityRequestsBinding) bind(component, view, R.layout.item_activity_requests);
    }
}
