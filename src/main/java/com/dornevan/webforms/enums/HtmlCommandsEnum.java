/*
 * Gives every web-form command a numeric id and a factory method that builds the executor to run
 * it. A caller looks up a constant with byId, then calls getExecutor with the command's JSON
 * payload to get a new HtmlCommandExecutor. The take, pick and view commands read the payload's
 * mimeType to choose between photo and video variants. Every other constant ignores the payload.
 * Unknown ids and unsupported mime types both resolve to a DummyExecutor, so the lookup never
 * yields null.
 */
package com.dornevan.webforms.enums;

import com.dornevan.webforms.executors.AddressLocationListenerExecutor;
import com.dornevan.webforms.executors.BarcodeReaderExecutor;
import com.dornevan.webforms.executors.BixolonBarcodeExecutor;
import com.dornevan.webforms.executors.BixolonCardReaderExecutor;
import com.dornevan.webforms.executors.BixolonMixedExecutor;
import com.dornevan.webforms.executors.BixolonTextPrinterExecutor;
import com.dornevan.webforms.executors.BoundingBoxExecutor;
import com.dornevan.webforms.executors.DeviceInfoExecutor;
import com.dornevan.webforms.executors.DocumentSearchExecutor;
import com.dornevan.webforms.executors.DummyExecutor;
import com.dornevan.webforms.executors.FaceDetectorExecutor;
import com.dornevan.webforms.executors.FileUploadExecutor;
import com.dornevan.webforms.executors.FingerPrintBTExecutor;
import com.dornevan.webforms.executors.FingerPrintReaderExecutor;
import com.dornevan.webforms.executors.GenericPrinterExecutor;
import com.dornevan.webforms.executors.GetUsernameExecutor;
import com.dornevan.webforms.executors.GoogleMapsExecutor;
import com.dornevan.webforms.executors.HtmlCommandExecutor;
import com.dornevan.webforms.executors.LastKnownLocationExecutor;
import com.dornevan.webforms.executors.LocationListenerExecutor;
import com.dornevan.webforms.executors.NiuGISReferencePointsGetterExecutor;
import com.dornevan.webforms.executors.OpenDocumentExecutor;
import com.dornevan.webforms.executors.OpenLocalFileExecutor;
import com.dornevan.webforms.executors.PhotoPickerExecutor;
import com.dornevan.webforms.executors.PrintBase64Executor;
import com.dornevan.webforms.executors.PrintTemplateExecutor;
import com.dornevan.webforms.executors.RE2020VoterSearchExecutor;
import com.dornevan.webforms.executors.ReadNfcIdExecutor;
import com.dornevan.webforms.executors.RegularExpressionOCRExecutor;
import com.dornevan.webforms.executors.ResidentialAreaQRCodeExecutor;
import com.dornevan.webforms.executors.StopLocationListenerExecutor;
import com.dornevan.webforms.executors.TakePhotoAnalyseLabelingExecutor;
import com.dornevan.webforms.executors.TakePhotoAnalyseOCRExecutor;
import com.dornevan.webforms.executors.TakePhotoExecutor;
import com.dornevan.webforms.executors.VideoPickerExecutor;
import com.dornevan.webforms.executors.VideoRecordExecutor;
import com.dornevan.webforms.executors.ViewMediaExecutor;

import org.json.JSONObject;

