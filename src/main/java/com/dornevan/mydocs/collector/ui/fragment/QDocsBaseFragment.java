/*
 * Base for document-list fragments. In onActivityCreated it reads the sort order and the requested
 * document states from the arguments bundle and fetches the activity-scoped MainActivityViewModel.
 * Subclasses must call super.onActivityCreated first, so that getOrder, getDocStates and viewModel
 * are set before they are used. Selection lives in that shared view model, so fragments of the
 * same activity share one list of selected documents.
 */
package com.dornevan.mydocs.collector.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivity;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.MainActivityViewModel;
import com.dornevan.mydocs.collector.ui.adapter.QDocsBaseAdapter;

import java.util.List;

public abstract class QDocsBaseFragment<T extends DocumentWithLinks>
        extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Stays empty until the arguments supply state ids.
     */
    private QDocStateEnum[] mDocStateEnum = new QDocStateEnum[0];
    /**
     * This default is kept only when getArguments returns null.
     */
    private String mOrder = "lastUpdatedDateEpochUTC DESC, docCreationDateEpochUTC DESC";

    protected SwipeRefreshLayout mRefreshLayout;
    protected MainActivityViewModel viewModel;


    /**
     * Adds the document if it is absent and removes it otherwise, using QDocument equality, then
     * republishes the same list through the live selection.
     */
    protected void toogleDocument(QDocument document, MainActivityViewModel viewModel, QDocsBaseAdapter adapter)
    {
        List<QDocument> selectedDocuments = viewModel.getSelectedDocuments();
        if (!selectedDocuments.contains(document))
        {
            selectedDocuments.add(document);
            // Setting the value, even though the list object is the same, is what notifies the
            // selection's observers.
            viewModel.getSelectedDocumentsLive().setValue(selectedDocuments);
        }
        else
        {
            selectedDocuments.remove(document);
            viewModel.getSelectedDocumentsLive().setValue(selectedDocuments);
        }
    }


    public abstract void selectAll();


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Bundle b = getArguments();

        if (b != null)
        {
            mOrder = b.getString("com.dornevan.docs.base.enums.QDocStateEnum.BUNDLE_ORDER");

            int[] docStateIds = b.getIntArray("com.dornevan.docs.base.enums.QDocStateEnum.BUNDLE_DOC_STATE_ID");
            if (docStateIds != null)
            {
                // Ids map to enums in the bundle's order; for example, [2, 5] gives {from(2),
                // from(5)}.
                mDocStateEnum = new QDocStateEnum[docStateIds.length];
                int i = 0;
                for (int id : docStateIds)
                    mDocStateEnum[i++] = QDocStateEnum.from(id);
            }
        }

        // Scoped to the activity, so the activity and its sibling fragments share this instance.
        viewModel =  ViewModelProviders.of(requireActivity()).get(MainActivityViewModel.class);
    }


    protected void callPreview(QDocument qDocsItem)
    {
        Intent intent = new Intent(getContext(), NewDocActivity.class);
        // The preview activity receives only the document id, under the QDocumentOpenId key.
        intent.putExtra("QDocumentOpenId", qDocsItem.getDocId());

        startActivity(intent);
    }


    protected String getOrder() { return mOrder; }
    protected QDocStateEnum[] getDocStates() { return mDocStateEnum; }
}
