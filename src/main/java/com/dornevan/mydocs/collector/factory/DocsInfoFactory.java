/*
 * Returns one string of information about the signed-in user, the device, a document or its
 * document type, chosen by an integer key. `newFrom` wraps the key in an anonymous
 * `DocsInfoExecutor`, and `execute` switches on that key to read `ApplicationPreferences`,
 * `DocsApplicationPreferences`, `AppPrefs`, `DeviceUtils`, the passed document or type, or the
 * links repository. Numbers, flags and epochs are turned into text with `String.valueOf`. A key
 * with no matching case, a value that is absent, or a caught encryption or lookup failure gives
 * null, or "0" for the links count.
 */
package com.dornevan.mydocs.collector.factory;

import android.content.Context;
import android.text.TextUtils;

import com.dornevan.crypt.QuatenusCrypt;
import com.dornevan.dal.QuatenusToken;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.factory.BaseFactory;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.database.room.repository.DocumentsLinksRepository;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.utils.DocTypeNumberGenerator;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.system.QuatenusSystem;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Crea objetos DocsInfoExecutor dependiendo de la clave
 * que se quiere ejecutar para devolver informacion del Documento
 */
public class DocsInfoFactory extends BaseFactory<Integer, DocsInfoFactory.DocsInfoExecutor> {
    /**
     * Passed to the `BaseFactory` constructor; it is smaller than the 38 keys defined in `Keys`.
     */
    private static final int CACHE_SIZE = 17;

    private DocsInfoFactory() {
        super(CACHE_SIZE);
    }

    /**
     * Builds a new factory on every call, so two callers never share one instance's state.
     */
    public static DocsInfoFactory get() {
        return new DocsInfoFactory();
    }