public enum HtmlCommandsEnum {
    /**
     * Fallback constant: byId returns it for any id with no match. Its executor is a
     * DummyExecutor, whatever the payload holds.
     */
    ACTION_NONE(0) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new DummyExecutor();
        }
    },
    ACTION_TAKE(1) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            // optInt returns -1 when mimeType is missing or not numeric, so no case matches. For
            // example, {"mimeType":2} gives a VideoRecordExecutor, and {} ends with the
            // DummyExecutor below.
            int mimeType = payload.optInt("mimeType", -1);
            switch (mimeType) {
                case 1:
                    return new TakePhotoExecutor();
                case 2:
                    return new VideoRecordExecutor();
            }
            // Reached for any mimeType other than 1 or 2, which includes the -1 default.
            return new DummyExecutor();
        }
    },
    ACTION_PICK(2) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            // Uses the same mimeType rule as ACTION_TAKE: 1 picks photos, 2 picks videos, and
            // anything else gives a dummy.
            int mimeType = payload.optInt("mimeType", -1);
            switch (mimeType) {
                case 1:
                    return new PhotoPickerExecutor();
                case 2:
                    return new VideoPickerExecutor();
            }
            return new DummyExecutor();
        }
    },
    ACTION_VIEW(3) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            int mimeType = payload.optInt("mimeType", -1);
            switch (mimeType) {
                case 1:
                    return new ViewMediaExecutor("image/*");
                case 2:
                    return new ViewMediaExecutor("video/*");
            }
            return new DummyExecutor();
        }
    },
    ACTION_GET_DEVICE_INFO(4) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new DeviceInfoExecutor();
        }
    },
    ACTION_LOCATION_LISTENING(5) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new LocationListenerExecutor();
        }
    },
    ACTION_LAST_LOCATION(6) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new LastKnownLocationExecutor();
        }
    },
    ACTION_REMOVE_LOCATION_LISTENING(7) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new StopLocationListenerExecutor();
        }
    },
    ACTION_BARCODE_READER(8) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new BarcodeReaderExecutor();
        }
    },
    ACTION_FINGER_PRINT(9) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new FingerPrintBTExecutor();
        }
    },
    ACTION_PHOTO_ANALYSE_OCR(10) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new TakePhotoAnalyseOCRExecutor();
        }
    },
    ACTION_PHOTO_ANALYSE_LABELING(11) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new TakePhotoAnalyseLabelingExecutor();
        }
    },

    ACTION_GET_USERNAME(12) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new GetUsernameExecutor();
        }
    },
    ACTION_OPEN_LOCAL_FILE(13) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new OpenLocalFileExecutor();
        }
    },
    PRINT_BASE64_IMAGE(14) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new PrintBase64Executor();
        }
    },
    ACTION_FINGER_PRINT_READER(15) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new FingerPrintReaderExecutor();
        }
    },
    ACTION_BIXOLON_CARD_READER(16) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new BixolonCardReaderExecutor();
        }
    },
    ACTION_BIXOLON_TEXT_PRINTER(17) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new BixolonTextPrinterExecutor();
        }
    },
    ACTION_BIXOLON_BARCODE(18) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new BixolonBarcodeExecutor();
        }
    },

    ACTION_PRINT_TEMPLATE(19) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new PrintTemplateExecutor();
        }
    },

    ACTION_NIUGIS_REFERENCE_POINTS(20) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new NiuGISReferencePointsGetterExecutor();
        }
    },

    ACTION_OPEN_GOOGLE_MAPS(21) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new GoogleMapsExecutor();
        }
    },

    REGULAR_EXPRESSION_OCR(22) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new RegularExpressionOCRExecutor();
        }
    },

    RE2020_INFO_SEARCH(23) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new RE2020VoterSearchExecutor();
        }
    },

    BIXOLON_MIXED_COMMAND(24) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new BixolonMixedExecutor();
        }
    },

    DOCUMENT_SEARCH(25) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new DocumentSearchExecutor();
        }
    },

    FILE_UPLOAD(26) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new FileUploadExecutor();
        }
    },

    RESIDENTIAL_AREA_QRCODE(27) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new ResidentialAreaQRCodeExecutor();
        }
    },

    FACE_DETECTOR(28) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new FaceDetectorExecutor();
        }
    },

    OPEN_DOCUMENT(29) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new OpenDocumentExecutor();
        }
    },

    BOUNDING_BOX(30) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new BoundingBoxExecutor();
        }
    },

    /**
     * The ids jump from 30 to 33. Ids 31 and 32 have no constant, so byId(31) returns ACTION_NONE.
     */
    READ_NFC_ID(33) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new ReadNfcIdExecutor();
        }
    },

    ADDRESS_LOCATION_LISTENING(34) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new AddressLocationListenerExecutor();
        }
    },

    GENERIC_PRINTER(35) {
        @Override
        public HtmlCommandExecutor getExecutor(JSONObject payload) {
            return new GenericPrinterExecutor();
        }
    };

    /**
     * The command's wire id, which is separate from ordinal(). READ_NFC_ID has id 33 but ordinal
     * 31, so id() must be used when matching ids rather than ordinal().
     */
    private final int mId;

    HtmlCommandsEnum(int id) {
        mId = id;
    }

    /**
     * Each constant overrides this method and returns a new executor instance on every call, so
     * executors are never shared between commands.
     */
    public abstract HtmlCommandExecutor getExecutor(JSONObject payload);

    public int id() {
        return mId;
    }

    /**
     * Scans values() in declaration order and stops at the first constant whose mId equals id. The
     * ids are unique, so at most one constant can match.
     */
    public static HtmlCommandsEnum byId(int id) {
        HtmlCommandsEnum result = null;
        for (HtmlCommandsEnum item : values()) {
            if (item.mId == id) {
                result = item;
                break;
            }
        }
        // If nothing matched, falls back to ACTION_NONE, so callers always get a constant and
        // never null.
        return (result != null) ? result : ACTION_NONE;
    }
}
