package com.dornevan.dal;

import android.content.Context;

import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.web.QuatenusWSUtils.OnWebServiceResultError;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

import org.xml.sax.Attributes;

import java.util.List;

/**
 * A cloud setting of an application kept on the server per company (a key such as a cipher key or
 * a storage account), read with the GetCloudSettings operation.
 */
public class CompanyQCloudSettings {

    /** Scope of a company-wide setting. */
    protected static final String SCOPE_COMPANY = "C";
    /** Scope of a setting of the logged user in a company. */
    protected static final String SCOPE_USER = "U";

    private final String mApplicationName;
    private final int mCompanyId;
    private final String mCode;
    private final String mDescription;
    private final String mDefaultData;

    /**
     * @param applicationName the application the setting belongs to
     * @param companyId       the company
     * @param code            the setting key
     * @param description     a description, or null
     * @param defaultData     the value to use when the server has none, or null
     */
    public CompanyQCloudSettings(final String applicationName, final int companyId, final String code,
                                 final String description, final String defaultData) {
        mApplicationName = applicationName;
        mCompanyId = companyId;
        mCode = code;
        mDescription = description;
        mDefaultData = defaultData;
    }

    public String getCode() {
        return mCode;
    }

    public int getCompanyId() {
        return mCompanyId;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * The scope sent to the server.
     */
    protected String getScope() {
        return SCOPE_COMPANY;
    }

    /**
     * Reads the values of a setting from the server into result. When the server has none and a
     * default value was given, the default is returned instead.
     *
     * @param code        the setting key
     * @param userId      the user whose value is asked for, null for the logged user
     * @param onlyEnabled whether disabled values are left out
     * @param companyIds  the companies to look in
     */
    public void getSettingWS(final Context context, final ApplicationPreferences prefs, final String code,
                             final Integer userId, final boolean onlyEnabled, final int[] companyIds,
                             final List<QCloudSettings> result, final OnWebServiceResultError resultError) {
        final SoapComplexElement op = new SoapComplexElement("GetCloudSettings", "");
        op.addSoapElement(new SoapSimpleElement("applicationName", "", mApplicationName, "i"));
        op.addSoapElement(new SoapSimpleElement("code", "", code, "i"));
        op.addSoapElement(new SoapSimpleElement("scope", "", getScope(), "i"));
        op.addSoapElement(new SoapSimpleElement("userId", "", userId == null ? null : String.valueOf(userId), "i"));
        op.addSoapElement(new SoapSimpleElement("onlyEnabled", "", String.valueOf(onlyEnabled), "i"));
        op.addSoapElement(new SoapSimpleElement("companyIds", "", companyIds == null ? null : ArrayUtils.join(",", companyIds), "i"));
        op.addSoapElement(new SoapSimpleElement("token", "", prefs.getBestToken().getToken(), "i"));

        result.clear();
        final boolean ok = QuatenusWSUtils.callSoap(context, prefs.getUrl() + "/Quatenus10/QDats/SrvSettingsGet.svc/soap",
                "\"urn:ISrvSettingsGet/GetCloudSettings\"", new SoapBuilder().buildSoap(op),
                new CloudSettingsHandler(result), resultError);
        if (ok && result.isEmpty() && mDefaultData != null) {
            final QCloudSettings setting = new QCloudSettings();
            setting.setCode(code);
            setting.setCompanyId(mCompanyId);
            setting.setData(mDefaultData);
            result.add(setting);
        }
    }

    /**
     * Reads CloudSetting elements (Code, CompanyId, UserId, Data).
     */
    private static class CloudSettingsHandler extends QuatenusDefaultHandler {
        private final List<QCloudSettings> mResult;
        private QCloudSettings mCurrent;

        CloudSettingsHandler(final List<QCloudSettings> result) {
            super(new QuatenusEncryptedResult());
            mResult = result;
        }

        @Override
        public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
            valorActual.setLength(0);
            if ("CloudSetting".equals(localName)) {
                mCurrent = new QCloudSettings();
            }
        }

        @Override
        public void endMyElement(final String uri, final String localName, final String name) {
            if (mCurrent == null) {
                return;
            }
            switch (localName) {
                case "CloudSetting":
                    mResult.add(mCurrent);
                    mCurrent = null;
                    break;
                case "Code":
                    mCurrent.setCode(getCurrentValueAsString());
                    break;
                case "CompanyId":
                    mCurrent.setCompanyId(getCurrentValueAsInt());
                    break;
                case "UserId":
                    mCurrent.setUserId(getCurrentValueAsIntOrNull());
                    break;
                case "Data":
                    mCurrent.setData(getCurrentValueAsString());
                    break;
                default:
                    break;
            }
        }
    }
}
