/*
 * Fetches the logged user's companies in one unpaged request: the envelope carries only the token,
 * and each Company element of the answer becomes a QuatenusCompany added to the caller's result
 * list.
 */
package com.dornevan.web.loaders;

import android.content.Context;

import com.dornevan.dal.QuatenusCompany;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusRowsXmlHandler;

/**
 * Reads the companies of the logged user (id, name, the user's type there, enabled) with the
 * GetUserCompaniesShort operation.
 */
public class QuatenusCompanyShortLoader extends QuatenusWSPostLoader<QuatenusCompany> {

    /**
     * No constructor sets a listener, paging or a page size, so load stops after the first answer
     * and puts all its rows in the result list.
     */
    @Override
    protected QuatenusSoapHelper getSoap(final ApplicationPreferences prefs) {
        return new QuatenusSoapHelper(prefs) {
            @Override
            public String getSoapEnvelope() {
                final SoapComplexElement op = new SoapComplexElement("GetUserCompaniesShort", "");
                op.addSoapElement(new SoapSimpleElement("token", "", preferences.getBestToken().getToken(), "i"));
                return new SoapBuilder().buildSoap(op);
            }
        };
    }

    @Override
    protected String getUrl(final Context context, final ApplicationPreferences prefs) {
        // The path begins with '/', so the preference address is expected without a trailing
        // slash.
        return prefs.getUrl() + "/Quatenus10/QDats/SrvCompaniesGet.svc/soap";
    }

    @Override
    protected QuatenusDefaultHandler getXMLParser() {
        return new QuatenusRowsXmlHandler<QuatenusCompany>("Company", collection) {
            @Override
            protected QuatenusCompany newRow() {
                return new QuatenusCompany();
            }

            @Override
            protected void setField(final QuatenusCompany row, final String name, final String value) {
                switch (name) {
                    case "CompanyId":
                        row.setCompanyId(toInt(value));
                        break;
                    case "Name":
                        row.setName(value);
                        break;
                    case "UserType":
                        // Only the first non-space character is kept: " A " and "Admin" both give
                        // 'A', and an empty value gives '\0'.
                        row.setUserType(value.isEmpty() ? '\0' : value.trim().charAt(0));
                        break;
                    case "IsEnabled":
                        row.setEnabled(toBoolean(value));
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected String getSoapAction() {
        // Must name the same operation as the GetUserCompaniesShort element of the envelope.
        return "\"urn:ISrvCompaniesGet/GetUserCompaniesShort\"";
    }
}