    @Override
    protected DocsInfoExecutor newFrom(Integer key) {
        if (key != null) {
            return new DocsInfoExecutor(key) {
                @Override
                public String execute(Context context, QDocument document, QDocumentType docType, String answerId) {
                    ApplicationPreferences prefs = ApplicationPreferences.getInstance();
                    String result = null;
                    switch (getKey()) {
                        case Keys.USERNAME:
                            result = prefs.getUserName();
                            break;
                        // The stored user name is encrypted; any of the five listed exceptions is
                        // logged and the result stays null.
                        case Keys.ENC_USERNAME:
                            try {
                                result = QuatenusCrypt.getInstance().encrypt(prefs.getUserName());
                            } catch (IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
                                LogUtils.printException(e);
                            }

                            break;
                        // Same pattern as `ENC_USERNAME`, applied to the stored password.
                        case Keys.ENC_PASSWORD:
                            try {
                                result = QuatenusCrypt.getInstance().encrypt(prefs.getPassword());
                            } catch (IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
                                LogUtils.printException(e);
                            }

                            break;
                        case Keys.COMPANY_ID:
                            result = String.valueOf(prefs.getCompanyId());
                            break;
                        case Keys.USER_ID:
                            result = String.valueOf(prefs.getUserId());
                            break;
                        case Keys.USER_DISPLAY_NAME:
                            result = prefs.getUserDisplayName();
                            break;
                        case Keys.URL:
                            result = prefs.getUrl();
                            break;
                        case Keys.TOKEN:
                            // `getBestToken` may return null, and then the key yields null rather
                            // than throwing.
                            QuatenusToken token = prefs.getBestToken();
                            result = token != null ? token.getToken() : null;
                            break;
                        case Keys.IS_TOKEN_VALID:
                            QuatenusToken currentToken = prefs.getBestToken();
                            // Always yields "true" or "false"; a missing token counts as "false".
                            result = String.valueOf(currentToken != null && currentToken.isValid());
                            break;
                        case Keys.APP_VERSION:
                            result = DeviceUtils.getAppVersion(context);
                            break;
                        case Keys.DOC_ANSWER_ID:
                            // These document and type keys check for null and yield null instead
                            // of throwing.
                            result = document != null ? document.getDocAnswerId() : null;
                            break;
                        case Keys.DOC_TYPE_ID:
                            result = docType != null ? String.valueOf(docType.getId()) : null;
                            break;
                        case Keys.DOC_TYPE_NAME:
                            result = docType != null ? docType.getDocTypeName() : null;
                            break;
                        case Keys.DOC_TYPE_VERSION:
                            // Left null when either the type or its inquiry version is null; a
                            // version of 3 yields "3".
                            if (docType != null) {
                                Integer dType = docType.getDocTypeInquiryVersion();
                                if (dType != null) {
                                    result = String.valueOf(dType);
                                }
                            }
                            break;
                        case Keys.DOC_TYPE_LAST_UPDATE_EPOCH:
                            result = docType != null && docType.getLastUpdatedDateEpochUTC() != null ? String.valueOf(docType.getLastUpdatedDateEpochUTC()) : null;
                            break;
                        case Keys.DOC_TYPE_LAST_UPDATE_FORMATTED_DATE:
                            result = null;
                            if (docType != null && docType.getLastUpdatedDateEpochUTC() != null) {
                                // Tablets get a LONG date style and phones MEDIUM, both with a
                                // SHORT time, in the default locale and time zone.
                                // `DateFormat.format` treats the Number as milliseconds since the
                                // epoch, so 0 prints as 1 Jan 1970 00:00 UTC shifted to local
                                // time.
                                int dateStyle = DeviceUtils.isTablet(context) ? DateFormat.LONG : DateFormat.MEDIUM;
                                DateFormat df = DateFormat.getDateTimeInstance(dateStyle, DateFormat.SHORT, Locale.getDefault());
                                df.setTimeZone(TimeZone.getDefault());
                                result = df.format(docType.getLastUpdatedDateEpochUTC());
                            }
                            break;
                        case Keys.DOC_TYPE_FORMATTED_DATE_AND_VERSION:
                            result = docType != null ? docType.getSecondaryText() : null;
                            break;
                        case Keys.CULTURE_INFO:
                            result = QuatenusSystem.getCultureInfo();
                            break;
                        case Keys.TIMEZONE:
                            // A fixed "UTC", whatever the device's own zone is.
                            result = "UTC";
                            break;
                        case Keys.DEVICE_ID:
                            // Read from `DocsApplicationPreferences`, not from the `prefs` used
                            // for the user keys.
                            result = String.valueOf(DocsApplicationPreferences.get().getDeviceId());
                            break;
                        case Keys.IMEI:
                            result = DeviceUtils.getDeviceIMEI(context);
                            break;
                        case Keys.ANDROID_ID:
                            result = DeviceUtils.getAndroidID(context);
                            break;
                        case Keys.SERIAL:
                            result = DeviceUtils.getSerial(context);
                            break;
                        case Keys.DOC_LAST_UPDATE_DATE_EPOCH:
                            // The keys from here on call `document` without a null check, so they
                            // need a non-null document.
                            result = document.getLastUpdatedDateEpochUTC() != null ? String.valueOf(document.getLastUpdatedDateEpochUTC()) : null;
                            break;
                        case Keys.DOC_LAST_UPDATE_DATE_FORMATED:
                            result = null;
                            if (document.getLastUpdatedDateEpochUTC() != null) {
                                // Uses a SHORT date and MEDIUM time in the default locale, the
                                // reverse of the style pairing in the type date above.
                                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
                                result = df.format(document.getLastUpdatedDateEpochUTC());
                            }
                            break;
                        case Keys.ROW_ID:
                            result = String.valueOf(document.getRowId());
                            break;
                        case Keys.DOC_ID:
                            result = String.valueOf(document.getDocId());
                            break;
                        case Keys.DEVICE_CONTAINER_ID:
                            // A null container id gives null rather than the text "null".
                            Integer deviceContainerId = DocsApplicationPreferences.get().getDeviceContainerId();
                            result = null;

                            if (deviceContainerId != null) {
                                result = String.valueOf(deviceContainerId);
                            }
                            break;
                        case Keys.DEVICE_CONTAINER_CODE:
                            result = DocsApplicationPreferences.get().getDeviceContainerCode();
                            break;
                        case Keys.DEVICE_CONTAINER_DESCRIPTION:
                            result = DocsApplicationPreferences.get().getDeviceContainerDescription();
                            break;
                        case Keys.CURRENT_DATE_EPOCH:
                            // Milliseconds since the epoch, taken at the time of the call.
                            result = String.valueOf(System.currentTimeMillis());
                            break;
                        case Keys.CURRENT_DATE_FORMATED:
                            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
                            result = df.format(System.currentTimeMillis());
                            break;
                        case Keys.NEXT_AVAILABLE_DOC_TYPE_PRINT_NUMBER:
                            // The tracking event is sent before any check, so it goes out even
                            // when no number results; this key needs a non-null `docType`. A
                            // number is generated only for types flagged `isUsePrintNumberByImei`;
                            // otherwise, or when the generator returns null, the result is null.
                            DocsTrackerEventSender.sendDocTypePrintNumberRequested(docType, document);
                            result = null;
                            if (docType.isUsePrintNumberByImei()) {
                                Long nextNumberAvailable = DocTypeNumberGenerator.getNextAvailableNumber(document, docType);
                                if (nextNumberAvailable != null) {
                                    result = String.valueOf(nextNumberAvailable);
                                }
                            }
                            break;
                        case Keys.IS_DOCUMENT_COPY:
                            // Yields the original's answer id, not a true/false flag; null when
                            // `document` or that id is null.
                            result = document != null ? document.getOriginalDocAnswerId() : null;
                            break;
                        case Keys.EMPLOYEE_NUMBER:
                            // Read from `AppPrefs`, a third preferences source.
                            result = AppPrefs.get().getEmployeeNumber();
                            break;
                        case Keys.DOC_CONTAINER_ID:
                            result = String.valueOf(document.getContainerId());
                            break;
                        case Keys.LINKS_COUNT:
                            // Stays 0 when `answerId` is null or empty, is not a valid UUID, or
                            // the repository call throws; "not-a-uuid" yields "0".
                            int linksCount = 0;

                            if (!TextUtils.isEmpty(answerId)) {
                                try {
                                    // Parsing and re-serialising gives the canonical lower-case
                                    // form, so an upper-case id is looked up in lower case.
                                    UUID uuid = UUID.fromString(answerId);
                                    linksCount = DocumentsLinksRepository.get(context).get(uuid.toString()).size();

                                } catch (Exception e) {
                                    // invalid id or lookup failure: count stays 0
                                }
                            }

                            result = String.valueOf(linksCount);
                            break;
                        case Keys.DOCUMENT_STATISTICS:
                            // Serialises the document's statistics with their own `toJsonString`.
                            result = document.getStatistics().toJsonString();
                            break;
                    }
                    return result;
                }
            };
        }
        return null;
    }

