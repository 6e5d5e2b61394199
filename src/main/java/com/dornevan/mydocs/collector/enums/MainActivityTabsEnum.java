/*
 * Defines the tabs of the main document list, each with an id, a title resource, an icon resource
 * and the document states it shows. A tab turns its states into a list fragment with a fixed sort
 * order. It also turns them into live counts through the documents repository, using the search
 * and filter arguments the caller passes in. getEnabledTabs uses the user's permissions to decide
 * which tabs appear and in what order.
 */
package com.dornevan.mydocs.collector.enums;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.docs.base.role.DocsPermissionType;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.ui.fragment.QDocsBaseFragment;
import com.dornevan.mydocs.collector.ui.fragment.QDocumentsFragment;
import com.dornevan.roles.permissions.PermissionsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public enum MainActivityTabsEnum {

    /**
     * The constructor arguments are the id, the title resource, the icon resource and the states
     * the tab covers.
     */
    DocsReadyToPrint(1, R.string.main_activity_tab_docs_to_print, R.drawable.ic_print_black_24dp,
            new QDocStateEnum[]{QDocStateEnum.Authorized}),

    DocsPrinted(2, R.string.main_activity_tab_docs_printed, R.drawable.ic_history_black_24dp,
            new QDocStateEnum[]{QDocStateEnum.Printed}),

    DocsReadyToAuth(3, R.string.main_activity_tab_docs_to_auth, R.drawable.ic_authorization_warning_24px,
            new QDocStateEnum[]{QDocStateEnum.PendingAuthorized}),

    DocsCanceled(4, R.string.main_activity_tab_docs_canceled, R.drawable.ic_cancel_white_24dp,
            new QDocStateEnum[]{QDocStateEnum.Canceled}),

    DocsRejected(5, R.string.main_activity_tab_docs_rejected, R.drawable.ic_cancel_white_24dp,
            new QDocStateEnum[]{QDocStateEnum.Rejected}),

    DocsOpen(6, R.string.main_activity_tab_docs_open, R.drawable.ic_document_48dp_svg,
            new QDocStateEnum[]{QDocStateEnum.Open}) {
        // Removing Open from this tab's only state would leave no states at all, so this tab's
        // second count is a fixed live value of 0.
        @Override
        public LiveData<Integer> getSecondCountLive(String searchText,
                                                    int[] docTypes,
                                                    int[] requestedBy,
                                                    String sortBy,
                                                    FilterPeriodEnum dateFilter,
                                                    Boolean can_assign) {
            MutableLiveData<Integer> count = new MutableLiveData<>();
            count.setValue(0);
            return count;
        }
    },

    DocsFinalized(7, R.string.main_activity_tab_docs_finalized, R.drawable.ic_document_finalized_48dp_svg,
            new QDocStateEnum[]{QDocStateEnum.Finalized}),

    /**
     * Spans the states of the Open, Finalized, Printed, authorization and sent-to-print tabs, and
     * includes neither Canceled nor Rejected.
     */
    DocsAll(8, R.string.generic_all, R.drawable.ic_document_48dp_svg,
            new QDocStateEnum[]{QDocStateEnum.Open, QDocStateEnum.Finalized,
                    QDocStateEnum.Printed, QDocStateEnum.PendingAuthorized,
                    QDocStateEnum.Authorized, QDocStateEnum.PendingAuthorized,
                    QDocStateEnum.SentToPrint}),

    DocsSentToPrint(9, R.string.doc_type_description_sp, R.drawable.ic_document_48dp_svg,
            new QDocStateEnum[]{QDocStateEnum.SentToPrint}),
    ;

    /**
     * Keys for bundle extras.
     */
    public final static String BUNDLE_ORDER =
            "com.dornevan.docs.base.enums.QDocStateEnum.BUNDLE_ORDER";

    public final static String BUNDLE_DOC_STATE_ID =
            "com.dornevan.docs.base.enums.QDocStateEnum.BUNDLE_DOC_STATE_ID";

    private final int mId;
    private final int mTitleRes;
    private final int mDrawableRes;
    /**
     * The array given to the constructor, returned without copying by getDocStatesEnum.
     */
    private final QDocStateEnum[] docStatesEnum;

    MainActivityTabsEnum(final int id,
                         final int titleRes,
                         final int drawableRes,
                         final QDocStateEnum[] docStatesEnumIdList) {
        this.mId = id;
        this.mDrawableRes = drawableRes;
        this.mTitleRes = titleRes;
        this.docStatesEnum = docStatesEnumIdList;
    }

    public int getId() {
        return mId;
    }

    public int getDrawableRes() {
        return mDrawableRes;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

    /**
     * Builds a new fragment on each call.
     */
    public QDocsBaseFragment getFragment() {

        // SQL ORDER BY text: rows with a negative docId sort first because the CASE maps them to 0
        // and all other rows to 1 in ascending order; within each group, the most recent update
        // comes first, then the most recent creation.
        final String sortBy = "CASE WHEN docId < 0 THEN 0 ELSE 1 END ASC, " +
                "lastUpdatedDateEpochUTC" + " DESC, " +
                "docCreationDateEpochUTC" + " DESC";

        return QDocumentsFragment.newInstance(getDocStatesEnum(), sortBy);
    }

    public QDocStateEnum[] getDocStatesEnum() {
        return docStatesEnum;
    }

    public LiveData<Integer> getCountLive(final String searchTerm,
                                          final int[] docTypeIds,
                                          final int[] requestedByIds,
                                          final String sortBy,
                                          final FilterPeriodEnum periodFilterId,
                                          final Boolean currentUserDocs) {
        // Counts documents in this tab's states that match the given search, type, requester,
        // period and user filters; the three fixed arguments are false, true and null.
        return Repositories
                .getDocumentsRepository()
                .getCountLive(searchTerm, docTypeIds, requestedByIds, sortBy,
                        this.getDocStatesEnum(), false, true, null,
                        periodFilterId, currentUserDocs);
    }

    public LiveData<Integer> getSecondCountLive(final String searchTerm,
                                                final int[] docTypeIds,
                                                final int[] requestedByIds,
                                                final String sortBy,
                                                final FilterPeriodEnum periodFilterId,
                                                final Boolean currentUserDocs) {

        // Copies the states into a set and drops Open, so for example DocsAll counts Finalized,
        // Printed, PendingAuthorized, Authorized and SentToPrint; the last fixed argument is true
        // here instead of null.
        final Set<QDocStateEnum> states = new HashSet<>(Arrays.asList(this.getDocStatesEnum()));
        states.remove(QDocStateEnum.Open);

        return Repositories.getDocumentsRepository()
                .getCountLive(searchTerm, docTypeIds, requestedByIds, sortBy,
                        states.toArray(new QDocStateEnum[0]),
                        false, true, true,
                        periodFilterId, currentUserDocs);
    }

    /**
     * Tab order follows the order of the checks below, not declaration order: All, Open,
     * Finalized, ready to print, sent to print, printed, authorization, canceled, rejected. Each
     * tab is added only if its permission check passes, so the list can be empty.
     */
    public static List<MainActivityTabsEnum> getEnabledTabs() {

        // Permissions are read through the application context, so the caller does not need to
        // supply a context.
        final Context context = QuatenusBaseApplication.get().getApplicationContext();

        final List<MainActivityTabsEnum> permittedTabs = new ArrayList<>();
        if (PermissionsManager.hasPermissionWithDefaultFallBack(context,
                DocsPermissionType.ShowTabAll)) {
            permittedTabs.add(DocsAll);
        }
        if (PermissionsManager.hasPermissionWithDefaultFallBack(context,
                DocsPermissionType.ShowTabOpen)) {
            permittedTabs.add(DocsOpen);
        }
        if (PermissionsManager.hasPermissionWithDefaultFallBack(context,
                DocsPermissionType.ShowTabFinalized)) {
            permittedTabs.add(DocsFinalized);
        }
        if (PermissionsManager.hasPermissionWithDefaultFallBack(context,
                DocsPermissionType.ShowTabPrint)) {
            permittedTabs.add(DocsReadyToPrint);
        }
        if (PermissionsManager.hasPermissionWithDefaultFallBack(context,
                DocsPermissionType.ShowTabSentToPrint)) {
            permittedTabs.add(DocsSentToPrint);
        }
        if (PermissionsManager.hasPermissionWithDefaultFallBack(context,
                DocsPermissionType.ShowTabPrinted)) {
            permittedTabs.add(DocsPrinted);
        }
        if (PermissionsManager.hasPermissionWithDefaultFallBack(context,
                DocsPermissionType.ShowTabAuthorization)) {
            permittedTabs.add(DocsReadyToAuth);
        }
        if (PermissionsManager.hasPermissionWithDefaultFallBack(context,
                DocsPermissionType.ShowTabCanceled)) {
            permittedTabs.add(DocsCanceled);
        }
        if (PermissionsManager.hasPermissionWithDefaultFallBack(context,
                DocsPermissionType.ShowTabRejected)) {
            permittedTabs.add(DocsRejected);
        }

        return permittedTabs;
    }
}
