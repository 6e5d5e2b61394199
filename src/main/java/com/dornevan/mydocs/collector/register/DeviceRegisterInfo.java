/*
 * Takes a snapshot of the running device's identifiers when constructed. These are a serial
 * number, the ANDROID_ID secure setting, and an IMEI from DeviceUtils, which also serves as the
 * device code. It also builds a "manufacturer model (code)" description and copies a set of Build
 * fields. Nothing is re-read after the constructor. getDeviceInfo turns the Build fields and the
 * serial into a JSONObject that leaves out null or empty values.
 */
package com.dornevan.mydocs.collector.register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class DeviceRegisterInfo
{
    private String code;
    private String description;
    private String androidId;
    private String serial;
    private String imei;

    public DeviceRegisterInfo()
    {
        // The context comes from the application singleton, so callers do not have to supply one.
        Context context = QuatenusBaseApplication.get().getApplicationContext();
        this.serial = getBestSerial();
        this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // code and imei hold the same value. With manufacturer "maker", model "m1" and code "42",
        // the description becomes "maker m1 (42)"; a null code is formatted as "null".
        this.code = this.imei = DeviceUtils.getDeviceIMEI(context);
        description = String.format("%s %s (%s)", Build.MANUFACTURER, Build.MODEL, code);

        setExtraDeviceInfo();
    }

    /**
     * Prefers the value from the system property. It falls back to Build.SERIAL when that value is
     * null, empty or Build.UNKNOWN, and to an empty string when Build.SERIAL is null. The result
     * is therefore never null.
     */
    private String getBestSerial()
    {
        String serial = getManufacturerSerialNumber();
        if (TextUtils.isEmpty(serial) || serial.equals(Build.UNKNOWN))
        {
            if (Build.SERIAL != null)
            {
                serial = Build.SERIAL;
            }
            else
            {
                serial = "";
            }
        }
        return serial;
    }

    @SuppressLint({"QMCStaticField", "PrivateApi"})
    private static String getManufacturerSerialNumber()
    {
        String serial;
        try
        {
            @SuppressLint("PrivateApi")
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method methodGet = systemProperties.getMethod("get", String.class, String.class);
            // get is a static method, so the receiver passed to invoke is ignored and passing the
            // Class object works.
            serial = (String) methodGet.invoke(systemProperties, "ril.serialnumber", Build.UNKNOWN);
        }
        catch (Exception e)
        {
            serial = null;
        }
        return serial;
    }

    public String getCode()
    {
        return this.code;
    }

    public String getDescription()
    {
        return this.description;
    }


    public String getSerial()
    {
        return serial;
    }


    public String getImei()
    {
        return imei;
    }

    public String getAndroidId()
    {
        return androidId;
    }

    private String board;
    private String bootloader;
    private String brand;
    private String device;
    private String display;
    private String fingerprint;
    private String hardware;
    private String id;
    private String product;
    private String radio;
    private String version_base_os;
    private String version_codename;
    private String version_incremental;
    private String version_preview_sdk_int;
    private String version_release;


    private String version_sdk_int;
    private String version_security_patch;


    /**
     * Copies Build fields into this instance. Three of them only exist from Build.VERSION_CODES.M
     * onward and are set to null on older versions. Null fields are then left out of the JSON
     * built by getDeviceInfo.
     */
    private void setExtraDeviceInfo()
    {
        board = Build.BOARD;
        bootloader = Build.BOOTLOADER;
        brand = Build.BRAND;
        device = Build.DEVICE;
        display = Build.DISPLAY;
        fingerprint = Build.FINGERPRINT;
        hardware = Build.HARDWARE;
        id = Build.ID;
        product = Build.PRODUCT;
        // getRadioVersion may return null when the radio version is unknown; that key is then
        // omitted.
        radio = Build.getRadioVersion();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            version_base_os = Build.VERSION.BASE_OS;
        }
        else
        {
            version_base_os = null;
        }
        version_codename = Build.VERSION.CODENAME;
        version_incremental = Build.VERSION.INCREMENTAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            version_preview_sdk_int = String.valueOf(Build.VERSION.PREVIEW_SDK_INT);
        }
        else
        {
            version_preview_sdk_int = null;
        }
        version_release = Build.VERSION.RELEASE;
        version_sdk_int = String.valueOf(Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            version_security_patch = Build.VERSION.SECURITY_PATCH;
        }
        else
        {
            version_security_patch = null;
        }
    }

    /**
     * Builds a new object on every call. Of the identifiers, only the serial is included; code,
     * IMEI and ANDROID_ID are not.
     */
    public JSONObject getDeviceInfo()
    {
        JSONObject deviceInfo = new JSONObject();


        appendInfoToJSON(deviceInfo, "board", board);
        appendInfoToJSON(deviceInfo, "serial", serial);
        appendInfoToJSON(deviceInfo, "bootloader", bootloader);
        appendInfoToJSON(deviceInfo, "brand", brand);
        appendInfoToJSON(deviceInfo, "device", device);
        appendInfoToJSON(deviceInfo, "display", display);
        appendInfoToJSON(deviceInfo, "fingerprint", fingerprint);
        appendInfoToJSON(deviceInfo, "hardware", hardware);
        appendInfoToJSON(deviceInfo, "id", id);
        appendInfoToJSON(deviceInfo, "product", product);
        appendInfoToJSON(deviceInfo, "radio", radio);
        appendInfoToJSON(deviceInfo, "version_base_os", version_base_os);
        appendInfoToJSON(deviceInfo, "version_codename", version_codename);
        appendInfoToJSON(deviceInfo, "version_incremental", version_incremental);
        appendInfoToJSON(deviceInfo, "version_preview_sdk_int", version_preview_sdk_int);
        appendInfoToJSON(deviceInfo, "version_release", version_release);
        appendInfoToJSON(deviceInfo, "version_sdk_int", version_sdk_int);
        appendInfoToJSON(deviceInfo, "version_security_patch", version_security_patch);

        return deviceInfo;
    }

    /**
     * Skips null and empty values, so an absent field has no key at all instead of an empty one. A
     * JSONException from put is only printed, and the key stays unset.
     */
    private void appendInfoToJSON(JSONObject json, String key, String value)
    {
        if (!TextUtils.isEmpty(value))
        {
            try
            {
                json.put(key, value);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

}