    /**
     * Integer codes 1 to 38 that callers pass as the key; each matches exactly one case in
     * `execute`.
     */
    private static final class Keys {
        private static final int USERNAME = 1;
        private static final int ENC_USERNAME = 2;
        private static final int ENC_PASSWORD = 3;
        private static final int COMPANY_ID = 4;
        private static final int USER_ID = 5;
        private static final int URL = 6;
        private static final int TOKEN = 7;
        private static final int IS_TOKEN_VALID = 8;
        private static final int USER_DISPLAY_NAME = 9;
        private static final int APP_VERSION = 10;
        private static final int DOC_ANSWER_ID = 11;
        private static final int DOC_TYPE_ID = 12;
        private static final int DOC_TYPE_NAME = 13;
        private static final int DOC_TYPE_VERSION = 14;
        private static final int DOC_TYPE_LAST_UPDATE_EPOCH = 15;
        private static final int DOC_TYPE_LAST_UPDATE_FORMATTED_DATE = 16;
        private static final int DOC_TYPE_FORMATTED_DATE_AND_VERSION = 17;
        private static final int CULTURE_INFO = 18;
        private static final int TIMEZONE = 19;
        private static final int DEVICE_ID = 20;
        private static final int IMEI = 21;
        private static final int ANDROID_ID = 22;
        private static final int SERIAL = 23;
        private static final int DOC_LAST_UPDATE_DATE_EPOCH = 24;
        private static final int DOC_LAST_UPDATE_DATE_FORMATED = 25;
        private static final int ROW_ID = 26;
        private static final int DOC_ID = 27;
        private static final int DEVICE_CONTAINER_ID = 28;
        private static final int DEVICE_CONTAINER_CODE = 29;
        private static final int DEVICE_CONTAINER_DESCRIPTION = 30;
        private static final int CURRENT_DATE_EPOCH = 31;
        private static final int CURRENT_DATE_FORMATED = 32;
        private static final int NEXT_AVAILABLE_DOC_TYPE_PRINT_NUMBER = 33;
        private static final int IS_DOCUMENT_COPY = 34;
        private static final int EMPLOYEE_NUMBER = 35;
        private static final int DOC_CONTAINER_ID = 36;
        private static final int LINKS_COUNT = 37;
        private static final int DOCUMENT_STATISTICS = 38;

    }

    /**
     * Holds the key that the anonymous subclass in `newFrom` switches on.
     */
    public static abstract class DocsInfoExecutor {
        private final int mKey;

        DocsInfoExecutor(int key) {
            mKey = key;
        }

        public int getKey() {
            return mKey;
        }

        /**
         * Returns the requested text, or null when the key is unknown or the value is unavailable.
         */
        public abstract String execute(Context context, QDocument document, QDocumentType docType, String answerId);
    }
}
