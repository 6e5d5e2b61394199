/*
 * Asks the actives-get service for roaming actives linked to one company and a list of IMEIs. The
 * constructor only stores the company id and the list. getSoap joins the list into one
 * comma-separated string and hands it, with the company id, to
 * GetRoamingActivesForMobileApplicationSoapHelper. The reply is parsed by its own XML handler into
 * the inherited collection.
 */
package com.dornevan.docs.base.web.loader;

import android.content.Context;
import android.net.Uri;

import com.dornevan.docs.base.web.dal.GetRoamingActivesForMobileApplicationResult;
import com.dornevan.docs.base.web.soap.envelope.GetRoamingActivesForMobileApplicationSoapHelper;
import com.dornevan.docs.base.web.xml.GetRoamingActivesForMobileApplicationXMLHandler;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.web.loaders.QuatenusWSPostLoader;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

import java.util.List;

public class GetRoamingActivesForMobileApplication extends QuatenusWSPostLoader<GetRoamingActivesForMobileApplicationResult> {

    private final int mCompanyId;
    /**
     * Stored by reference and read only in getSoap, so changes made to the list before the request
     * is built show up in it.
     */
    private final List<String> mImeis;

    /**
     * The implicit no-argument super constructor runs, so no page callback is registered.
     */
    public GetRoamingActivesForMobileApplication(int companyId, List<String> imeis)
    {
        mCompanyId = companyId;
        mImeis = imeis;
    }

    @Override
    protected String getUrl(Context context, ApplicationPreferences preferences) {
        // Uses the actives-get service path rather than the documents-get one used by the other
        // loaders.
        final Uri.Builder uri = Uri.parse(
                preferences.getUrl() + "/Quatenus10/QDats/SrvActivesGet.svc/soap").buildUpon();
        return uri.build().toString();
    }

    @Override
    protected QuatenusDefaultHandler getXMLParser() {
        return new GetRoamingActivesForMobileApplicationXMLHandler(collection, new QuatenusEncryptedResult());
    }

    @Override
    protected QuatenusSoapHelper getSoap(ApplicationPreferences prefs) {
        // mImeis must be non-null here, because calling toArray on a null list throws a
        // NullPointerException before any request is built.
        GetRoamingActivesForMobileApplicationSoapHelper soapHelper = new
                GetRoamingActivesForMobileApplicationSoapHelper(mCompanyId, ArrayUtils.join(",", mImeis.toArray(new String[0])));

        return soapHelper;
    }

    @Override
    protected String getSoapAction() {
        return "\"urn:ISrvActivesGet/GetRoamingActivesForMobileApplication\"";
    }
}
