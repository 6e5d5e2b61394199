/*
 * Abstract binding for the item_document_type_2 layout. It carries five bindable inputs: a
 * document type item, a click listener, a date format, and "from" and version strings. The getters
 * return the stored fields, and a subclass implements the setters and turns these inputs into view
 * content. Static inflate and bind overloads create the binding from the layout or attach it to an
 * existing view, and the short forms use DataBindingUtil's default component.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.dornevan.callback.OnItemListener;
import com.dornevan.docs.base.contract.QDocumentType;

import java.text.DateFormat;

public abstract class ItemDocumentType2Binding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public static ItemDocumentType2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards to the component overload with the app-wide default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDocumentType2Binding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDocumentType2Binding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemDocumentType2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the fixed layout; attachToRoot decides whether root becomes the
        // parent of the view.
        return androidx.databinding.ViewDataBinding.<ItemDocumentType2Binding>inflateInternal(inflater, com.dornevan.mydocs.collector.R.layout.item_document_type_2, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ItemDocumentType2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemDocumentType2Binding>inflateInternal(inflater, com.dornevan.mydocs.collector.R.layout.item_document_type_2, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ItemDocumentType2Binding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast is valid only for a view inflated from item_document_type_2.
        return (ItemDocumentType2Binding)bind(component, view, com.dornevan.mydocs.collector.R.layout.item_document_type_2);
    }

    @Nullable
    public OnItemListener getClickHandler() {
        return mClickHandler;
    }

    /**
     * Implementations must keep the handler in mClickHandler so getClickHandler returns it.
     */
    public abstract void setClickHandler(@Nullable OnItemListener clickHandler);

    @Bindable
    protected OnItemListener mClickHandler;

    @Nullable
    public QDocumentType getItem() {
        return mItem;
    }

    /**
     * Implementations must keep the item in mItem so getItem returns it.
     */
    public abstract void setItem(@Nullable QDocumentType item);

    @Bindable
    protected QDocumentType mItem;

    @Nullable
    public DateFormat getDateformat() {
        return mDateformat;
    }

    /**
     * Implementations must keep the format in mDateformat so getDateformat returns it.
     */
    public abstract void setDateformat(@Nullable DateFormat dateformat);

    @Bindable
    protected DateFormat mDateformat;

    @Nullable
    public String getFromText() {
        return mFromText;
    }

    /**
     * Implementations must keep the text in mFromText so getFromText returns it.
     */
    public abstract void setFromText(@Nullable String fromText);

    @Bindable
    protected String mFromText;

    @Nullable
    public String getVersionText() {
        return mVersionText;
    }

    /**
     * Implementations must keep the text in mVersionText so getVersionText returns it.
     */
    public abstract void setVersionText(@Nullable String versionText);

    @Bindable
    protected String mVersionText;

    /**
     * Passes the count of watched observable fields on to ViewDataBinding.
     */
    protected ItemDocumentType2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
