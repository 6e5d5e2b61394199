/*
 * Loads one company's full record and caches it as a ticket. load hands off to the base
 * loadTicket, which serves a stored ticket found under getTicketKey or calls the web service built
 * by newLoader. That service sends a GetCompaniesFull SOAP envelope with the company id and the
 * best token to the server URL. It parses each Company element into a QuatenusCompanyFull row
 * through setField. The key depends only on mCompanyId, so every loader for the same company
 * shares one stored copy.
 */
package com.dornevan.ticket.loaders;

import android.content.Context;

import com.dornevan.dal.QuatenusCompanyFull;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.web.QuatenusWSUtils.OnWebServiceResultError;
import com.dornevan.web.loaders.QuatenusWSPostLoader;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusRowsXmlHandler;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The full record of a company (GetCompaniesFull), kept as a ticket.
 */
public class QuatenusCompanyFullTicketLoader extends QuatenusTicketLoader<QuatenusCompanyFull> {

    /** Prefix of the company tickets. */
    static final String TICKET_PREFIX = "company_";

    private final int mCompanyId;

    public QuatenusCompanyFullTicketLoader(final int companyId) {
        mCompanyId = companyId;
    }

    /**
     * The company record(s), from a fresh ticket or the server; errors go to resultError (may be
     * null).
     */
    public List<QuatenusCompanyFull> load(final Context context, final ApplicationPreferences prefs,
                                          final OnWebServiceResultError resultError) {
        // With forceReload false and storeTicket true, a ticket under a day old is returned
        // without a call, and a successful call replaces the ticket. When the call fails, a ticket
        // of any age is returned; with none, resultError hears the error and the list is empty.
        return loadTicket(context, prefs, false, true, resultError);
    }

    @Override
    protected String getTicketKey(final ApplicationPreferences prefs) {
        // For company 42 this gives "company_full_42". QuatenusCompanyTicketLoader deletes the
        // same key for the logged company, so both depend on this format.
        return TICKET_PREFIX + "full_" + mCompanyId;
    }

    @Override
    protected Type getListType() {
        // The anonymous TypeToken subclass keeps the element type, so Gson reads a stored ticket
        // back as QuatenusCompanyFull rows.
        return new TypeToken<ArrayList<QuatenusCompanyFull>>() {
        }.getType();
    }

    @Override
    protected QuatenusWSPostLoader<QuatenusCompanyFull> newLoader() {
        return new QuatenusWSPostLoader<QuatenusCompanyFull>() {
            @Override
            protected QuatenusSoapHelper getSoap(final ApplicationPreferences prefs) {
                return new QuatenusSoapHelper(prefs) {
                    @Override
                    public String getSoapEnvelope() {
                        final SoapComplexElement op = new SoapComplexElement("GetCompaniesFull", "");
                        // The single id is sent as the companyIds value, so the answer is expected
                        // to hold just this company.
                        op.addSoapElement(new SoapSimpleElement("companyIds", "", String.valueOf(mCompanyId), "i"));
                        op.addSoapElement(new SoapSimpleElement("token", "", preferences.getBestToken().getToken(), "i"));
                        return new SoapBuilder().buildSoap(op);
                    }
                };
            }

            @Override
            protected String getUrl(final Context context, final ApplicationPreferences prefs) {
                return prefs.getUrl() + "/Quatenus10/QDats/SrvCompaniesGet.svc/soap";
            }

            @Override
            protected QuatenusDefaultHandler getXMLParser() {
                return new QuatenusRowsXmlHandler<QuatenusCompanyFull>("Company", collection) {
                    @Override
                    protected QuatenusCompanyFull newRow() {
                        return new QuatenusCompanyFull();
                    }

                    @Override
                    protected void setField(final QuatenusCompanyFull row, final String name, final String value) {
                        // Element names not listed here are ignored, and CompanyId is converted
                        // with toInt before it is stored.
                        switch (name) {
                            case "CompanyId":
                                row.setCompanyId(toInt(value));
                                break;
                            case "Code":
                                row.setCode(value);
                                break;
                            case "Name":
                                row.setName(value);
                                break;
                            case "TaxNumber":
                                row.setTaxNumber(value);
                                break;
                            case "Address":
                                row.setAddress(value);
                                break;
                            default:
                                break;
                        }
                    }
                };
            }

            @Override
            protected String getSoapAction() {
                // The double quotes are part of the SOAPAction header value.
                return "\"urn:ISrvCompaniesGet/GetCompaniesFull\"";
            }
        };
    }
}
