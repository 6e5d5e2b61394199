/*
 * Turns a layout resource id into its generated binding. drawer_main_header is the only layout
 * this mapper knows, and it checks the root view's tag before building that binding. It also maps
 * layout tags back to resource ids and binding ids back to property names, and it lists four other
 * mappers as dependencies. Returning null or 0 means the layout or tag is not one of this
 * mapper's.
 */
package com.dornevan.docs.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornevan.docs.base.databinding.DrawerMainHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Must be above 0, because SparseIntArray.get returns 0 for a missing key and both getDataBinder
   * methods read 0 as "not mine".
   */
  private static final int LAYOUT_DRAWERMAINHEADER = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    // R here is this package's R class, used without an import.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_main_header, LAYOUT_DRAWERMAINHEADER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For the drawer_main_header resource id this gives 1. Any other id gives 0 and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the one data binding writes on the layout's root view. Without it there is no
      // way to tell which layout or variant the view came from.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DRAWERMAINHEADER: {
          // Only the "_0" variant of the layout is accepted. Any other tag on a known layout
          // throws instead of returning null.
          if ("layout/drawer_main_header_0".equals(tag)) {
            return new DrawerMainHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_main_header is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards views[0] below. A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are no cases, so even a known layout id returns null here, after the tag check.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as an unknown one.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below, and the list keeps them in that
    // order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornevan.DataBinderMapperImpl());
    result.add(new com.dornevan.eventsqueuer.DataBinderMapperImpl());
    result.add(new com.bravaren.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds 27 entries, 0 to 26, with ids numbered separately from the BR class in this package.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "fleetBar");
      sKeys.put(2, "handler");
      sKeys.put(3, "hasChilds");
      sKeys.put(4, "isLocked");
      sKeys.put(5, "item");
      sKeys.put(6, "itemListener");
      sKeys.put(7, "itemSelectionListener");
      sKeys.put(8, "listener");
      sKeys.put(9, "onDeleteActionRequest");
      sKeys.put(10, "onItemClick");
      sKeys.put(11, "onItemListener");
      sKeys.put(12, "partItem");
      sKeys.put(13, "partMapping");
      sKeys.put(14, "partType");
      sKeys.put(15, "prefs");
      sKeys.put(16, "selected");
      sKeys.put(17, "showAll");
      sKeys.put(18, "showStateNetwork");
      sKeys.put(19, "showStateNetworkInternet");
      sKeys.put(20, "showStateNetworkInternetServer");
      sKeys.put(21, "showStateNetworkServer");
      sKeys.put(22, "showStateNotEvenNetwork");
      sKeys.put(23, "showTypeMobile");
      sKeys.put(24, "showTypeNone");
      sKeys.put(25, "showTypeWifi");
      sKeys.put(26, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // The reverse of the tag check in getDataBinder: the same "layout/drawer_main_header_0"
      // string maps to the same resource id.
      sKeys.put("layout/drawer_main_header_0", R.layout.drawer_main_header);
    }
  }
}
