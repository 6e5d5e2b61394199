/*
 * Lists the files attached to one entity, given by its type, company and id, with the
 * GetDigitalObjects SOAP operation in a single unpaged request. The three values are fixed at
 * construction and written into the envelope together with the token. Each DigitalObject element
 * of the answer becomes a QuatenusDigitalObject in the caller's result list.
 */
package com.dornevan.web.loaders;

import android.content.Context;

import com.dornevan.dal.QuatenusDigitalObject;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusRowsXmlHandler;

/**
 * Lists the digital objects (files) attached to one server entity, such as the form template of a
 * document type, with the GetDigitalObjects operation.
 */
public class QuatenusDigitalObjectsLoader extends QuatenusWSPostLoader<QuatenusDigitalObject> {

    private final String mEntityType;
    private final int mCompanyId;
    private final int mEntityId;

    /**
     * @param entityType the kind of entity, e.g. "DocType"
     * @param companyId  the company
     * @param entityId   the entity id
     */
    public QuatenusDigitalObjectsLoader(final String entityType, final int companyId, final int entityId) {
        // No listener and no paging are set, so load makes one request and adds every row to its
        // result list.
        mEntityType = entityType;
        mCompanyId = companyId;
        mEntityId = entityId;
    }

    @Override
    protected QuatenusSoapHelper getSoap(final ApplicationPreferences prefs) {
        return new QuatenusSoapHelper(prefs) {
            @Override
            public String getSoapEnvelope() {
                final SoapComplexElement op = new SoapComplexElement("GetDigitalObjects", "");
                op.addSoapElement(new SoapSimpleElement("entityType", "", mEntityType, "i"));
                // The ids go out as decimal strings, so companyId 12 is sent as "12"; entityType
                // is sent as given.
                op.addSoapElement(new SoapSimpleElement("companyId", "", String.valueOf(mCompanyId), "i"));
                op.addSoapElement(new SoapSimpleElement("entityId", "", String.valueOf(mEntityId), "i"));
                // The token is read when the envelope is built, not when the loader is made.
                op.addSoapElement(new SoapSimpleElement("token", "", preferences.getBestToken().getToken(), "i"));
                return new SoapBuilder().buildSoap(op);
            }
        };
    }

    @Override
    protected String getUrl(final Context context, final ApplicationPreferences prefs) {
        // The path begins with '/', so the preference address is expected without a trailing
        // slash.
        return prefs.getUrl() + "/Quatenus10/QDats/SrvDigitalObjectsGet.svc/soap";
    }

    @Override
    protected QuatenusDefaultHandler getXMLParser() {
        return new QuatenusRowsXmlHandler<QuatenusDigitalObject>("DigitalObject", collection) {
            @Override
            protected QuatenusDigitalObject newRow() {
                return new QuatenusDigitalObject();
            }

            @Override
            protected void setField(final QuatenusDigitalObject row, final String name, final String value) {
                switch (name) {
                    case "DigitalObjectId":
                        row.setDigitalObjectId(toLong(value));
                        break;
                    case "FileName":
                        row.setFileName(value);
                        break;
                    case "MimeType":
                        row.setMimeType(value);
                        break;
                    case "Size":
                        row.setSize(toLong(value));
                        break;
                    // Elements not listed here are ignored and leave the row as it is.
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected String getSoapAction() {
        // Must name the same operation as the GetDigitalObjects element of the envelope.
        return "\"urn:ISrvDigitalObjectsGet/GetDigitalObjects\"";
    }
}
