/*
 * Carries the details of one fingerprint reading (reader MAC address and name, either possibly
 * null, plus a try count and a score) through an Android Parcel and out as JSON. writeToParcel
 * writes the two strings and then the two ints, and the protected Parcel constructor reads them
 * back in that same order through the public constructor. Any new field must be added at the same
 * position on both sides.
 */
package com.dornevan.fingerprint;

import android.os.Parcel;
import android.os.Parcelable;

import com.dornevan.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"PMD.CyclomaticComplexity", "PMD.TooManyMethods", "unused"})
public class FingerprintAuthInfo implements Parcelable
{

    // Android uses this to rebuild instances from a Parcel; it only delegates to the protected
    // Parcel constructor.
    public static final Creator<FingerprintAuthInfo> CREATOR =
            new Creator<FingerprintAuthInfo>()
            {
                public FingerprintAuthInfo createFromParcel(final Parcel parcel)
                {
                    return new FingerprintAuthInfo(parcel);
                }

                public FingerprintAuthInfo[] newArray(final int size)
                {
                    return new FingerprintAuthInfo[size];
                }
            };

    public static final String PARCEL = "com.qmxmycheckpoint.fingerprint.FingerprintAuthInfo";

    private String mDeviceMACAddress; //Nullable
    private String mDeviceName; //Nullable

    private int mNTries;
    private int mScore;


    public FingerprintAuthInfo(final String deviceMACAddress,
                               final String deviceName,
                               final int nTries,
                               final int score)
    {
        this.mDeviceMACAddress = deviceMACAddress;
        this.mDeviceName = deviceName;
        this.mNTries = nTries;
        this.mScore = score;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i)
    {
        // Write order is string, string, int, int, and it must match the read order in the Parcel
        // constructor, or the fields come back shifted.
        parcel.writeString(mDeviceMACAddress);
        parcel.writeString(mDeviceName);
        parcel.writeInt(mNTries);
        parcel.writeInt(mScore);
    }

    public String getDeviceMACAddress()
    {
        return mDeviceMACAddress;
    }

    public String getDeviceName()
    {
        return mDeviceName;
    }

    public int getNTries()
    {
        return mNTries;
    }

    public int getScore()
    {
        return mScore;
    }


    // Builds four one-key objects in the order name, MAC, tries, score, not one combined object.
    // For a null name, MAC "AA", 3 tries and score 80 it gives [{},
    // {"fingerprintDeviceMACAddress":"AA"}, {"fingerprintNTries":3}, {"fingerprintScore":80}],
    // because org.json's put with a null value stores no key.
    public JSONArray toJSONArray()
    {
        final JSONArray jsonArray = new JSONArray();
        try
        {
            final JSONObject jsonDeviceName = new JSONObject();
            jsonDeviceName.put("fingerprintDeviceName", getDeviceName());

            final JSONObject jsonMACAddress = new JSONObject();
            jsonMACAddress.put("fingerprintDeviceMACAddress", getDeviceMACAddress());

            final JSONObject jsonNTries = new JSONObject();
            jsonNTries.put("fingerprintNTries", getNTries());

            final JSONObject jsonScore = new JSONObject();
            jsonScore.put("fingerprintScore", getScore());

            // Array puts come after every object is built, so if a JSONException is thrown above,
            // the caller gets an empty array.
            jsonArray.put(jsonDeviceName);
            jsonArray.put(jsonMACAddress);
            jsonArray.put(jsonNTries);
            jsonArray.put(jsonScore);
        }
        catch (JSONException ex)
        {
            LogUtils.printException(ex, false);
        }

        return jsonArray;
    }

    //region Constructor

    protected FingerprintAuthInfo(final Parcel parcel)
    {
        // Reads the values in the same order writeToParcel wrote them: MAC, name, tries, score.
        this(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt());
    }

    //endregion

}
