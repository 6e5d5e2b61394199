/*
 * Defines the string codes that the hardware classes return for printer and card reader states and
 * failures. It also turns any such code into a user-facing message from the app's string
 * resources. Status and Error only hold constants. getErrorMessage matches a code against all of
 * them and looks up the matching resource through the given Context. Several codes share one
 * message, and a null or unrecognised code falls back to the generic message.
 */
package com.dornevan.hardware.common;

import android.content.Context;

import com.dornevan.hardware.R;

/**
 * The private constructor keeps this class a pure namespace that is never instantiated; the nested
 * classes follow the same pattern.
 */
public final class QHCode {
    private QHCode() {
    }

    /**
     * Every Status value begins with STATUS_ and every Error value with ERROR_, so the two groups
     * can share one switch. Each value must also stay distinct from every other, because duplicate
     * case labels do not compile.
     */
    public static final class Status {
        private Status() {
        }

        /**
         * These are compile-time constants, which is what lets getErrorMessage use them as case
         * labels; turning one into a computed value would break that switch.
         */
        public static final String PrinterIsPrinting      = "STATUS_PRINTER_IS_PRINTING";
        public static final String PrinterPowerOn        = "STATUS_PRINTER_POWER_ON";
        public static final String PrinterOnline         = "STATUS_PRINTER_ONLINE";
        public static final String PrinterPowerOff       = "STATUS_PRINTER_POWER_OFF";
        public static final String PrinterOffline        = "STATUS_PRINTER_OFFLINE";
        public static final String PrinterDeviceFault    = "STATUS_PRINTER_DEVICE_FAULT";
        public static final String PrinterTooHot         = "STATUS_PRINTER_TOO_HOT";
        public static final String PrinterCoverOpen      = "STATUS_PRINTER_COVER_OPEN";
        public static final String PrinterCoverOk        = "STATUS_PRINTER_COVER_OK";
        public static final String PrinterIdle           = "STATUS_PRINTER_IDLE";
        public static final String PrinterPaperOk        = "STATUS_PRINTER_PAPER_OK";
        public static final String PrinterPaperEmpty     = "STATUS_PRINTER_PAPER_EMPTY";
        public static final String PrinterPaperNearEmpty = "STATUS_PRINTER_PAPER_NEAR_EMPTY";
        public static final String PrinterBatteryLow     = "STATUS_PRINTER_BATTERY_LOW";
        public static final String PrinterBatteryOk      = "STATUS_PRINTER_BATTERY_OK";
    }

    /**
     * QHBixolonMCReader returns several of these values as literal strings rather than through
     * these fields, so changing a value here would stop it matching what the reader returns.
     */
    public static final class Error {
        private Error() {
        }

        public static final String BluetoothNotSupported             = "ERROR_BLUETOOTH_NOT_SUPPORTED";
        public static final String BluetoothDisabled                 = "ERROR_BLUETOOTH_DISABLED";
        public static final String PrinterNotPaired                  = "ERROR_PRINTER_NOT_PAIRED";
        public static final String PrinterNotFound                   = "ERROR_PRINTER_NOT_FOUND";
        public static final String PrinterCantConnect                = "ERROR_PRINTER_CONNECT_ERROR";
        public static final String PrinterCantConnectBadType         = "ERROR_PRINTER_CONNECT_ERROR_BAD_TYPE";
        public static final String PrinterTransactionBeginError      = "ERROR_PRINTER_TRANSACTION_BEGIN_ERROR";
        public static final String PrinterTransactionEndError        = "ERROR_PRINTER_TRANSACTION_END_ERROR";
        public static final String PrinterCantPrint                  = "ERROR_PRINTER_CANT_PRINT";
        public static final String PrinterDisconnectError            = "ERROR_PRINTER_DISCONNECT_ERROR";
        /**
         * The card reader returns this both when opening the device fails and when data events are
         * switched while it is not enabled and claimed.
         */
        public static final String MCRCantConnect                    = "ERROR_MCR_CANT_CONNECT";
        public static final String MCRCantConnectBadType             = "ERROR_MCR_CONNECT_ERROR_BAD_TYPE";
        public static final String MCRReadTimeout                    = "ERROR_MCR_READ_TIMEOUT";
        public static final String MCRReadCardError                  = "ERROR_MCR_READ_CARD_ERROR";
        public static final String MCREnableReadingError             = "ERROR_MCR_ENABLE_READING_ERROR";
        public static final String MCRDisableReadingError            = "ERROR_MCR_DISABLE_READING_ERROR";
        public static final String MCRDisconnectError                = "ERROR_MCR_DISCONNECT_ERROR";
    }

