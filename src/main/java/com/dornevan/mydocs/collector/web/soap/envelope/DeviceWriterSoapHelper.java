/*
 * Builds the WriteDevice SOAP envelope that describes this handset. A device element in the d
 * namespace carries identity fields from DeviceRegisterInfo, the company and user ids, and a block
 * of fixed capability flags. It is followed by the top-level companyId, cultureInfo,
 * timeZoneOffset and token. The constructors chain down to the five-argument one, which reads the
 * user id from preferences once. The register info, context and token are read again on each
 * getSoapEnvelope call.
 */
package com.dornevan.mydocs.collector.web.soap.envelope;

import android.content.Context;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.mydocs.collector.register.DeviceRegisterInfo;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.system.QuatenusSystem;
import com.dornevan.utils.DeviceUtils;

public class DeviceWriterSoapHelper extends QuatenusSoapHelper {

    private final Context context;
    private final DeviceRegisterInfo registerInfo;
    private final int companyId;
    private final int userId;
    private final int deviceId;

    /**
     * Convenience form that sends a newly constructed DeviceRegisterInfo and device id 0.
     */
    public DeviceWriterSoapHelper(int companyId) {
        this(new DeviceRegisterInfo(), companyId, 0);
    }

    /**
     * Takes the application context and the ApplicationPreferences singleton at construction time.
     */
    public DeviceWriterSoapHelper(DeviceRegisterInfo DeviceRegisterInfo, int companyId, int mobileDeviceId) {
        this(QuatenusBaseApplication.get().getApplicationContext(),
             ApplicationPreferences.getInstance(),
             DeviceRegisterInfo,
             companyId,
             mobileDeviceId);
    }

    public DeviceWriterSoapHelper(Context context,
                                  ApplicationPreferences preferences,
                                  DeviceRegisterInfo DeviceRegisterInfo,
                                  int companyId,
                                  int mobileDeviceId) {
        super(preferences);

        this.context = context;
        this.registerInfo = DeviceRegisterInfo;
        this.companyId = companyId;
        // The user id is fixed here, so if the user changes after construction, DefaultUserId and
        // OwnerUserId still carry the earlier id.
        this.userId = preferences.getUserId();
        this.deviceId = mobileDeviceId;
    }

    @Override
    public String getSoapEnvelope() {

        String strExtendedInfo = registerInfo.getDeviceInfo().toString();

        // Notes keep at most the first 200 characters of the device info text; e.g. a
        // 250-character string keeps indexes 0 to 199, and a 150-character one is sent whole.
        String strDeviceNotes = strExtendedInfo.length() > 200 ?
                strExtendedInfo.substring(0, 200) :
                strExtendedInfo;

        String strDeviceId = String.valueOf(deviceId);

        final String namespace = "";
        SoapBuilder soapBuilder = new SoapBuilder();
        SoapComplexElement writeDeviceElement = new SoapComplexElement("WriteDevice", "");

        SoapComplexElement deviceElement = new SoapComplexElement("device", "");
        deviceElement.addNamespace(
                "http://schemas.datacontract.org/2004/07/Sinfic.Quatenus.QDats.DataContracts.Communications.Device",
                "d");
        // Each child below passes "i" as its fourth argument, the same prefix declared here for
        // XMLSchema-instance.
        deviceElement.addNamespace("http://www.w3.org/2001/XMLSchema-instance", "i");

        deviceElement.addSoapElement(new SoapSimpleElement("ActiveReader", "d", "false", "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("AuxiliaryInputMode", "d", "0", "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("Buzzer", "d", "false", "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("Code", "d", registerInfo.getCode(), "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("CompanyId", "d", String.valueOf(companyId), "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("ContainerId", "d", null, "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("DefaultUserId", "d", String.valueOf(userId), "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("Description", "d", registerInfo.getDescription(), "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("DeviceId", "d", strDeviceId, "i"));
        // Casting the char yields its code, so DeviceState is sent as "65" rather than "A";
        // DeviceTrackingType below likewise sends "84" for 'T'.
        deviceElement.addSoapElement(new SoapSimpleElement("DeviceState", "d", String.valueOf((int) 'A'),
                                                           "i"));

        // Tablet detection on the context picks "TB"; any other device gets "MP".
        String strTrackedObjType = (DeviceUtils.isTablet(context) ? "TB" : "MP");
        deviceElement.addSoapElement(new SoapSimpleElement("DeviceTrackedObjectType", "d", strTrackedObjType, "i"));

        deviceElement.addSoapElement(new SoapSimpleElement("DeviceTrackingType", "d", String.valueOf((int) 'T'), "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("DeviceTypeId", "d", String.valueOf(2),
                                                           "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("ExtendedInfoOverride", "d", "false", "i"));
        // FactoryId takes getSerial(), while SerialNumber further down takes getAndroidId().
        deviceElement.addSoapElement(new SoapSimpleElement("FactoryId", "d", registerInfo.getSerial(), "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("Imei", "d", registerInfo.getImei(), "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("IoBoxExtension", "d", "false", "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("IsBeacon", "d", "false", "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("IsEnabled", "d", "true", "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("IsEncrypted", "d", "false", "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("IsLockable", "d", "false", "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("MsgOsdCapable", "d", "true", "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("MsgOsdTransmissionProtocol", "d", String.valueOf(3),
                                                           "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("Notes", "d", strDeviceNotes, "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("OpeningSensor", "d", "false", "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("OwnerUserId", "d", String.valueOf(userId), "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("RfidReader", "d", "false", "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("SendsExtendedInfo", "d", "false", "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("SerialNumber", "d", registerInfo.getAndroidId(), "i"));

        // Short description is the code cut to at most 12 characters
        String strCode = registerInfo.getCode().length() > 12 ? registerInfo.getCode().substring(0, 12) :
                registerInfo.getCode();

        // E.g. a 15-character code keeps its first 12 characters, and an 8-character code passes
        // through unchanged.
        deviceElement.addSoapElement(new SoapSimpleElement("ShortDescription", "d", strCode, "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("SimCardId", "d", null, "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("SosButton", "d", "false", "i"));
        deviceElement.addSoapElement(new SoapSimpleElement("TemperatureSensor", "d", "false", "i"));

        writeDeviceElement.addSoapElement(deviceElement);
        // The company id is sent twice: inside the device element and again as a top-level
        // argument.
        writeDeviceElement.addSoapElement(new SoapSimpleElement("companyId", namespace, String.valueOf(companyId),
                                                                null));
        writeDeviceElement.addSoapElement(new SoapSimpleElement("cultureInfo", namespace,
                                                                QuatenusSystem.getCultureInfo(), null));
        // The time zone offset is always the literal "UTC", whatever the device's settings.
        writeDeviceElement.addSoapElement(new SoapSimpleElement("timeZoneOffset", namespace,
                                                                "UTC", null));
        // The token is read at build time from the preferences given to the superclass
        // constructor.
        writeDeviceElement.addSoapElement(new SoapSimpleElement("token", namespace, preferences.getBestToken().getToken(),
                                                                null));
        return soapBuilder.buildSoap(writeDeviceElement);
    }
}
