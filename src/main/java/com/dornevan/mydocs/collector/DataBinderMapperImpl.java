/*
 * Maps the module's layout resources to their data-binding classes, so a caller holding an
 * inflated root view and a layout id can get the matching ViewDataBinding object. getDataBinder
 * turns the resource id into a small internal number through a lookup table, checks that the root
 * view's tag is the expected "layout/<name>_0" string, and then builds that layout's binding
 * class. getLayoutId runs the reverse lookup, from tag string to resource id, and
 * convertBrIdToString turns a bindable-property number into its name. collectDependencies lists
 * the mappers of other modules. Every table is filled once in a static initializer and only read
 * afterwards, and all instances share them.
 */
package com.dornevan.mydocs.collector;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornevan.mydocs.collector.databinding.ActivityDocsPayOrdersBindingImpl;
import com.dornevan.mydocs.collector.databinding.ActivityDocsUpdateBindingImpl;
import com.dornevan.mydocs.collector.databinding.ActivityDocumentLinksBindingImpl;
import com.dornevan.mydocs.collector.databinding.ActivityDocumentSearchBindingImpl;
import com.dornevan.mydocs.collector.databinding.ActivityMainDocsBindingImpl;
import com.dornevan.mydocs.collector.databinding.ActivityPrintBindingImpl;
import com.dornevan.mydocs.collector.databinding.ActivityRequestsBindingImpl;
import com.dornevan.mydocs.collector.databinding.ActivitySchedulingBindingImpl;
import com.dornevan.mydocs.collector.databinding.ActivitySchedulingExecutionsBindingImpl;
import com.dornevan.mydocs.collector.databinding.ActivitySyncBindingImpl;
import com.dornevan.mydocs.collector.databinding.ActivityWebSearchBindingImpl;
import com.dornevan.mydocs.collector.databinding.DialogDocScheduleBindingImpl;
import com.dornevan.mydocs.collector.databinding.DialogDocumentDetailsBindingImpl;
import com.dornevan.mydocs.collector.databinding.DialogPendingRequestsBindingImpl;
import com.dornevan.mydocs.collector.databinding.DialogSchedulingDetailsBindingImpl;
import com.dornevan.mydocs.collector.databinding.FragmentQdocsOpenBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemActivityDocumentLinksBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemActivityRequestsBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemActivitySchedulingBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemActivitySchedulingExecutionBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemActivitySyncBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemDialogDocumentDetailsBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemDialogPendingRequestsBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemDialogSchedulingDetailsBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemDocumentType2BindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemDocumentTypeContainerBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemDocumentTypeContainerHiddenBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemFragmentDocumentSearchBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemFragmentQdocsBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemFragmentWebSearchBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemPayorderBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemTabDocTypesBindingImpl;
import com.dornevan.mydocs.collector.databinding.ItemTabWithBadgeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this module's 33 binding layouts; it holds no instance state, so any number of
 * instances act the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run densely from 1 to 33. Zero is never used because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not one of our
   * layouts".
   */
  private static final int LAYOUT_ACTIVITYDOCSPAYORDERS = 1;

  private static final int LAYOUT_ACTIVITYDOCSUPDATE = 2;

  private static final int LAYOUT_ACTIVITYDOCUMENTLINKS = 3;

  private static final int LAYOUT_ACTIVITYDOCUMENTSEARCH = 4;

  private static final int LAYOUT_ACTIVITYMAINDOCS = 5;

  private static final int LAYOUT_ACTIVITYPRINT = 6;

  private static final int LAYOUT_ACTIVITYREQUESTS = 7;

  private static final int LAYOUT_ACTIVITYSCHEDULING = 8;

  private static final int LAYOUT_ACTIVITYSCHEDULINGEXECUTIONS = 9;

  private static final int LAYOUT_ACTIVITYSYNC = 10;

  private static final int LAYOUT_ACTIVITYWEBSEARCH = 11;

  private static final int LAYOUT_DIALOGDOCSCHEDULE = 12;

  private static final int LAYOUT_DIALOGDOCUMENTDETAILS = 13;

  private static final int LAYOUT_DIALOGPENDINGREQUESTS = 14;

  private static final int LAYOUT_DIALOGSCHEDULINGDETAILS = 15;

  private static final int LAYOUT_FRAGMENTQDOCSOPEN = 16;

  private static final int LAYOUT_ITEMACTIVITYDOCUMENTLINKS = 17;

  private static final int LAYOUT_ITEMACTIVITYREQUESTS = 18;

  private static final int LAYOUT_ITEMACTIVITYSCHEDULING = 19;

  private static final int LAYOUT_ITEMACTIVITYSCHEDULINGEXECUTION = 20;

  private static final int LAYOUT_ITEMACTIVITYSYNC = 21;

  private static final int LAYOUT_ITEMDIALOGDOCUMENTDETAILS = 22;

  private static final int LAYOUT_ITEMDIALOGPENDINGREQUESTS = 23;

  private static final int LAYOUT_ITEMDIALOGSCHEDULINGDETAILS = 24;

  private static final int LAYOUT_ITEMDOCUMENTTYPE2 = 25;

  private static final int LAYOUT_ITEMDOCUMENTTYPECONTAINER = 26;

  private static final int LAYOUT_ITEMDOCUMENTTYPECONTAINERHIDDEN = 27;

  private static final int LAYOUT_ITEMFRAGMENTDOCUMENTSEARCH = 28;

  private static final int LAYOUT_ITEMFRAGMENTQDOCS = 29;

  private static final int LAYOUT_ITEMFRAGMENTWEBSEARCH = 30;

  private static final int LAYOUT_ITEMPAYORDER = 31;

  private static final int LAYOUT_ITEMTABDOCTYPES = 32;

  /**
   * The highest number equals the layout count. A new layout needs a constant here, a put in the
   * static block, a case in the switch and an entry in InnerLayoutIdLookup, or it will be silently
   * treated as unknown.
   */
  private static final int LAYOUT_ITEMTABWITHBADGE = 33;

  /**
   * Translates sparse resource ids, which are large and scattered, into the dense 1..33 numbers
   * the switch uses; the initial capacity matches the 33 entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Example: R.layout.activity_print is stored with value 6, so a lookup of that resource id
    // later selects case LAYOUT_ACTIVITYPRINT. Each resource id must appear once, since a second
    // put for the same key would overwrite the first value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_docs_pay_orders, LAYOUT_ACTIVITYDOCSPAYORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_docs_update, LAYOUT_ACTIVITYDOCSUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_links, LAYOUT_ACTIVITYDOCUMENTLINKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_search, LAYOUT_ACTIVITYDOCUMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_docs, LAYOUT_ACTIVITYMAINDOCS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_print, LAYOUT_ACTIVITYPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_requests, LAYOUT_ACTIVITYREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scheduling, LAYOUT_ACTIVITYSCHEDULING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scheduling_executions, LAYOUT_ACTIVITYSCHEDULINGEXECUTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sync, LAYOUT_ACTIVITYSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_search, LAYOUT_ACTIVITYWEBSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_doc_schedule, LAYOUT_DIALOGDOCSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_document_details, LAYOUT_DIALOGDOCUMENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pending_requests, LAYOUT_DIALOGPENDINGREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_scheduling_details, LAYOUT_DIALOGSCHEDULINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qdocs_open, LAYOUT_FRAGMENTQDOCSOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_activity_document_links, LAYOUT_ITEMACTIVITYDOCUMENTLINKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_activity_requests, LAYOUT_ITEMACTIVITYREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_activity_scheduling, LAYOUT_ITEMACTIVITYSCHEDULING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_activity_scheduling_execution, LAYOUT_ITEMACTIVITYSCHEDULINGEXECUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_activity_sync, LAYOUT_ITEMACTIVITYSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_document_details, LAYOUT_ITEMDIALOGDOCUMENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_pending_requests, LAYOUT_ITEMDIALOGPENDINGREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialog_scheduling_details, LAYOUT_ITEMDIALOGSCHEDULINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_type_2, LAYOUT_ITEMDOCUMENTTYPE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_type_container, LAYOUT_ITEMDOCUMENTTYPECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_type_container_hidden, LAYOUT_ITEMDOCUMENTTYPECONTAINERHIDDEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fragment_document_search, LAYOUT_ITEMFRAGMENTDOCUMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fragment_qdocs, LAYOUT_ITEMFRAGMENTQDOCS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fragment_web_search, LAYOUT_ITEMFRAGMENTWEBSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_payorder, LAYOUT_ITEMPAYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tab_doc_types, LAYOUT_ITEMTABDOCTYPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tab_with_badge, LAYOUT_ITEMTABWITHBADGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id from outside this module is not in the table and yields 0, which skips the
    // whole block below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids found in the table go on to the tag check, so views of foreign layouts are never
    // read or rejected here.
    if(localizedLayoutId > 0) {
      // The tag is read as an Object. A non-String tag can never equal the expected literals, so
      // it ends in the IllegalArgumentException of its case, not in a cast error.
      final Object tag = view.getTag();
      // An untagged root is refused before any case is tried, so the binding constructors are only
      // ever given a tagged view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case checks one exact tag string and either builds its binding or throws. No case
      // falls through to another, and there is no default.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDOCSPAYORDERS: {
          // Calling equals on the literal, not on the tag, keeps the comparison free of a null
          // dereference even without the check above. It also makes any non-String tag compare
          // unequal.
          if ("layout/activity_docs_pay_orders_0".equals(tag)) {
            // The component argument is passed through unchanged to the constructor, together with
            // the tagged root view.
            return new ActivityDocsPayOrdersBindingImpl(component, view);
          }
          // The message names the expected layout and echoes the received tag, so a tag that
          // belongs to another layout shows up directly in the exception text.
          throw new IllegalArgumentException("The tag for activity_docs_pay_orders is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCSUPDATE: {
          if ("layout/activity_docs_update_0".equals(tag)) {
            return new ActivityDocsUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_docs_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCUMENTLINKS: {
          if ("layout/activity_document_links_0".equals(tag)) {
            return new ActivityDocumentLinksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_document_links is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCUMENTSEARCH: {
          if ("layout/activity_document_search_0".equals(tag)) {
            return new ActivityDocumentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_document_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINDOCS: {
          if ("layout/activity_main_docs_0".equals(tag)) {
            return new ActivityMainDocsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_docs is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRINT: {
          if ("layout/activity_print_0".equals(tag)) {
            return new ActivityPrintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_print is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREQUESTS: {
          if ("layout/activity_requests_0".equals(tag)) {
            return new ActivityRequestsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_requests is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCHEDULING: {
          if ("layout/activity_scheduling_0".equals(tag)) {
            return new ActivitySchedulingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scheduling is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCHEDULINGEXECUTIONS: {
          if ("layout/activity_scheduling_executions_0".equals(tag)) {
            return new ActivitySchedulingExecutionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scheduling_executions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYNC: {
          if ("layout/activity_sync_0".equals(tag)) {
            return new ActivitySyncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBSEARCH: {
          if ("layout/activity_web_search_0".equals(tag)) {
            return new ActivityWebSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_search is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOCSCHEDULE: {
          if ("layout/dialog_doc_schedule_0".equals(tag)) {
            return new DialogDocScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_doc_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOCUMENTDETAILS: {
          if ("layout/dialog_document_details_0".equals(tag)) {
            return new DialogDocumentDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_document_details is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPENDINGREQUESTS: {
          if ("layout/dialog_pending_requests_0".equals(tag)) {
            return new DialogPendingRequestsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pending_requests is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSCHEDULINGDETAILS: {
          if ("layout/dialog_scheduling_details_0".equals(tag)) {
            return new DialogSchedulingDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_scheduling_details is invalid. Received: " + tag);
        }
        // Handled the same way as the activity and dialog layouts. The tag string always carries
        // the layout's full resource name plus the "_0" suffix.
        case  LAYOUT_FRAGMENTQDOCSOPEN: {
          if ("layout/fragment_qdocs_open_0".equals(tag)) {
            return new FragmentQdocsOpenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qdocs_open is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIVITYDOCUMENTLINKS: {
          if ("layout/item_activity_document_links_0".equals(tag)) {
            return new ItemActivityDocumentLinksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_activity_document_links is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIVITYREQUESTS: {
          if ("layout/item_activity_requests_0".equals(tag)) {
            return new ItemActivityRequestsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_activity_requests is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIVITYSCHEDULING: {
          if ("layout/item_activity_scheduling_0".equals(tag)) {
            return new ItemActivitySchedulingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_activity_scheduling is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIVITYSCHEDULINGEXECUTION: {
          if ("layout/item_activity_scheduling_execution_0".equals(tag)) {
            return new ItemActivitySchedulingExecutionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_activity_scheduling_execution is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIVITYSYNC: {
          if ("layout/item_activity_sync_0".equals(tag)) {
            return new ItemActivitySyncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_activity_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGDOCUMENTDETAILS: {
          if ("layout/item_dialog_document_details_0".equals(tag)) {
            return new ItemDialogDocumentDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_document_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGPENDINGREQUESTS: {
          if ("layout/item_dialog_pending_requests_0".equals(tag)) {
            return new ItemDialogPendingRequestsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_pending_requests is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGSCHEDULINGDETAILS: {
          if ("layout/item_dialog_scheduling_details_0".equals(tag)) {
            return new ItemDialogSchedulingDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_scheduling_details is invalid. Received: " + tag);
        }
        // The suffix is appended after the layout's own trailing "_2", which gives
        // "item_document_type_2_0". Dropping either part would make the tag check throw.
        case  LAYOUT_ITEMDOCUMENTTYPE2: {
          if ("layout/item_document_type_2_0".equals(tag)) {
            return new ItemDocumentType2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_document_type_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOCUMENTTYPECONTAINER: {
          if ("layout/item_document_type_container_0".equals(tag)) {
            return new ItemDocumentTypeContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_document_type_container is invalid. Received: " + tag);
        }
        // This layout and the plain container layout above differ only by the "_hidden" part of
        // the tag, so each string must be matched exactly and not by prefix.
        case  LAYOUT_ITEMDOCUMENTTYPECONTAINERHIDDEN: {
          if ("layout/item_document_type_container_hidden_0".equals(tag)) {
            return new ItemDocumentTypeContainerHiddenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_document_type_container_hidden is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTDOCUMENTSEARCH: {
          if ("layout/item_fragment_document_search_0".equals(tag)) {
            return new ItemFragmentDocumentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_document_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTQDOCS: {
          if ("layout/item_fragment_qdocs_0".equals(tag)) {
            return new ItemFragmentQdocsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_qdocs is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTWEBSEARCH: {
          if ("layout/item_fragment_web_search_0".equals(tag)) {
            return new ItemFragmentWebSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_web_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYORDER: {
          if ("layout/item_payorder_0".equals(tag)) {
            return new ItemPayorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_payorder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTABDOCTYPES: {
          if ("layout/item_tab_doc_types_0".equals(tag)) {
            return new ItemTabDocTypesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tab_doc_types is invalid. Received: " + tag);
        }
        // Last case, number 33. A value present in the lookup table but missing from the switch
        // would fall out of it and reach the final return null, not an exception.
        case  LAYOUT_ITEMTABWITHBADGE: {
          if ("layout/item_tab_with_badge_0".equals(tag)) {
            return new ItemTabWithBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tab_with_badge is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id not in INTERNAL_LAYOUT_ID_LOOKUP, so the caller can tell "not
    // handled by this mapper" apart from a rejected tag, which throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before the lookup, so views[0] below is always in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view route. An unknown resource id gives 0 and goes straight
    // to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is inspected, and the remaining views in the array are not read
      // at all.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same failure as the single-view route for an untagged root of a known layout.
        throw new RuntimeException("view must have a tag");
      }
    }
    // A known layout with a tagged first root also ends here with null, since no case builds a
    // multi-root binding.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // Null is refused before the map lookup, so the caller receives the same 0 that an unknown
      // tag produces.
      return 0;
    }
    // Accessing InnerLayoutIdLookup here is what first runs its static initializer, so the map is
    // filled on the first call and not when this mapper class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer. It is turned into 0 before unboxing, because returning
    // it directly would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a number not put below, so any id outside 0..100 comes back
    // as null and is not an error.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 10 equals the number of adds below, so the list is never resized.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    // First entry: the data binding library's own base-adapters mapper. The remaining nine entries
    // come from other packages of the program.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornevan.DataBinderMapperImpl());
    result.add(new com.dornevan.docs.base.DataBinderMapperImpl());
    result.add(new com.dornevan.eventsqueuer.DataBinderMapperImpl());
    result.add(new com.dornevan.fingerprint.DataBinderMapperImpl());
    result.add(new com.dornevan.firebase.messaging.DataBinderMapperImpl());
    result.add(new com.dornevan.webforms.DataBinderMapperImpl());
    result.add(new com.ralrivik.DataBinderMapperImpl());
    result.add(new com.bravaren.DataBinderMapperImpl());
    result.add(new com.zenridex.tps900_demo.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so the 101-entry table is built only when convertBrIdToString first
   * touches it, by the language's rules for initializing a class.
   */
  private static class InnerBrLookup {
    /**
     * Property numbers are dense from 0 to 100, and the capacity of 101 covers them all without
     * growth.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(101);

    static {
      // Number 0 is "_all", the data binding library's name for "every property". The real
      // property names start at 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "action");
      sKeys.put(2, "activity");
      sKeys.put(3, "adapter");
      sKeys.put(4, "audioAvailable");
      sKeys.put(5, "canTakePhoto");
      sKeys.put(6, "clickHandler");
      // Keys are case-sensitive strings, so "clickHandler" and "clickhandler" are two separate
      // properties with their own numbers, 6 and 7.
      sKeys.put(7, "clickhandler");
      sKeys.put(8, "count");
      // Likewise "dateFormat" (9) and "dateformat" (11) are distinct entries, with "dateFormatter"
      // (10) between them in sorted order.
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
      // "longClickHandler" (45) and "longClickhandler" (46) are also separate properties that
      // differ only in the case of one letter.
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
      // Names are stored in sorted order with consecutive numbers, so inserting a name in the
      // middle would shift every number after it.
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
      // The last entry is 100. This is the highest id that convertBrIdToString can resolve to a
      // name.
      sKeys.put(100, "webSearch");
    }
  }

  /**
   * Holder for the tag-to-resource map used by getLayoutId. It is built only on the first call,
   * just like InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the root-view tag strings, and values are resource ids from this module's R class.
     * Each of the 33 keys is the same string that the matching switch case tests.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // Example: "layout/activity_docs_pay_orders_0" maps back to
      // R.layout.activity_docs_pay_orders. That resource id is the key that
      // INTERNAL_LAYOUT_ID_LOOKUP maps to 1, so the two tables round-trip.
      sKeys.put("layout/activity_docs_pay_orders_0", com.dornevan.mydocs.collector.R.layout.activity_docs_pay_orders);
      sKeys.put("layout/activity_docs_update_0", com.dornevan.mydocs.collector.R.layout.activity_docs_update);
      sKeys.put("layout/activity_document_links_0", com.dornevan.mydocs.collector.R.layout.activity_document_links);
      sKeys.put("layout/activity_document_search_0", com.dornevan.mydocs.collector.R.layout.activity_document_search);
      sKeys.put("layout/activity_main_docs_0", com.dornevan.mydocs.collector.R.layout.activity_main_docs);
      sKeys.put("layout/activity_print_0", com.dornevan.mydocs.collector.R.layout.activity_print);
      sKeys.put("layout/activity_requests_0", com.dornevan.mydocs.collector.R.layout.activity_requests);
      sKeys.put("layout/activity_scheduling_0", com.dornevan.mydocs.collector.R.layout.activity_scheduling);
      sKeys.put("layout/activity_scheduling_executions_0", com.dornevan.mydocs.collector.R.layout.activity_scheduling_executions);
      sKeys.put("layout/activity_sync_0", com.dornevan.mydocs.collector.R.layout.activity_sync);
      sKeys.put("layout/activity_web_search_0", com.dornevan.mydocs.collector.R.layout.activity_web_search);
      sKeys.put("layout/dialog_doc_schedule_0", com.dornevan.mydocs.collector.R.layout.dialog_doc_schedule);
      sKeys.put("layout/dialog_document_details_0", com.dornevan.mydocs.collector.R.layout.dialog_document_details);
      sKeys.put("layout/dialog_pending_requests_0", com.dornevan.mydocs.collector.R.layout.dialog_pending_requests);
      sKeys.put("layout/dialog_scheduling_details_0", com.dornevan.mydocs.collector.R.layout.dialog_scheduling_details);
      sKeys.put("layout/fragment_qdocs_open_0", com.dornevan.mydocs.collector.R.layout.fragment_qdocs_open);
      sKeys.put("layout/item_activity_document_links_0", com.dornevan.mydocs.collector.R.layout.item_activity_document_links);
      sKeys.put("layout/item_activity_requests_0", com.dornevan.mydocs.collector.R.layout.item_activity_requests);
      sKeys.put("layout/item_activity_scheduling_0", com.dornevan.mydocs.collector.R.layout.item_activity_scheduling);
      sKeys.put("layout/item_activity_scheduling_execution_0", com.dornevan.mydocs.collector.R.layout.item_activity_scheduling_execution);
      sKeys.put("layout/item_activity_sync_0", com.dornevan.mydocs.collector.R.layout.item_activity_sync);
      sKeys.put("layout/item_dialog_document_details_0", com.dornevan.mydocs.collector.R.layout.item_dialog_document_details);
      sKeys.put("layout/item_dialog_pending_requests_0", com.dornevan.mydocs.collector.R.layout.item_dialog_pending_requests);
      sKeys.put("layout/item_dialog_scheduling_details_0", com.dornevan.mydocs.collector.R.layout.item_dialog_scheduling_details);
      // The key keeps the full name with both trailing parts, "type_2" and then "_0". A tag
      // written without the final "_0" would make getLayoutId return 0.
      sKeys.put("layout/item_document_type_2_0", com.dornevan.mydocs.collector.R.layout.item_document_type_2);
      sKeys.put("layout/item_document_type_container_0", com.dornevan.mydocs.collector.R.layout.item_document_type_container);
      sKeys.put("layout/item_document_type_container_hidden_0", com.dornevan.mydocs.collector.R.layout.item_document_type_container_hidden);
      sKeys.put("layout/item_fragment_document_search_0", com.dornevan.mydocs.collector.R.layout.item_fragment_document_search);
      sKeys.put("layout/item_fragment_qdocs_0", com.dornevan.mydocs.collector.R.layout.item_fragment_qdocs);
      sKeys.put("layout/item_fragment_web_search_0", com.dornevan.mydocs.collector.R.layout.item_fragment_web_search);
      sKeys.put("layout/item_payorder_0", com.dornevan.mydocs.collector.R.layout.item_payorder);
      sKeys.put("layout/item_tab_doc_types_0", com.dornevan.mydocs.collector.R.layout.item_tab_doc_types);
      // Last of the 33 entries. Its tag string and resource id must stay in step with the static
      // block and the switch of getDataBinder.
      sKeys.put("layout/item_tab_with_badge_0", com.dornevan.mydocs.collector.R.layout.item_tab_with_badge);
    }
  }
}
