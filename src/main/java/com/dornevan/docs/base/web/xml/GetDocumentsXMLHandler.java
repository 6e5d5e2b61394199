/*
 * Parses a documents XML response with SAX into GetDocumentsResult objects, one per Document
 * element, appended to the caller's list. Inside each Document, DocData and DocDigitalDocuments
 * are lists of "data" entries, each made of a "key" with "id" and "tag" plus a "value", and are
 * rebuilt into insertion-ordered maps keyed by QDocDataKey. DocumentLinks holds DocumentLink
 * elements whose one-letter children fill DocumentLinkResult objects. Any other direct child of
 * Document with text is mapped onto the result through two column enums. The breadcrumb stack and
 * the working maps, key holder and link list are shared between the start and end callbacks and
 * reset at fixed tag boundaries.
 */
package com.dornevan.docs.base.web.xml;

import com.dornevan.docs.base.contract.QDocDataKey;
import com.dornevan.docs.base.web.activeColumnsEnums.DocumentGetActiveColumns;
import com.dornevan.docs.base.web.activeColumnsEnums.DocumentGetActiveColumns2;
import com.dornevan.docs.base.web.dal.DocumentLinkResult;
import com.dornevan.docs.base.web.dal.GetDocumentsResult;
import com.dornevan.web.dal.BreadcrumbElement;
import com.dornevan.web.dal.BreadcrumbStack;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetDocumentsXMLHandler
        extends QuatenusDefaultHandler {

    private GetDocumentsResult result;
    private List<GetDocumentsResult> resultList;
    private BreadcrumbStack mBreadcrumbStack;
    private LinkedHashMap<QDocDataKey, String> mDocDataList;
    /**
     * One key holder serves both the DocData and the DocDigitalDocuments sections; it is cleared
     * after each committed data entry.
     */
    private KeyIdTagData mDataKeyIdTag;
    /**
     * Text of the current DocData entry's value, held until its data tag closes.
     */
    private String mDataValue;

    private LinkedHashMap<QDocDataKey, Long> mDocDigitalDocList;
    private Long mDigitalDocValue;

    /**
     * Reused across Documents: cleared when a DocumentLinks tag opens and copied into the result
     * when it closes.
     */
    private List<DocumentLinkResult> documentLinks;
    private DocumentLinkResult documentLink;


    /**
     * Gathers the id and tag of the key being parsed; both start, and are reset to, empty strings.
     */
    private class KeyIdTagData {
        private String mId;
        private String mTag;


        public KeyIdTagData() {
            this.clear();
        }


        /**
         * Id.
         *
         * @return the mId
         */
        public String getId() {
            return mId;
        }


        /**
         * Id.
         *
         * @param idColumn the mId to set
         */
        public void setId(final String idColumn) {
            mId = idColumn;
        }


        /**
         * Tag.
         *
         * @return the mTag
         */
        public String getTag() {
            return mTag;
        }


        /**
         * Tag.
         *
         * @param tagColumn the mTag to set
         */
        public void setTag(final String tagColumn) {
            mTag = tagColumn;
        }

        /**
         * Builds a new QDocDataKey from the current id and tag on every call, so later setter or
         * clear calls do not reach a key already stored in a map.
         */
        public QDocDataKey getKeyIdTag() {
            return new QDocDataKey(getId(), getTag());
        }

        public void clear() {
            this.mId = "";
            this.mTag = "";
        }
    }


    public GetDocumentsXMLHandler(final List<GetDocumentsResult> resultList, final QuatenusEncryptedResult sessionContext) {
        super(sessionContext);
        this.resultList = resultList;
        mBreadcrumbStack = new BreadcrumbStack();

        mDocDataList = new LinkedHashMap<QDocDataKey, String>();
        mDataKeyIdTag = new KeyIdTagData();

        mDocDigitalDocList = new LinkedHashMap<QDocDataKey, Long>();

        documentLinks = new ArrayList<>();
        documentLink = null;
    }

    @Override
    public void endMyElement(String uri, String localName, String name) throws SAXException {
        // After the pop the top of the stack is the parent of the closing tag.
        mBreadcrumbStack.pop();
        BreadcrumbElement parent = mBreadcrumbStack.peekOrEmpty();

        // The branch order matters: the section's own closing tag is tested before its three-,
        // two- and one-level descendants, so each tag lands in exactly one branch.
        if (localName.equals("Document")) {
            resultList.add(result);
        }

        // This other where is un-nesting the arrays
        // ########## DOC DATA ##########
        else if (localName.toString().equals(DocumentGetActiveColumns.DocData.getName())) {
            // When closing DocData clear all the array
            // Crea una nueva reference con los datos del otro HashMap
            result.setDocData(new LinkedHashMap<QDocDataKey, String>(mDocDataList));
            // Emptied so the next Document's DocData starts with no entries.
            mDocDataList.clear();
        } else if (parent.getParent().getParent().getValue().equals(DocumentGetActiveColumns.DocData.getName())) {
            if (parent.getValue().equals("key")) {
                if (localName.toString().equals("id")) {
                    mDataKeyIdTag.setId(getCurrentValueAsString());
                } else if (localName.toString().equals("tag")) {
                    mDataKeyIdTag.setTag(getCurrentValueAsString());
                }
            }
        } else if (parent.getParent().getValue().equals(DocumentGetActiveColumns.DocData.getName())) {
            if (parent.getValue().equals("data")) {
                if (localName.toString().equals("value")) {
                    mDataValue = getCurrentValueAsString();
                }
            }
        } else if (parent.getValue().equals(DocumentGetActiveColumns.DocData.getName())) {
            // Closing data commits the pair gathered from its key and value, e.g. id "7", tag "x",
            // value "abc" puts (7, x) -> "abc", then the holder and value are reset.
            if (localName.toString().equals("data")) {
                mDocDataList.put(mDataKeyIdTag.getKeyIdTag(),
                        mDataValue);
                mDataKeyIdTag.clear();
                // Reset to an empty string, so an entry without a value element stores "".
                mDataValue = "";
            }
        }
        // ########## DOC DIGITAL DOCUMENTS ##########
        else if (localName.toString().equals(DocumentGetActiveColumns.DocDigitalDocuments.getName())) {
            result.setDocDigitalDocuments(new LinkedHashMap<>(mDocDigitalDocList));
            mDocDigitalDocList.clear();
        } else if (parent.getParent().getValue().equals(DocumentGetActiveColumns2.DocumentLinks.getName())) {
            if (parent.getValue().equals("DocumentLink")) {
                if (documentLink != null) {
                    if (localName.toString().equals("a")) {
                        // -1L, -1 and, for the timestamp, 0L are passed as defaults to the
                        // base-class readers.
                        documentLink.setDocLinkId(getCurrentValueAsLong(-1L));
                    } else if (localName.toString().equals("b")) {
                        documentLink.setEnabled(getCurrentValueAsBoolean());
                    } else if (localName.toString().equals("c")) {
                        documentLink.setDocLinkTypeId(getCurrentValueAsInt(-1));
                    } else if (localName.toString().equals("d")) {
                        documentLink.setDocAnswerIdMasterDoc(getCurrentValue());
                    } else if (localName.toString().equals("e")) {
                        documentLink.setDocAnswerIdLinkedDoc(getCurrentValue());
                    } else if (localName.toString().equals("f")) {
                        documentLink.setLastUpdatedUserId(getCurrentValueAsInt(-1));
                    } else if (localName.toString().equals("g")) {
                        documentLink.setLastUpdatedUserName(getCurrentValue());
                    } else if (localName.toString().equals("h")) {
                        documentLink.setLastUpdatedEpochUtc(getCurrentValueAsLong(0L));
                    }
                }
            }
        } else if (parent.getValue().equals(DocumentGetActiveColumns2.DocumentLinks.getName())) {
            if (localName.toString().equals("DocumentLink")) {
                // Adds the object created when this DocumentLink opened; the next DocumentLink
                // opening replaces the field with a new one.
                documentLinks.add(documentLink);
            }
        } else if (parent.getParent().getParent().getValue().equals(DocumentGetActiveColumns.DocDigitalDocuments.getName())) {
            if (parent.getValue().equals("key")) {
                if (localName.toString().equals("id")) {
                    mDataKeyIdTag.setId(getCurrentValueAsString());
                } else if (localName.toString().equals("tag")) {
                    mDataKeyIdTag.setTag(getCurrentValueAsString());
                }
            }
        } else if (parent.getParent().getValue().equals(DocumentGetActiveColumns.DocDigitalDocuments.getName())) {
            if (parent.getValue().equals("data")) {
                if (localName.toString().equals("value")) {
                    mDigitalDocValue = getCurrentValueAsLongOrNull();
                }
            }
        } else if (parent.getValue().equals(DocumentGetActiveColumns.DocDigitalDocuments.getName())) {
            if (localName.toString().equals("data")) {
                mDocDigitalDocList.put(mDataKeyIdTag.getKeyIdTag(), mDigitalDocValue);
                mDataKeyIdTag.clear();
                // Reset to -1L, so an entry whose value element is absent is stored with -1L
                // rather than the previous entry's value.
                mDigitalDocValue = -1L;
            }
        } else if (!valorActual.toString().equals("") && parent.getValue().equals("Document")) {

            if (localName.toString().equals(DocumentGetActiveColumns2.DocumentLinks.getName())) {
                // Copied so that the clear at the next DocumentLinks opening does not empty the
                // list already handed to this result.
                result.setDocumentLinks(new ArrayList<>(documentLinks));
            } else {
                // The first enum is tried before the second; a name found in neither is skipped.
                DocumentGetActiveColumns column = DocumentGetActiveColumns.from(localName);
                if (column != null) {
                    result = column.setColumn(result, getCurrentValueAsString());
                } else {
                    DocumentGetActiveColumns2 column2 = DocumentGetActiveColumns2.from(localName);
                    if (column2 != null)
                        result = column2.setColumn(result, getCurrentValueAsString());
                }
            }
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        valorActual = new StringBuilder();
        resultList.clear();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        // Clearing at each opening tag makes a closing leaf read only its own text.
        valorActual.delete(0, valorActual.length());

        // These three names are matched at any depth, without checking the parent.
        if (localName.equals("Document")) {
            result = new GetDocumentsResult();
        } else if (localName.equals(DocumentGetActiveColumns2.DocumentLinks.getName())) {
            documentLinks.clear();
        } else if (localName.equals("DocumentLink")) {
            documentLink = new DocumentLinkResult();
        }

        mBreadcrumbStack.push(new BreadcrumbElement(localName, mBreadcrumbStack.peekOrEmpty()));
    }
}
