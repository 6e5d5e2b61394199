/*
 * Abstract data-binding class for the drawer header layout: it holds the root LinearLayout and the
 * bindable preferences object that the concrete subclass copies into the header views. All the
 * static inflate and bind factories end at R.layout.drawer_main_header through ViewDataBinding,
 * and the short forms pass DataBindingUtil's default component. setPrefs is left abstract so the
 * subclass can record what changed and schedule a rebind.
 */
package com.dornevan.docs.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevan.docs.base.R;
import com.dornevan.preferences.ApplicationPreferences;

public abstract class DrawerMainHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout navBarHeader;

  /**
   * Written only by the subclass's setPrefs; getPrefs returns it as stored, so it is null until a
   * preferences object is set.
   */
  @Bindable
  protected ApplicationPreferences mPrefs;

  protected DrawerMainHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout navBarHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBarHeader = navBarHeader;
  }

  public abstract void setPrefs(@Nullable ApplicationPreferences prefs);

  @Nullable
  public ApplicationPreferences getPrefs() {
    return mPrefs;
  }

  @NonNull
  public static DrawerMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrawerMainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrawerMainHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawerMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every factory here inflates the drawer header and no other
    // layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.drawer_main_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DrawerMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.drawer_main_header, null, false, component);
  }

  @NonNull
  @Deprecated
  public static DrawerMainHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (DrawerMainHeaderBinding) ViewDataBinding.bind(component, view, R.layout.drawer_main_header);
  }
}
