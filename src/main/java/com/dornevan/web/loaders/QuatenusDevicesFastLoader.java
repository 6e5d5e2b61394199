/*
 * Looks up devices with the GetDevicesFast SOAP operation in one unpaged request. The two public
 * constructors pick a filter set: either the enabled flag with company and device ids, or a list
 * of IMEIs with every other filter cleared. Both feed the private constructor, and getSoapEnvelope
 * sends all four filters, with the unused ones as null values. Each Device element of the answer
 * becomes a QuatenusDevice in the caller's result list.
 */
package com.dornevan.web.loaders;

import android.content.Context;

import com.dornevan.dal.QuatenusDevice;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusRowsXmlHandler;

/**
 * Reads device records with the GetDevicesFast operation, filtered by companies and device ids, or
 * by IMEI across every company.
 */
public class QuatenusDevicesFastLoader extends QuatenusWSPostLoader<QuatenusDevice> {

    private final boolean mOnlyEnabled;
    private final int[] mCompanyIds;
    private final int[] mDeviceIds;
    private final String[] mImeis;

    /**
     * @param onlyEnabled whether disabled devices are left out
     * @param companyIds  the companies to look in, or null for all
     * @param deviceIds   the devices to read, or null for all
     */
    public QuatenusDevicesFastLoader(final boolean onlyEnabled, final int[] companyIds, final int[] deviceIds) {
        // No IMEI filter here: the imeis element is sent as null.
        this(onlyEnabled, companyIds, deviceIds, null);
    }

    /**
     * Finds the devices with the given IMEIs, enabled or not, in any company.
     */
    public QuatenusDevicesFastLoader(final String[] imeis) {
        // onlyEnabled false and null company and device ids keep those filters from narrowing an
        // IMEI search.
        this(false, null, null, imeis);
    }

    /**
     * The implicit super() gives no page listener and no paging, so load makes one request and
     * adds every row to its result list.
     */
    private QuatenusDevicesFastLoader(final boolean onlyEnabled, final int[] companyIds, final int[] deviceIds,
                                      final String[] imeis) {
        mOnlyEnabled = onlyEnabled;
        mCompanyIds = companyIds;
        mDeviceIds = deviceIds;
        mImeis = imeis;
    }

    @Override
    protected QuatenusSoapHelper getSoap(final ApplicationPreferences prefs) {
        return new QuatenusSoapHelper(prefs) {
            @Override
            public String getSoapEnvelope() {
                final SoapComplexElement op = new SoapComplexElement("GetDevicesFast", "");
                // String.valueOf turns the flag into "true" or "false".
                op.addSoapElement(new SoapSimpleElement("onlyEnabled", "", String.valueOf(mOnlyEnabled), "i"));
                // Each array is joined with the ',' separator into one string, and a null array is
                // sent as a null value instead of being joined.
                op.addSoapElement(new SoapSimpleElement("companyIds", "",
                        mCompanyIds == null ? null : ArrayUtils.join(",", mCompanyIds), "i"));
                op.addSoapElement(new SoapSimpleElement("deviceIds", "",
                        mDeviceIds == null ? null : ArrayUtils.join(",", mDeviceIds), "i"));
                op.addSoapElement(new SoapSimpleElement("imeis", "",
                        mImeis == null ? null : ArrayUtils.join(",", mImeis), "i"));
                // The token is read when the envelope is built, not when the loader is made.
                op.addSoapElement(new SoapSimpleElement("token", "", preferences.getBestToken().getToken(), "i"));
                return new SoapBuilder().buildSoap(op);
            }
        };
    }

    @Override
    protected String getUrl(final Context context, final ApplicationPreferences prefs) {
        return prefs.getUrl() + "/Quatenus10/QDats/SrvCommunicationsGet.svc/soap";
    }

    @Override
    protected QuatenusDefaultHandler getXMLParser() {
        return new QuatenusRowsXmlHandler<QuatenusDevice>("Device", collection) {
            @Override
            protected QuatenusDevice newRow() {
                return new QuatenusDevice();
            }

            @Override
            protected void setField(final QuatenusDevice row, final String name, final String value) {
                switch (name) {
                    case "DeviceId":
                        row.setDeviceId(toInt(value));
                        break;
                    case "CompanyId":
                        row.setCompanyId(toInt(value));
                        break;
                    case "ContainerId":
                        row.setContainerId(toInt(value));
                        break;
                    case "Code":
                        row.setCode(value);
                        break;
                    case "Description":
                        row.setDeviceDescription(value);
                        break;
                    case "Imei":
                        row.setImei(value);
                        break;
                    case "IsEnabled":
                        row.setIsEnabled(toBoolean(value));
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
        // Must name the same operation as the GetDevicesFast element of the envelope.
        return "\"urn:ISrvCommunicationsGet/GetDevicesFast\"";
    }
}
