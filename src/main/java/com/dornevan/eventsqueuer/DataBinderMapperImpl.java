/*
 * Maps the events log layout to its binding object and answers the reverse lookups asked of this
 * module's mapper. A view's layout resource id is first turned into a local number through
 * INTERNAL_LAYOUT_ID_LOOKUP, then the view's tag picks the binding class. getLayoutId goes the
 * other way, from tag to resource id, through InnerLayoutIdLookup, and convertBrIdToString turns a
 * variable id into its name through InnerBrLookup. All tables are filled once in static
 * initializers and only read afterwards, and collectDependencies names two further mappers to be
 * used alongside this one.
 */
package com.dornevan.eventsqueuer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornevan.eventsqueuer.databinding.ActivityEqlogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the events queuer module's binding layout (the events log screen) to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get answers 0 for an absent key, so 0 can mean
   * "not a layout of this mapper".
   */
  private static final int LAYOUT_ACTIVITYEQLOG = 1;

  /**
   * Capacity 1 matches the single layout put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dornevan.eventsqueuer.R.layout.activity_eqlog, LAYOUT_ACTIVITYEQLOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 here, skips the whole block and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout both a missing tag and a wrong tag are errors: a missing one throws
      // here, a mismatching one below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEQLOG: {
          // Only the exact tag "layout/activity_eqlog_0" is accepted, the same key
          // InnerLayoutIdLookup maps back to activity_eqlog; a tag such as
          // "layout/activity_eqlog_1" throws IllegalArgumentException.
          if ("layout/activity_eqlog_0".equals(tag)) {
            return new ActivityEqlogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_eqlog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index exception comes from
    // here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a null tag on the first view of a known layout throws; every other path, known layout
    // or not, returns null.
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
    // Null is checked first because a HashMap accepts a null key; both a null and an unknown tag
    // give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An unknown id gives null, as SparseArray.get does for an absent key; for example 37 gives
    // "item" and 101 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornevan.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The ids run densely from 0 to 100, with 0 bound to "_all", so capacity 101 holds every entry
     * without growing.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(101);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "action");
      sKeys.put(2, "activity");
      sKeys.put(3, "adapter");
      sKeys.put(4, "audioAvailable");
      sKeys.put(5, "canTakePhoto");
      sKeys.put(6, "clickHandler");
      sKeys.put(7, "clickhandler");
      sKeys.put(8, "count");
      sKeys.put(9, "dateFormat");
      sKeys.put(10, "dateFormatter");
      sKeys.put(11, "dateformat");
      sKeys.put(12, "description");
      sKeys.put(13, "docNotFoundText");
      sKeys.put(14, "document");
      sKeys.put(15, "documentSearch");
      sKeys.put(16, "drawerDrawableToggle");
      sKeys.put(17, "emptyText");
      sKeys.put(18, "error");
      sKeys.put(19, "errorMessage");
      sKeys.put(20, "executor");
      sKeys.put(21, "face");
      sKeys.put(22, "fleetBar");
      sKeys.put(23, "fromText");
      sKeys.put(24, "handler");
      sKeys.put(25, "hasChilds");
      sKeys.put(26, "hasLogin");
      sKeys.put(27, "hasRecordVoice");
      sKeys.put(28, "holder");
      sKeys.put(29, "icon");
      sKeys.put(30, "idHashTag");
      sKeys.put(31, "imageResourceId");
      sKeys.put(32, "isLoadingFromWarning");
      sKeys.put(33, "isLocked");
      sKeys.put(34, "isSelected");
      sKeys.put(35, "isVoiceEnabled");
      sKeys.put(36, "issueDate");
      sKeys.put(37, "item");
      sKeys.put(38, "itemListener");
      sKeys.put(39, "itemSelectionListener");
      sKeys.put(40, "key");
      sKeys.put(41, "link");
      sKeys.put(42, "linksCount");
      sKeys.put(43, "linksText");
      sKeys.put(44, "listener");
      sKeys.put(45, "longClickHandler");
      sKeys.put(46, "longClickhandler");
      sKeys.put(47, "mainActivityViewModel");
      sKeys.put(48, "message");
      sKeys.put(49, "messageDate");
      sKeys.put(50, "messageDirectionResId");
      sKeys.put(51, "messageSubject");
      sKeys.put(52, "messageSubjectSpanned");
      sKeys.put(53, "noFolderText");
      sKeys.put(54, "onDeleteActionRequest");
      sKeys.put(55, "onItemClick");
      sKeys.put(56, "onItemListener");
      sKeys.put(57, "operationColor");
      sKeys.put(58, "operationTextColor");
      sKeys.put(59, "operationType");
      sKeys.put(60, "parentAnswerId");
      sKeys.put(61, "partItem");
      sKeys.put(62, "partMapping");
      sKeys.put(63, "partType");
      sKeys.put(64, "payOrderValue");
      sKeys.put(65, "prefs");
      sKeys.put(66, "previewImage");
      sKeys.put(67, "priorityDrawable");
      sKeys.put(68, "processingImage");
      sKeys.put(69, "requireReason");
      sKeys.put(70, "scheduling");
      sKeys.put(71, "selected");
      sKeys.put(72, "showAll");
      sKeys.put(73, "showStateNetwork");
      sKeys.put(74, "showStateNetworkInternet");
      sKeys.put(75, "showStateNetworkInternetServer");
      sKeys.put(76, "showStateNetworkServer");
      sKeys.put(77, "showStateNotEvenNetwork");
      sKeys.put(78, "showTypeMobile");
      sKeys.put(79, "showTypeNone");
      sKeys.put(80, "showTypeWifi");
      sKeys.put(81, "state");
      sKeys.put(82, "stateColor");
      sKeys.put(83, "stateSeparatorColor");
      sKeys.put(84, "stateText");
      sKeys.put(85, "stateTextColor");
      sKeys.put(86, "syncPartItem");
      sKeys.put(87, "syncStateItem");
      sKeys.put(88, "tabEnum");
      sKeys.put(89, "tabId");
      sKeys.put(90, "tabName");
      sKeys.put(91, "text");
      sKeys.put(92, "timeAgoFormatter");
      sKeys.put(93, "title");
      sKeys.put(94, "titleCountText");
      sKeys.put(95, "validDate");
      sKeys.put(96, "value");
      sKeys.put(97, "versionText");
      sKeys.put(98, "viewModel");
      sKeys.put(99, "warningClickHandler");
      sKeys.put(100, "webSearch");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds one entry, the inverse of the tag check in getDataBinder: the tag text maps to the
     * activity_eqlog resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_eqlog_0", com.dornevan.eventsqueuer.R.layout.activity_eqlog);
    }
  }
}
