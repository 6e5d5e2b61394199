/*
 * Registers this handset as a device record by posting a WriteDevice SOAP call to the
 * communications-set service. The envelope helper is created once in the constructor and returned
 * unchanged from getSoap. The body therefore ignores the prefs passed to that hook and uses the
 * helper's own preferences for the user id and token. DeviceWriterXMLHandler parses the response
 * into the loader's collection.
 */
package com.dornevan.mydocs.collector.web.setter;

import android.content.Context;
import android.net.Uri;

import com.dornevan.mydocs.collector.register.DeviceRegisterInfo;
import com.dornevan.mydocs.collector.web.dal.WriteDeviceResult;
import com.dornevan.mydocs.collector.web.soap.envelope.DeviceWriterSoapHelper;
import com.dornevan.mydocs.collector.web.xml.DeviceWriterXMLHandler;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.web.loaders.QuatenusWSPostLoader;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

public class WriteDevicePost extends QuatenusWSPostLoader<WriteDeviceResult> {

    private final DeviceWriterSoapHelper mSoapHelper;

    /**
     * Sends a blank DeviceRegisterInfo with device id 0.
     */
    public WriteDevicePost(int companyId) {

        mSoapHelper = new DeviceWriterSoapHelper(companyId);
    }

    public WriteDevicePost(DeviceRegisterInfo registerInfo, int companyId, int mobileDeviceId) {

        mSoapHelper = new DeviceWriterSoapHelper(registerInfo, companyId, mobileDeviceId);
    }

    @Override
    protected QuatenusSoapHelper getSoap(ApplicationPreferences prefs) {

        return mSoapHelper;
    }

    @Override
    protected String getUrl(Context context, ApplicationPreferences prefs) {

        Uri readDocumentsUri =
                Uri.parse(prefs.getUrl() + "/Quatenus10/QDats/SrvCommunicationsSet.svc/soap");

        return readDocumentsUri.buildUpon().build().toString();
    }

    @Override
    protected QuatenusDefaultHandler getXMLParser() {

        return new DeviceWriterXMLHandler(collection, new QuatenusEncryptedResult());
    }

    @Override
    protected String getSoapAction() {
        return "\"urn:ISrvCommunicationsSet/WriteDevice\"";
    }
}
