/*
 * Abstract binding for the item_document_type_container layout. It exposes seven views as public
 * final fields and holds four bindable inputs: a click listener, a document type item, a count
 * string and an icon drawable. The subclass constructor hands over the views found in the layout,
 * and this class stores them once. The abstract setters let that subclass store the inputs and
 * write them into those views. Static inflate and bind overloads create the binding from the
 * layout or from an existing view, and the short forms use DataBindingUtil's default component.
 */
package com.dornevan.mydocs.collector.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.dornevan.callback.OnItemListener;
import com.dornevan.docs.base.contract.QDocumentType;

public abstract class ItemDocumentTypeContainerBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public static ItemDocumentTypeContainerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDocumentTypeContainerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDocumentTypeContainerBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemDocumentTypeContainerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether root becomes the parent of the inflated view or only
        // supplies layout parameters.
        return androidx.databinding.ViewDataBinding.<ItemDocumentTypeContainerBinding>inflateInternal(inflater, com.dornevan.mydocs.collector.R.layout.item_document_type_container, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ItemDocumentTypeContainerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemDocumentTypeContainerBinding>inflateInternal(inflater, com.dornevan.mydocs.collector.R.layout.item_document_type_container, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ItemDocumentTypeContainerBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Works only for a view whose layout is item_document_type_container, or the cast fails.
        return (ItemDocumentTypeContainerBinding)bind(component, view, com.dornevan.mydocs.collector.R.layout.item_document_type_container);
    }

    @Nullable
    public OnItemListener getClickHandler() {
        return mClickHandler;
    }

    /**
     * Implementations must store the listener in mClickHandler for getClickHandler to return it.
     */
    public abstract void setClickHandler(@Nullable OnItemListener clickHandler);

    @Bindable
    protected OnItemListener mClickHandler;

    @Nullable
    public QDocumentType getItem() {
        return mItem;
    }

    /**
     * Implementations must store the item in mItem for getItem to return it.
     */
    public abstract void setItem(@Nullable QDocumentType item);

    @Bindable
    protected QDocumentType mItem;

    @Nullable
    public String getCount() {
        return mCount;
    }

    /**
     * Count is a String rather than a number, so any formatting happens before it is set.
     */
    public abstract void setCount(@Nullable String count);

    @Bindable
    protected String mCount;

    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }

    /**
     * Implementations must store the drawable in mIcon for getIcon to return it.
     */
    public abstract void setIcon(@Nullable Drawable icon);

    @Bindable
    protected Drawable mIcon;

    /**
     * The view fields are assigned once in the constructor and never change, so callers can hold
     * and use them directly.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout coisas;
    @NonNull
    public final android.widget.TextView count;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.ImageView expandIc;
    @NonNull
    public final android.widget.LinearLayout linearLayout;
    @NonNull
    public final android.widget.RelativeLayout relativeLayout;
    @NonNull
    public final android.view.View separator;

    /**
     * The views arrive in this fixed order, after the base arguments, and each is stored in the
     * field of the same name.
     */
    protected ItemDocumentTypeContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout coisas
        , android.widget.TextView count, android.widget.TextView description, android.widget.ImageView expandIc
        , android.widget.LinearLayout linearLayout, android.widget.RelativeLayout relativeLayout
        , android.view.View separator) {
        // The super call must come first, because Java requires it before the fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.coisas = coisas;
        this.count = count;
        this.description = description;
        this.expandIc = expandIc;
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
        this.separator = separator;
    }

}
