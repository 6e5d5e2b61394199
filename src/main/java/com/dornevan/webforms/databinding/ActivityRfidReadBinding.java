/*
 * Declares the binding for the RFID read layout. It exposes the ring progress bar view and a
 * handler variable, leaves the handler setter to a subclass, and offers static factories that
 * either inflate the layout or bind an existing view.
 */
package com.dornevan.webforms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dornevan.webforms.R;
import com.dornevan.webforms.ui.RfidReadActivity;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public abstract class ActivityRfidReadBinding extends ViewDataBinding {

    /**
     * The progress bar is handed in by the subclass constructor and cannot be reassigned
     * afterwards.
     */
    @NonNull
    public final RingProgressBar ringprogressbar;
    /**
     * getHandler returns whatever the subclass setter stored, or null until one is set.
     */
    @Bindable
    protected RfidReadActivity mHandler;

    protected ActivityRfidReadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RingProgressBar ringprogressbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ringprogressbar = ringprogressbar;
    }

    public abstract void setHandler(RfidReadActivity Handler);
    public RfidReadActivity getHandler() {
        return mHandler;
    }



    /**
     * Uses the default component from DataBindingUtil; the overload that takes an explicit
     * component is deprecated.
     */
    @NonNull
    public static ActivityRfidReadBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRfidReadBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return ViewDataBinding.<ActivityRfidReadBinding>inflateInternal(inflater, R.layout.activity_rfid_read, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and attachToRoot false, so the new root is not attached to any view
     * group.
     */
    @NonNull
    public static ActivityRfidReadBinding inflate(@NonNull android.view.LayoutInflater inflater
    ) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRfidReadBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        return ViewDataBinding.<ActivityRfidReadBinding>inflateInternal(inflater, R.layout.activity_rfid_read, null, false, component);
    }
    /**
     * Expects a view that was inflated from activity_rfid_read, because the lookup passes that
     * layout id.
     */
    public static ActivityRfidReadBinding bind(@NonNull android.view.View view
    ) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRfidReadBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        return (ActivityRfidReadBinding)bind(component, view, R.layout.activity_rfid_read);
    }
}
