/*
 * Lists documents in a paged RecyclerView whose query follows the view model's DocsQueryContent.
 * Each query change builds a new data source, filtered by container, users, types, text, period,
 * the virtual flag, and the overlap of this fragment's states with the authorized states. A
 * ProxyLiveData observed forever passes each delivered paged list to the adapter, hides the
 * progress view and toggles the empty placeholder. A tap previews or toggles selection, a long
 * press toggles selection, and the warning icon fetches a local document's server status on a
 * background task. Pull-to-refresh queues a full or pull-down sync, and the view model's sync flag
 * drives the refresh spinner.
 */
package com.dornevan.mydocs.collector.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.docs.base.role.DocsPermissionType;
import com.dornevan.lifecycle.ProxyLiveData;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.dal.DocsQueryContent;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.enums.FilterPeriodEnum;
import com.dornevan.mydocs.collector.service.sync.SyncTypeEnum;
import com.dornevan.mydocs.collector.ui.adapter.QDocsBaseAdapter;
import com.dornevan.roles.permissions.PermissionsManager;
import com.dornevan.system.QuatenusSystem;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.NetworkUtils;
import com.dornevan.utils.ViewUtils;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.web.json.QuatenusJsonWebServices;
import com.dornevan.web.json.contract.response.QDocsViewRawResponse;
import com.dornevan.web.retrofit.xml.BaseXMLWebServices;
import com.bravaren.widget.QToast;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;

