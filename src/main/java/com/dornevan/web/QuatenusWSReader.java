package com.dornevan.web;

import android.content.Context;

import com.dornevan.dal.QuatenusUserPreferences;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.web.QuatenusWSUtils.OnWebServiceResultError;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

import org.xml.sax.Attributes;

/**
 * Single-record reads of the user service.
 */
public class QuatenusWSReader {

    /**
     * Reads the logged user's server preferences (preferred company, language) with the
     * GetUserPreferences operation into userPreferences; errors go to resultError (may be null).
     */
    public static void getUserPreferences(final Context context, final ApplicationPreferences prefs,
                                          final QuatenusUserPreferences userPreferences,
                                          final OnWebServiceResultError resultError) {
        final SoapComplexElement op = new SoapComplexElement("GetUserPreferences", "");
        op.addSoapElement(new SoapSimpleElement("token", "", prefs.getBestToken().getToken(), "i"));
        QuatenusWSUtils.callSoap(context, prefs.getUrl() + "/Quatenus10/QDats/SrvUsersGet.svc/soap",
                "\"urn:ISrvUsersGet/GetUserPreferences\"", new SoapBuilder().buildSoap(op),
                new QuatenusDefaultHandler(new QuatenusEncryptedResult()) {
                    @Override
                    public void startElement(final String uri, final String localName, final String qName,
                                             final Attributes attributes) {
                        valorActual.setLength(0);
                    }

                    @Override
                    public void endMyElement(final String uri, final String localName, final String name) {
                        if ("CompanyId".equals(localName)) {
                            userPreferences.setCompanyId(getCurrentValueAsInt(-1));
                        } else if ("Language".equals(localName)) {
                            userPreferences.setLanguage(getCurrentValueAsString());
                        }
                    }
                }, resultError);
    }
}
