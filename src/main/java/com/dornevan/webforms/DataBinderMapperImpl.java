/*
 * Creates the generated data-binding class for each of three layouts in this module, as an
 * androidx DataBinderMapper. A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP
 * into a local code 1 to 3. The root view's tag is then checked against the tag string expected
 * for that layout, and only a match creates the binding. getLayoutId maps a tag string back to its
 * layout id, convertBrIdToString turns numeric property ids into names, and collectDependencies
 * returns the mappers of other modules.
 */
package com.dornevan.webforms;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornevan.webforms.databinding.ActivityFaceTrackerBindingImpl;
import com.dornevan.webforms.databinding.ActivityRfidReadBindingImpl;
import com.dornevan.webforms.databinding.ActivityTakeFacePhotoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYFACETRACKER = 1;

  private static final int LAYOUT_ACTIVITYRFIDREAD = 2;

  private static final int LAYOUT_ACTIVITYTAKEFACEPHOTO = 3;

  /**
   * Keys are layout resource ids and values are the local codes used in the switch below.
   * SparseIntArray.get returns 0 for an absent key, which is why the lookups test for a value
   * above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornevan.webforms.R.layout.activity_face_tracker, LAYOUT_ACTIVITYFACETRACKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornevan.webforms.R.layout.activity_rfid_read, LAYOUT_ACTIVITYRFIDREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornevan.webforms.R.layout.activity_take_face_photo, LAYOUT_ACTIVITYTAKEFACEPHOTO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A tag is only required for layouts this mapper knows; for any other layout id the method
      // returns null without reading the tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFACETRACKER: {
          // The tag must equal this layout's exact string, ending in _0. A view carrying another
          // layout's tag is rejected with IllegalArgumentException rather than bound to the wrong
          // class.
          if ("layout/activity_face_tracker_0".equals(tag)) {
            return new ActivityFaceTrackerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_face_tracker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRFIDREAD: {
          if ("layout/activity_rfid_read_0".equals(tag)) {
            return new ActivityRfidReadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rfid_read is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTAKEFACEPHOTO: {
          if ("layout/activity_take_face_photo_0".equals(tag)) {
            return new ActivityTakeFacePhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_take_face_photo is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checks for an empty array and for a tag on the first view, but no layout has a case here, so
    // every path returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Maps a tag such as layout/activity_rfid_read_0 to its layout resource id, and returns 0 both
    // for a null tag and for an unknown one.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id outside 0 to 30 yields null, because SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornevan.DataBinderMapperImpl());
    result.add(new com.dornevan.eventsqueuer.DataBinderMapperImpl());
    result.add(new com.dornevan.fingerprint.DataBinderMapperImpl());
    result.add(new com.bravaren.DataBinderMapperImpl());
    result.add(new com.zenridex.tps900_demo.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Ids 0 to 30 map to binding property names in alphabetical order, with 0 as _all; the
     * capacity equals the 31 entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(31);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "canTakePhoto");
      sKeys.put(3, "face");
      sKeys.put(4, "fleetBar");
      sKeys.put(5, "handler");
      sKeys.put(6, "hasChilds");
      sKeys.put(7, "isLocked");
      sKeys.put(8, "item");
      sKeys.put(9, "itemListener");
      sKeys.put(10, "itemSelectionListener");
      sKeys.put(11, "listener");
      sKeys.put(12, "onDeleteActionRequest");
      sKeys.put(13, "onItemClick");
      sKeys.put(14, "onItemListener");
      sKeys.put(15, "partItem");
      sKeys.put(16, "partMapping");
      sKeys.put(17, "partType");
      sKeys.put(18, "previewImage");
      sKeys.put(19, "processingImage");
      sKeys.put(20, "selected");
      sKeys.put(21, "showAll");
      sKeys.put(22, "showStateNetwork");
      sKeys.put(23, "showStateNetworkInternet");
      sKeys.put(24, "showStateNetworkInternetServer");
      sKeys.put(25, "showStateNetworkServer");
      sKeys.put(26, "showStateNotEvenNetwork");
      sKeys.put(27, "showTypeMobile");
      sKeys.put(28, "showTypeNone");
      sKeys.put(29, "showTypeWifi");
      sKeys.put(30, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Each tag maps to the same layout id that INTERNAL_LAYOUT_ID_LOOKUP translates, so a tag and
     * its layout resolve consistently in both directions.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_face_tracker_0", com.dornevan.webforms.R.layout.activity_face_tracker);
      sKeys.put("layout/activity_rfid_read_0", com.dornevan.webforms.R.layout.activity_rfid_read);
      sKeys.put("layout/activity_take_face_photo_0", com.dornevan.webforms.R.layout.activity_take_face_photo);
    }
  }
}