    /**
     * Needs a non-null context, since every branch, including the null-code one, calls getString
     * on it. Matching is exact and case-sensitive, because a String switch compares with equals.
     */
    public static String getErrorMessage(final Context context, final String errorCode){

        String errorMessage;

        // A String switch on null throws NullPointerException, so null is caught here and given
        // the generic message.
        if (errorCode != null) {
            switch (errorCode) {
                case Error.PrinterCantConnect:                      errorMessage = context.getString(R.string.qh_code_error_printer_cant_connect); break;
                // The bad-type variant shares the plain connect message, so the user sees no
                // difference between the two failures.
                case Error.PrinterCantConnectBadType:               errorMessage = context.getString(R.string.qh_code_error_printer_cant_connect); break;
                case Error.PrinterDisconnectError:                  errorMessage = context.getString(R.string.qh_code_error_printer_disconnect_error); break;
                // Transaction begin, transaction end and print failures all show the same
                // cannot-print message.
                case Error.PrinterTransactionBeginError:            errorMessage = context.getString(R.string.qh_code_error_printer_cant_print); break;
                case Error.PrinterTransactionEndError:              errorMessage = context.getString(R.string.qh_code_error_printer_cant_print); break;
                case Error.PrinterCantPrint:                        errorMessage = context.getString(R.string.qh_code_error_printer_cant_print); break;
                case Error.PrinterNotFound:                         errorMessage = context.getString(R.string.qh_code_error_printer_not_found); break;
                case Error.PrinterNotPaired:                        errorMessage = context.getString(R.string.qh_code_error_printer_not_paired); break;
                case Error.MCRCantConnect:                          errorMessage = context.getString(R.string.qh_code_error_mcr_cant_connect); break;
                case Error.MCRCantConnectBadType:                   errorMessage = context.getString(R.string.qh_code_error_mcr_cant_connect); break;
                case Error.MCRReadTimeout:                          errorMessage = context.getString(R.string.qh_code_error_mcr_read_timeout); break;
                case Error.MCRReadCardError:                        errorMessage = context.getString(R.string.qh_code_error_mcr_read_error); break;
                case Error.MCREnableReadingError:                   errorMessage = context.getString(R.string.qh_code_error_mcr_enable_reading_error); break;
                case Error.MCRDisableReadingError:                  errorMessage = context.getString(R.string.qh_code_error_mcr_disable_reading_error); break;
                case Error.MCRDisconnectError:                      errorMessage = context.getString(R.string.qh_code_error_mcr_disconnect_error); break;
                case Error.BluetoothNotSupported:                   errorMessage = context.getString(R.string.qh_code_error_bluetooth_not_supported); break;
                case Error.BluetoothDisabled:                       errorMessage = context.getString(R.string.qh_code_error_bluetooth_is_disabled); break;
                case Status.PrinterIdle:                            errorMessage = context.getString(R.string.qh_code_status_printer_idle); break;
                case Status.PrinterIsPrinting:                      errorMessage = context.getString(R.string.qh_code_status_printer_is_printing); break;
                case Status.PrinterPowerOn:                         errorMessage = context.getString(R.string.qh_code_status_printer_power_on); break;
                // Online reuses the power-on text rather than having its own resource.
                case Status.PrinterOnline:                          errorMessage = context.getString(R.string.qh_code_status_printer_power_on); break;
                case Status.PrinterPowerOff:                        errorMessage = context.getString(R.string.qh_code_status_printer_power_off); break;
                // Offline likewise reuses the power-off text.
                case Status.PrinterOffline:                         errorMessage = context.getString(R.string.qh_code_status_printer_power_off); break;
                case Status.PrinterDeviceFault:                     errorMessage = context.getString(R.string.qh_code_status_printer_device_fault); break;
                case Status.PrinterTooHot:                          errorMessage = context.getString(R.string.qh_code_status_printer_too_hot); break;
                case Status.PrinterCoverOpen:                       errorMessage = context.getString(R.string.qh_code_status_printer_cover_open); break;
                // The cover-ok status is shown through the cover-closed resource.
                case Status.PrinterCoverOk:                         errorMessage = context.getString(R.string.qh_code_status_printer_cover_closed); break;
                case Status.PrinterPaperOk:                         errorMessage = context.getString(R.string.qh_code_status_printer_paper_ok); break;
                case Status.PrinterPaperEmpty:                      errorMessage = context.getString(R.string.qh_code_status_printer_paper_empty); break;
                case Status.PrinterPaperNearEmpty:                  errorMessage = context.getString(R.string.qh_code_status_printer_paper_near_empty); break;
                case Status.PrinterBatteryLow:                      errorMessage = context.getString(R.string.qh_code_status_printer_battery_low); break;
                case Status.PrinterBatteryOk:                       errorMessage = context.getString(R.string.qh_code_status_printer_battery_ok); break;

                // Any code not listed here, for example a new constant added above without a
                // matching case, gets the generic message instead of failing.
                default:                                             errorMessage = context.getString(R.string.qh_code_generic); break;
            }
        } else {
            errorMessage = context.getString(R.string.qh_code_generic);
        }

        return errorMessage;
    }
}
