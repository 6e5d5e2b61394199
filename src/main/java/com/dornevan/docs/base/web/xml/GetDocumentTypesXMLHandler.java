/*
 * Parses a document-types XML response with SAX into GetDocumentTypeResult objects that are
 * appended to the caller's list. Each DocumentType element starts a new result, a "be" child under
 * it collects a list of DocumentTypeFieldLabel objects, and each "bea" under that "be" builds one
 * label. A breadcrumb stack, pushed in startElement and popped in endMyElement, gives each closing
 * tag its ancestor path, which decides whether it is a label field, a list boundary or a plain
 * DocumentType column. The objects being built live in fields shared between the start and end
 * callbacks.
 */
package com.dornevan.docs.base.web.xml;

import com.dornevan.docs.base.database.entity.DocumentTypeFieldLabel;
import com.dornevan.docs.base.web.activeColumnsEnums.DocumentTypeActiveColumns;
import com.dornevan.docs.base.web.dal.GetDocumentTypeResult;
import com.dornevan.web.dal.BreadcrumbElement;
import com.dornevan.web.dal.BreadcrumbStack;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetDocumentTypesXMLHandler
        extends QuatenusDefaultHandler
{

    /**
     * The DocumentType currently being filled; replaced with a fresh object each time a
     * DocumentType tag opens.
     */
    private GetDocumentTypeResult                         result;
    private List<GetDocumentTypeResult>                   resultList;
    private BreadcrumbStack                               mBreadcrumbStack;

    private DocumentTypeFieldLabel                        documentTypeFieldLabel;
    private List<DocumentTypeFieldLabel>                  documentTypeFieldLabelList;


    /**
     * The caller's list is filled in place and is cleared again by startDocument at the start of
     * every parse.
     */
    public GetDocumentTypesXMLHandler(final List<GetDocumentTypeResult> resultList, final QuatenusEncryptedResult sessionContext)
    {
        super(sessionContext);
        this.resultList = resultList;
        mBreadcrumbStack = new BreadcrumbStack();

        documentTypeFieldLabel = null;
        documentTypeFieldLabelList = null;
    }


    @Override
    public void endMyElement(String uri, String localName, String name)
    {
        // Popping first leaves the enclosing element on top, so parent is the same element
        // startElement saw as parent for this tag.
        mBreadcrumbStack.pop();
        BreadcrumbElement parent = mBreadcrumbStack.peekOrEmpty();

        if (localName.equals("DocumentType"))
        {
            resultList.add(result);
        }
        else if (parent.getValue().equals("DocumentType") && localName.equals("be"))
        {
            // The finished label list is handed to the result and the field is nulled, so the next
            // "be" starts from a new list.
            result.setDocumentTypeFieldLabelList(documentTypeFieldLabelList);
            documentTypeFieldLabelList = null;
        }
        else if (parent.getParentOrEmpty().getValue().equals("DocumentType") && parent.getValue().equals("be") && localName.equals("bea"))
        {
            documentTypeFieldLabelList.add(documentTypeFieldLabel);
            documentTypeFieldLabel = null;
        }
        else if (parent.getParentOrEmpty().getParentOrEmpty().getValue().equals("DocumentType") && parent.getParentOrEmpty().getValue().equals("be") && parent.getValue().equals("bea"))
        {
            // Reached only for children of a "bea" nested in "be" nested in DocumentType; names
            // not listed in the switch are ignored.
            switch (localName)
            {
                case "beb":
                    documentTypeFieldLabel.setDocumentFieldLabelId(getCurrentValueAsInt());
                    // Copies whatever id the result holds at this moment, so it depends on
                    // DocumentType columns that appeared earlier in the stream.
                    documentTypeFieldLabel.setDocTypeId(result.getId());
                    break;
                case "bfa":
                    documentTypeFieldLabel.setDocumentDataFieldId(getCurrentValueAsIntOrNull());
                    break;
                case "bec":
                    documentTypeFieldLabel.setFieldId(getCurrentValueAsString());
                    break;
                case "bef":
                    documentTypeFieldLabel.setNewFieldLabelName(getCurrentValueAsString());
                    break;
                case "beg":
                    documentTypeFieldLabel.setPrintFieldPosition(getCurrentValueAsString());
                    break;
                case "beh":
                    documentTypeFieldLabel.setPrintFieldSize(getCurrentValueAsString());
                    break;
                case "bei":
                    documentTypeFieldLabel.setNotes(getCurrentValueAsString());
                    break;
                case "bed":
                    documentTypeFieldLabel.setEnabled(getCurrentValueAsBooleanOrNull());
                    break;
                case "bee":
                    documentTypeFieldLabel.setVisible(getCurrentValueAsBooleanOrNull());
                    break;
            }
        }
        else
        {
            if (parent.getValue().equals("DocumentType"))
            {
                // Any other direct child of DocumentType is looked up by tag name; unknown names
                // give null and are skipped.
                DocumentTypeActiveColumns.Column column = DocumentTypeActiveColumns.from(localName);
                if (column != null)
                {
                    result = column.setColumn(result, getCurrentValueAsString());
                }
            }
        }
    }


    @Override
    public void startDocument()
            throws SAXException
    {
        super.startDocument();
        // A new text buffer for each parse.
        valorActual = new StringBuilder();
        resultList.clear();
    }


    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes)
    {
        // Emptying the buffer at every opening tag means a closing leaf tag reads only the text
        // gathered since its own opening tag.
        valorActual.delete(0, valorActual.length());
        BreadcrumbElement parent = mBreadcrumbStack.peekOrEmpty();

        if (localName.equals("DocumentType"))
        {
            result = new GetDocumentTypeResult();
        }
        else if (parent.getValue().equals("DocumentType") && localName.equals("be"))
        {
            documentTypeFieldLabelList = new ArrayList<>();
        }
        else if (parent.getParentOrEmpty().getValue().equals("DocumentType") && parent.getValue().equals("be") && localName.equals("bea"))
        {
            documentTypeFieldLabel = new DocumentTypeFieldLabel();
        }

        // The parent is read before the push, so each element records its enclosing element and
        // the chain can be walked upward in endMyElement.
        mBreadcrumbStack.push(new BreadcrumbElement(localName, parent));
    }

}