public class QDocumentsFragment
        extends QDocsBaseFragment<DocumentWithLinks>
{
    private QDocsBaseAdapter mAdapter;
    private View mProgress, mNoQDocsWrapper;
    /**
     * Observed forever rather than through a lifecycle, so its observers are cleared before it is
     * replaced and again in onDestroy.
     */
    private ProxyLiveData<PagedList<DocumentWithLinks>> documentsPagedListLive;


    /**
     * State ids pass through a HashSet, so duplicates collapse and the stored order follows the
     * set, not the input; for example, [A, B, A] stores two ids.
     */
    public static QDocumentsFragment newInstance(QDocStateEnum[] docStateEnums, String order)
    {
        Bundle b = new Bundle();
        b.putString("com.dornevan.docs.base.enums.QDocStateEnum.BUNDLE_ORDER", order);
        Set<Integer> docStateIds = new HashSet<>();
        for (QDocStateEnum state : docStateEnums)
        {
            docStateIds.add(state.getId());
        }
        b.putIntArray("com.dornevan.docs.base.enums.QDocStateEnum.BUNDLE_DOC_STATE_ID", ArrayUtils.toIntArray(docStateIds));

        QDocumentsFragment fragment = new QDocumentsFragment();
        fragment.setArguments(b);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return LayoutInflater
                .from(getContext())
                .inflate(R.layout.fragment_qdocs_open, container, false);
    }


    @Override
    public void selectAll()
    {
        // Delegates to the adapter created in onActivityCreated.
        mAdapter.selectAll();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new QDocsBaseAdapter(requireActivity(),
                viewModel,
                qDocsItem ->
                {
                    // Items without a document are ignored.
                    if (qDocsItem.getDocument() != null)
                    {
                        // With nothing selected, a tap opens the preview, gated by the CanPreview
                        // permission with a fallback of true; once any document is selected, taps
                        // toggle selection instead.
                        if (viewModel.getSelectedDocuments().isEmpty())
                        {
                            if (PermissionsManager.hasPermissionWithDefaultFallBack(getContext(), DocsPermissionType.CanPreview, true))
                            {
                                callPreview(qDocsItem.getDocument());
                            }
                        }
                        else
                        {
                            toogleDocument(qDocsItem.getDocument(), viewModel, mAdapter);
                        }
                    }
                },
                (view, qDocsItem) -> {
                    if (qDocsItem.getDocument() != null)
                    {
                        toogleDocument(qDocsItem.getDocument(), viewModel, mAdapter);
                    }
                    // Always consumes the long press, even for items without a document.
                    return true;
                },
                this::onWarningClick
        );


        View view = getView();
        if (view != null)
        {
            mNoQDocsWrapper = view.findViewById(R.id.fragment_qdocs_open_no_qdocs_wrapper);
            mProgress = view.findViewById(R.id.progress_container);

            RecyclerView qdocsRecyclerView = view.findViewById(R.id.fragment_qdocs_open_recyclerview);
            qdocsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            qdocsRecyclerView.setAdapter(mAdapter);

            mRefreshLayout = view.findViewById(R.id.refresh_layout);
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.setColorSchemeResources(
                    R.color.colorPrimaryDark,
                    R.color.colorPrimary,
                    R.color.colorPrimaryLight,
                    R.color.colorAccentDark,
                    R.color.colorAccent,
                    R.color.colorAccentLight);
        }

        mProgress.setVisibility(View.VISIBLE);

        // Tied to the view lifecycle, so this observer is removed together with the view.
        viewModel.isSyncRunningLive().observe(
                getViewLifecycleOwner(),
                isEnabled -> onSyncStateChanged(isEnabled));

        // On a repeated onActivityCreated, the old proxy's observers are removed first, so that
        // two proxies do not both feed the adapter.
        if (documentsPagedListLive != null)
            documentsPagedListLive.clearObservers();
        documentsPagedListLive = new ProxyLiveData<>();
        documentsPagedListLive.observeForever(
                pagedList -> onItemsChanged(pagedList));

        // The current query content is delivered on observing, which triggers the first
        // data-source build.
        viewModel.getDocsQueryContentLiveData().observe(
                getViewLifecycleOwner(),
                docsQueryContent -> onDocsQueryContentChanged(docsQueryContent));
    }


    private void onDocsQueryContentChanged(DocsQueryContent qContent)
    {
        // A null query content is handled as a new, default DocsQueryContent.
        if (qContent == null)
            qContent = new DocsQueryContent();

        String containerNode = null;
        // A level 1 container leaves the node null, so the query is not narrowed by container.
        if (qContent.getDocContainer() != null
                && qContent.getDocContainer().getLevel() != 1)
            containerNode = qContent.getDocContainer().getContainerNode();

        // Missing filters mean empty id arrays and a null period and virtual flag.
        int[] userIds = qContent.getFilters() == null ? new int[0] : ArrayUtils.toIntArray(qContent.getFilters().getSelectedUserIds());
        int[] docTypeIds = qContent.getFilters() == null ? new int[0] : ArrayUtils.toIntArray(qContent.getFilters().getSelectedDocTypeIds());
        FilterPeriodEnum periodEnum = qContent.getFilters() == null ? null : qContent.getFilters().getPeriodEnum();
        Boolean onlyVirtual = qContent.getFilters() == null ? null : qContent.getFilters().getShowOnlyVirtualDocs();

        // Only states both requested by this fragment and authorized in the query content are
        // kept; for example, requested {A, B} and authorized {B, C} give {B}.
        Set<QDocStateEnum> temp = new HashSet<>();
        for (QDocStateEnum docState : getDocStates())
        {
            if (qContent.getAutorizedDocStates().contains(docState))
                temp.add(docState);
        }

        DataSource.Factory<Integer,DocumentWithLinks> dataSource = Repositories.getDocumentsRepository()
                .getDatasource(
                        containerNode,
                        userIds,
                        docTypeIds,
                        qContent.getQueryText(),
                        temp.toArray(new QDocStateEnum[]{}),
                        false,
                        true,
                        null,
                        getOrder(),
                        periodEnum,
                        onlyVirtual);

        // Page size 20.
        LivePagedListBuilder<Integer, DocumentWithLinks> pagedLiveBuilder = new LivePagedListBuilder<>(dataSource, 20);

        LiveData<PagedList<DocumentWithLinks>> pagedLiveData = pagedLiveBuilder.build();
        // Routes the new paged list through the proxy to onItemsChanged.
        documentsPagedListLive.observeLiveDataForever(pagedLiveData);

        // Progress stays visible until a list delivered through the proxy reaches onItemsChanged.
        mProgress.setVisibility(View.VISIBLE);
    }
    private void onItemsChanged(PagedList<DocumentWithLinks> qDocOpens)
    {
        mAdapter.submitList(qDocOpens);
        // INVISIBLE rather than GONE keeps the placeholder's space in the layout while the list
        // has items.
        mNoQDocsWrapper.setVisibility(qDocOpens.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        mProgress.setVisibility(View.GONE);
    }


    private void onWarningClick(View view, QDocument qDocsItem, MutableLiveData<Boolean> qDocsShowLoading)
    {
        // check the online processed status of this local doc...
        if (qDocsItem != null && qDocsItem.isLocal())
        {
            // The item's loading flag is raised here and lowered in
            // showDocOnlineProcessedStatusPopup once the background lookup returns.
            qDocsShowLoading.setValue(true);

            BaseAsyncTask.execSimple(
                    qDocsItem.getDocAnswerId(),
                    this::getDocOnlineProcessedStatus,
                    docOnlineStatus -> showDocOnlineProcessedStatusPopup(view, docOnlineStatus, qDocsShowLoading));
        }
    }


    private void showDocOnlineProcessedStatusPopup(View view, String status, MutableLiveData<Boolean> qDocsShowLoading)
    {
        // The flag is cleared before the activity check, so the item stops loading even when no
        // popup can be shown.
        qDocsShowLoading.setValue(false);

        if (getActivity() == null || getActivity().isDestroyed()) return;

        ViewUtils.showSimpleTextPopup(view, status);
    }


    /**
     * Runs on the background task. It starts from the cannot-get message and code 0; a successful
     * call with a non-empty long description replaces both, a failed call appends the error on a
     * new line, and an empty answer id skips the call.
     */
    private String getDocOnlineProcessedStatus(String docAnswerId)
    {
        String state = getString(R.string.qdoc_processed_state_cant_get);
        int stateCode = 0;


        if (!TextUtils.isEmpty(docAnswerId))
        {
            // get the state from the web service...
            QuatenusWSUtils.OnWebServiceResultError callError = new QuatenusWSUtils.OnWebServiceResultError();

            // The executor supplies the API ticket to the lambda and reports the outcome through
            // callError.
            QDocsViewRawResponse response = (QDocsViewRawResponse) new BaseXMLWebServices
                    .Executor
                    .Builder()
                    .setWSListener(callError)
                    .build()
                    .exec(apiTicket -> callDocViewRaw(docAnswerId, apiTicket));

            if (callError.isSuccess())
            {
                if (response != null && !TextUtils.isEmpty(response.getStatusLongDescription()))
                {
                    state = response.getStatusLongDescription();
                    stateCode = response.getStatusCode();
                }
            }
            else
                state += "\n" + callError.getError();
        }

        // For example, code 1 with description D gives "[1] D", followed by the extra not-sent
        // warning on the next line.
        String message = "[" + stateCode + "] " + state;
        if (stateCode == 1)
            message += "\n" + QuatenusBaseApplication.get().getApplicationContext().getString(R.string.document_not_sent_warning_extra_1);

        return message;
    }

    /**
     * Requests the raw view of one answer with the device culture and the jsonStatus format
     * argument.
     */
    static Call callDocViewRaw(String docAnswerId, String apiTicket)
    {
        return QuatenusJsonWebServices
                .get()
                .getQDocsViewRaw(
                        apiTicket,
                        docAnswerId,
                        QuatenusSystem.getCultureInfo(),
                        "jsonStatus");
    }



    private void onSyncStateChanged(Boolean isEnabled)
    {
        // Null counts as not syncing for the spinner, but only an explicit false refreshes the
        // adapter.
        mRefreshLayout.setRefreshing(isEnabled != null && isEnabled);
        if (isEnabled != null && !isEnabled)
            mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh()
    {
        // When offline, the spinner started by the swipe is stopped at once and a toast is shown.
        if (NetworkUtils.isOnline(QuatenusBaseApplication.get().getApplicationContext()))
        {
            BaseAsyncTask.execSimple(
                    null,
                    aVoid -> {
                        // The container count is read on the background task; zero containers
                        // queue a full sync, otherwise a pull-down sync is queued.
                        if (Repositories.getContainersRepository().getCount() == 0)
                            SyncTypeEnum.FullSync.enqueue(requireContext().getApplicationContext());
                        else
                            SyncTypeEnum.PullDown.enqueue(requireContext().getApplicationContext());

                        return null;
                    },
                    null);
        }
        else
        {
            mRefreshLayout.setRefreshing(false);
            QToast.makeQText(QuatenusBaseApplication.get().getApplicationContext(),
                    R.string.exception_no_internet_connection,
                    Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDestroy()
    {
        // The proxy was observed forever, so without this it would keep calling onItemsChanged
        // after the fragment is gone.
        documentsPagedListLive.clearObservers();

        super.onDestroy();
    }
}
