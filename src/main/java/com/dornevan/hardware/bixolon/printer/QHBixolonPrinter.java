/*
 * Connects to a receipt printer over Bluetooth through the JavaPOS POSPrinter API and prints
 * styled text lines and bitmaps on it. A static factory finds a bonded Bluetooth device and builds
 * an instance. It then writes a matching entry into the config loader's file and opens, claims and
 * enables the printer. The caller gets back a pair of the instance (or null) and an error string.
 * The connection and printing methods report failure as a non-empty code string, with an empty
 * string meaning success, and each print wraps its one output call between a begin and an end
 * transaction call. The instance also listens for status events and keeps the latest one as a code
 * string that callers can poll.
 */
package com.dornevan.hardware.bixolon.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import androidx.core.util.Pair;

import com.dornevan.webforms.bixolonPrinter.EscapeSequence;
import com.bxl.config.editor.BXLConfigLoader;
import com.dornevan.hardware.common.printer.QHPrintingStyle;
import com.dornevan.hardware.common.printer.QHardwarePrinter;

import java.nio.ByteBuffer;
import java.util.Set;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import com.bxl.standin.POSPrinter;
import jpos.config.JposEntry;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Encapsula a lógica responsável pela conexão com uma impressora bixolon.
 */
@SuppressWarnings("FieldCanBeLocal")
public class QHBixolonPrinter implements QHardwarePrinter, StatusUpdateListener {

  private static final String TAG = "QHBixolonPrinter";

  /* Variáveis usadas em outros contextos */
  private final POSPrinter posPrinter;
  private final Context mContext;
  /**
   * Holds the device entries file; setTargetDevice writes an entry here under the same logical
   * name that connect then passes to open.
   */
  private final BXLConfigLoader bxlConfigLoader;
  private final String mAddress;
  private final String mLogicalName;
  /**
   * Written by statusUpdateOccurred and read by getLastStatusCode; starts empty and goes back to
   * empty when an event status has no mapping.
   */
  private String mLastStatusCode;

  /**
   * Utiliza o builder padrão para instanciar uma nova impressora. Caso encontre um dispositivo
   * bluetooth bixolon já pareado, então apenas conecta. Na existencia de diversos dispositivos
   * pareado, então conecta na primeira encontrado.
   *
   * @param context O contexto da aplicação.
   * @return A instancia da impressora bixolon.
   */
  public static Pair<QHBixolonPrinter, String> getFromBluetooth(Context context) {
    // Uses the found device's own name as the logical name and then connects. Any non-empty
    // connect result drops the instance, so the pair holds null plus that error code. When no
    // adapter or no matching device exists, the pair is null with ERROR_PRINTER_NOT_PAIRED.
    String result;
    QHBixolonPrinter printer = null;

    BluetoothDevice foundBixolonPairedDevice = getBixolonPairedDevice();
    if (foundBixolonPairedDevice != null) {
      printer = new QHBixolonPrinter(context,
          foundBixolonPairedDevice.getName(), foundBixolonPairedDevice.getAddress());
      result = printer.connect();
      if (result.length() != 0) {
        printer = null;
      }
    } else {
      result = "ERROR_PRINTER_NOT_PAIRED";
    }

    Log.d(TAG, String.format("getFromBluetooth: result error[%s]", result));
    return Pair.create(printer, result);
  }

  /**
   * Utiliza o builder padrão para instanciar uma nova impressora.
   *
   * @param context     O contexto da aplicação.
   * @param logicalName o nome lógico que identifica a impressora.
   * @param address     o endereço mac do dispositivo bluetooth.
   * @return A instancia da impressora bixolon.
   */
  public static Pair<QHBixolonPrinter, String> getFromBluetooth(Context context, String logicalName,
                                                                String address) {
    // Unlike the no-argument version, the caller chooses the logical name and the bonded device is
    // matched by its exact address string. Below API level 5 (ECLAIR) no lookup runs, and the pair
    // holds null with an empty result string.
    Log.d(TAG, String.format("getFromBluetooth: %s, %s", logicalName, address));
    String result = "";
    QHBixolonPrinter printer = null;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
      BluetoothDevice foundBixolonPairedDevice = getBixolonPairedDevice(address);
      if (foundBixolonPairedDevice != null) {
        printer = new QHBixolonPrinter(context,
            logicalName, foundBixolonPairedDevice.getAddress());

        result = printer.connect();
        if (result.length() != 0) {
          printer = null;
        }
      } else {
        result = "ERROR_PRINTER_NOT_PAIRED";
      }
    }
    Log.d(TAG, String.format("getFromBluetooth: result error[%s]", result));
    return Pair.create(printer, result);
  }

  /**
   * Returns the bonded device whose address equals the given string exactly (case-sensitive
   * String.equals), or null when there is no Bluetooth adapter or no match.
   */
  private static BluetoothDevice getBixolonPairedDevice(String address) {
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (bluetoothAdapter == null) {
      return null;
    }
    Set<BluetoothDevice> deviceSet = bluetoothAdapter.getBondedDevices();
    for (BluetoothDevice bluetoothDevice : deviceSet) {
      if (address.equals(bluetoothDevice.getAddress())) {
        return bluetoothDevice;
      }
    }
    return null;
  }

  /**
   * Returns the first bonded device whose name equals one of two accepted model names; with
   * several matches the set's iteration order decides which one wins. Returns null when there is
   * no Bluetooth adapter or nothing matches.
   */
  private static BluetoothDevice getBixolonPairedDevice() {
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (bluetoothAdapter == null) {
      return null;
    }
    Set<BluetoothDevice> deviceSet = bluetoothAdapter.getBondedDevices();
    for (BluetoothDevice bluetoothDevice : deviceSet) {
      String deviceName = bluetoothDevice.getName();
      if ("SPP-R200III".equals(deviceName) || "SPP-R200II".equals(deviceName)) {
        return bluetoothDevice;
      }
    }
    return null;
  }

  /**
   * Builds one string of control sequences followed by the text and a newline, then sends it in a
   * single printNormal call to the receipt station inside a print transaction. Returns empty on
   * success, or the connect error when the printer is not both enabled and claimed. It also
   * returns the begin or end transaction code when either fails, or ERROR_PRINTER_CANT_PRINT when
   * the driver throws.
   */
  @Override
  public String println(String data, QHPrintingStyle style) {
    String result;

    try {
      if (!this.isConnected()) {
        return "ERROR_PRINTER_CONNECT_ERROR";
      }

      StringBuilder stringBuffer = new StringBuilder();
      // Sequence 0 leads every line, ahead of all style sequences.
      stringBuffer.append(EscapeSequence.getString(0));

      // Estilo
      if (style.isAlignmentLeft()) {
        // Alignment, font and emphasis flags are checked independently. If a style reports more
        // than one alignment or font, each matching sequence is appended, in this order.
        stringBuffer.append(EscapeSequence.getString(4));
      }
      if (style.isAlignmentCenter()) {
        stringBuffer.append(EscapeSequence.getString(5));
      }
      if (style.isAlignmentRight()) {
        stringBuffer.append(EscapeSequence.getString(6));
      }

      if (style.isFontStyleA()) {
        stringBuffer.append(EscapeSequence.getString(1));
      }
      if (style.isFontStyleB()) {
        stringBuffer.append(EscapeSequence.getString(2));
      }
      if (style.isFontStyleC()) {
        stringBuffer.append(EscapeSequence.getString(3));
      }
      if (style.isFontStyleD()) {
        stringBuffer.append(EscapeSequence.getString(33));
      }

      if (style.isBold()) {
        stringBuffer.append(EscapeSequence.getString(7));
      }
      if (style.isUnderline()) {
        stringBuffer.append(EscapeSequence.getString(9));
      }
      if (style.isHighlight()) {
        stringBuffer.append(EscapeSequence.getString(11));
      }

      // Each size adds a pair of sequences from two parallel ranges: size n uses 16+n and 24+n, so
      // size 3 gives 19 and 27. Size 4, zero, negatives and anything above 8 all take the default
      // pair 20 and 28.
      switch (style.getTextSize()) {
        case 1:
          stringBuffer.append(EscapeSequence.getString(17));
          stringBuffer.append(EscapeSequence.getString(25));
          break;
        case 2:
          stringBuffer.append(EscapeSequence.getString(18));
          stringBuffer.append(EscapeSequence.getString(26));
          break;
        case 3:
          stringBuffer.append(EscapeSequence.getString(19));
          stringBuffer.append(EscapeSequence.getString(27));
          break;
        case 5:
          stringBuffer.append(EscapeSequence.getString(21));
          stringBuffer.append(EscapeSequence.getString(29));
          break;
        case 6:
          stringBuffer.append(EscapeSequence.getString(22));
          stringBuffer.append(EscapeSequence.getString(30));
          break;
        case 7:
          stringBuffer.append(EscapeSequence.getString(23));
          stringBuffer.append(EscapeSequence.getString(31));
          break;
        case 8:
          stringBuffer.append(EscapeSequence.getString(24));
          stringBuffer.append(EscapeSequence.getString(32));
          break;
        default: // tamanho 4 e demais valores
          stringBuffer.append(EscapeSequence.getString(20));
          stringBuffer.append(EscapeSequence.getString(28));
      }

      // The newline goes after the caller's text, so each call's output ends with a line break.
      stringBuffer.append(data).append("\n");

      // printNormal runs only when the transaction began. The result then becomes whatever
      // endTransactionPrint reports, so a failure to end still surfaces as an error after
      // printNormal has returned.
      result = this.beginTransactionPrint();
      if (result.length() == 0) {
        this.posPrinter.printNormal(POSPrinterConst.PTR_S_RECEIPT, stringBuffer.toString());
        result = this.endTransactionPrint();
      }


    } catch (JposException e) {
      Log.d(TAG, String.format("printStr: exception: %s", e.getMessage()));
      e.printStackTrace();

      // Any driver exception, including one from printNormal inside an open transaction, is
      // reported with this single code.
      result = "ERROR_PRINTER_CANT_PRINT";
    }

    return result;
  }

  /**
   * Prints a bitmap on the receipt station inside a transaction, using the bitmap's own pixel
   * width and the style's alignment and brightness. Return codes follow the same pattern as
   * println.
   */
  @Override
  public String print(Bitmap bitmap, QHPrintingStyle style) {
    String result;

    try {
      if (!this.isConnected()) {
        return "ERROR_PRINTER_CONNECT_ERROR";
      }

      // Left maps to -1 and center to -2; every other style, including one with no alignment flag
      // set, falls through to -3.
      int printStyle;
      if (style.isAlignmentLeft()) {
        printStyle = -1;
      } else if (style.isAlignmentCenter()) {
        printStyle = -2;
      } else {
        printStyle = -3;
      }

      // DEFINE O MODO DE IMPRESSÃO.
      ByteBuffer data = ByteBuffer.allocate(4);
      // The four bytes are read back as one big-endian int (ByteBuffer's default order) and passed
      // as printBitmap's first argument. With brightness 50 the bytes are 0x02, 0x32, 0x01, 0x01,
      // and getInt(0) gives 0x02320101. Brightness is narrowed to a byte, so 200 becomes 0xC8.
      data.put((byte) 2);
      data.put((byte) style.getImageBrightness());
      data.put((byte) 1);
      data.put((byte) 1);

      result = this.beginTransactionPrint();
      if (result.length() == 0) {
        this.posPrinter.printBitmap(
            data.getInt(0), bitmap,
            bitmap.getWidth(), printStyle
        );
        result = this.endTransactionPrint();
      }

    } catch (JposException e) {
      Log.d(TAG, String.format("printBmp: exception: %s", e.getMessage()));
      e.printStackTrace();
      result = "ERROR_PRINTER_CANT_PRINT";
    }

    return result;
  }

  /**
   * Returns the last status mapped by statusUpdateOccurred; it is empty until an event arrives and
   * after an unmapped one.
   */
  @Override
  public String getLastStatusCode() {
    return this.mLastStatusCode;
  }

  /**
   * Does nothing and returns empty when already enabled and claimed. Otherwise it first rewrites
   * the config entry for the logical name and address. It then opens, claims with a 10000 ms
   * timeout and enables the device, the order JavaPOS requires: open before claim, claim before
   * enabling.
   */
  @Override
  public String connect() {
    if (!this.isConnected()) {
      // A failed config write returns before any driver call, so nothing needs undoing.
      if (!this.setTargetDevice(0, 2, mLogicalName, mAddress)) {
        return "ERROR_PRINTER_CONNECT_ERROR_BAD_TYPE";
      }

      // With async mode off, print calls complete before returning, which lets println and print
      // take the end-transaction result as the final outcome.
      try {
        this.posPrinter.open(mLogicalName);
        this.posPrinter.claim(10000);
        this.posPrinter.setDeviceEnabled(true);

        // SYNC SUPPORT ONLY
        this.posPrinter.setAsyncMode(false);
        this.posPrinter.setCharacterEncoding(1252);
      } catch (JposException e) {
        Log.d(TAG, String.format("connect: exception: %s", e.getMessage()));
        e.printStackTrace();

        // disconnect undoes whichever steps succeeded; its own error string is ignored here and
        // the caller only sees the connect error.
        this.disconnect();
        return "ERROR_PRINTER_CONNECT_ERROR";
      }
    }
    return "";
  }

  /**
   * Disables, releases and closes in the reverse order of connect, each in its own try, so a
   * failure in one step does not skip the rest. Returns empty only if all three succeed, otherwise
   * ERROR_PRINTER_DISCONNECT_ERROR. Calling it on a partly opened device still runs all three
   * steps.
   */
  @Override
  public String disconnect() {
    String result = "";
    try {
      this.posPrinter.setDeviceEnabled(false);
    } catch (JposException e) {
      Log.d(TAG, String.format("disconnect: setDeviceEnabled exception: %s", e.getMessage()));
      result = "ERROR_PRINTER_DISCONNECT_ERROR";
    }
    try {
      this.posPrinter.release();
    } catch (JposException e) {
      Log.d(TAG, String.format("disconnect: release exception: %s", e.getMessage()));
      result = "ERROR_PRINTER_DISCONNECT_ERROR";
    }
    try {
      this.posPrinter.close();
    } catch (JposException e) {
      Log.d(TAG, String.format("disconnect: close exception: %s", e.getMessage()));
      result = "ERROR_PRINTER_DISCONNECT_ERROR";
    }

    return result;
  }

  /**
   * Private, so instances come only from getFromBluetooth. The status listener is registered here,
   * before connect, so it is in place before open is called.
   */
  private QHBixolonPrinter(Context context, String logicalName, String address) {
    this.mContext = context;
    this.mLogicalName = logicalName;
    this.mAddress = address;
    this.mLastStatusCode = "";

    this.posPrinter = new POSPrinter(this.mContext);
    this.posPrinter.addStatusUpdateListener(this);

    this.bxlConfigLoader = new BXLConfigLoader(this.mContext);
    // When the stored config file cannot be opened, a new one is started, so setTargetDevice still
    // has a file to add the entry to and save.
    try {
      this.bxlConfigLoader.openFile();
    } catch (Exception e) {
      Log.d(TAG, String.format("QHBixolonPrinter: exception: %s", e.getMessage()));
      this.bxlConfigLoader.newFile();
    }
  }

  public Context getContext() {
    return this.mContext;
  }

  public String getAddress() {
    return this.mAddress;
  }

  /**
   * Connected means both enabled and claimed; a driver exception while reading either flag counts
   * as not connected.
   */
  public boolean isConnected() {
    try {
      return this.posPrinter.getDeviceEnabled() && this.posPrinter.getClaimed();
    } catch (JposException e) {
      Log.d(TAG, String.format("isConnected: exception: %s", e.getMessage()));
    }
    return false;
  }

  /**
   * Removes any entry with the same logical name so repeated connects do not add duplicates, then
   * adds a fresh entry and saves the file. productName is used both as the logical name and as the
   * product name. Any exception during removal, add or save yields false, and connect then returns
   * its bad type code.
   */
  private boolean setTargetDevice(int deviceBus, int deviceCategory, String productName, String address) {
    try {
      for (JposEntry entry : this.bxlConfigLoader.getEntries())
        if (entry.getLogicalName().equals(productName))
          this.bxlConfigLoader.removeEntry(entry.getLogicalName());
      this.bxlConfigLoader.addEntry(productName, deviceCategory,
          productName, deviceBus, address);

      this.bxlConfigLoader.saveFile();
      return true;
    } catch (Exception e) {
      Log.d(TAG, String.format("setTargetDevice: exception: %s", e.getMessage()));
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Returns its argument when it matches one of the listed names and the first name of the chain
   * for anything else, so the result is always a name from this list. A null argument throws.
   */
  private String getProductName(String productName) {
    if (productName.equals("SPP-R200II"))
      return "SPP-R200II";
    else if (productName.equals("SPP-R200III"))
      return "SPP-R200III";
    else if (productName.equals("SPP-R210"))
      return "SPP-R210";
    else if (productName.equals("SPP-R215"))
      return "SPP-R215";
    else if (productName.equals("SPP-R220"))
      return "SPP-R220";
    else if (productName.equals("SPP-R300"))
      return "SPP-R300";
    else if (productName.equals("SPP-R310"))
      return "SPP-R310";
    else if (productName.equals("SPP-R318"))
      return "SPP-R318";
    else if (productName.equals("SPP-R400"))
      return "SPP-R400";
    else if (productName.equals("SPP-R410"))
      return "SPP-R410";
    else if (productName.equals("SPP-R418"))
      return "SPP-R418";
    else if (productName.equals("SPP-100II"))
      return "SPP-100II";
    else if (productName.equals("SRP-350III"))
      return "SRP-350III";
    else if (productName.equals("SRP-352III"))
      return "SRP-352III";
    else if (productName.equals("SRP-350plusIII"))
      return "SRP-350plusIII";
    else if (productName.equals("SRP-352plusIII"))
      return "SRP-352plusIII";
    else if (productName.equals("SRP-380"))
      return "SRP-380";
    else if (productName.equals("SRP-382"))
      return "SRP-382";
    else if (productName.equals("SRP-383"))
      return "SRP-383";
    else if (productName.equals("SRP-340II"))
      return "SRP-340II";
    else if (productName.equals("SRP-342II"))
      return "SRP-342II";
    else if (productName.equals("SRP-Q200"))
      return "SRP-Q200";
    else if (productName.equals("SRP-Q300"))
      return "SRP-Q300";
    else if (productName.equals("SRP-Q302"))
      return "SRP-Q302";
    else if (productName.equals("SRP-QE300"))
      return "SRP-QE300";
    else if (productName.equals("SRP-QE302"))
      return "SRP-QE302";
    else if (productName.equals("SRP-E300"))
      return "SRP-E300";
    else if (productName.equals("SRP-E302"))
      return "SRP-E302";
    else if (productName.equals("SRP-330II"))
      return "SRP-330II";
    else if (productName.equals("SRP-332II"))
      return "SRP-332II";
    else if (productName.equals("SRP-S300"))
      return "SRP-S300";
    else if (productName.equals("SRP-F310"))
      return "SRP-F310";
    else if (productName.equals("SRP-F312"))
      return "SRP-F312";
    else if (productName.equals("SRP-F310II"))
      return "SRP-F310II";
    else if (productName.equals("SRP-F312II"))
      return "SRP-F312II";
    else if (productName.equals("SRP-F313II"))
      return "SRP-F313II";
    else if (productName.equals("SRP-275III"))
      return "SRP-275III";
    else if (productName.equals("BK3-2"))
      return "BK3-2";
    else if (productName.equals("BK3-3"))
      return "BK3-3";
    else if (productName.equals("SLP X-Series"))
      return "SLP X-Series";
    else if (productName.equals("SLP-DX420"))
      return "SLP-DX420";
    else if (productName.equals("MSR"))
      return "MSR";
    else if (productName.equals("CashDrawer"))
      return "CashDrawer";
    else if (productName.equals("LocalSmartCardRW"))
      return "LocalSmartCardRW";
    else if (productName.equals("SmartCardRW"))
      return "SmartCardRW";
    else
      return "SPP-R200II";
  }

  /**
   * Receipt line width from the driver, or 0 when the device is disabled or the query throws.
   */
  public int getPrinterMaxWidth() {
    try {
      if (this.posPrinter.getDeviceEnabled()) {
        return this.posPrinter.getRecLineWidth();
      } else {
        return 0;
      }
    } catch (JposException e) {
      Log.d(TAG, String.format("getPrinterMaxWidth: exception: %s", e.getMessage()));
      e.printStackTrace();
    }
    return 0;

  }

  /**
   * Returns the presenter status narrowed to a byte, or -1 when the device is disabled or the
   * query throws.
   */
  public byte getPresenterStatus() {
    try {
      if (this.posPrinter.getDeviceEnabled()) {
        return (byte) this.posPrinter.getPresenterStatus();
      } else {
        return (byte) -1;
      }
    } catch (JposException e) {
      Log.d(TAG, String.format("getPresenterStatus: exception: %s", e.getMessage()));
      e.printStackTrace();
    }
    return (byte) -1;
  }

  /**
   * Feeds to the next top of form. Returns false without feeding when the device is disabled, and
   * false on a driver exception.
   */
  public boolean formFeed() {
    try {
      if (this.posPrinter.getDeviceEnabled()) {
        this.posPrinter.markFeed(POSPrinterConst.PTR_MF_TO_NEXT_TOF);
        return true;
      } else {
        return false;
      }
    } catch (JposException e) {
      Log.d(TAG, String.format("formFeed: exception: %s", e.getMessage()));
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Starts a receipt transaction, so the driver buffers later print calls until
   * endTransactionPrint. Returns empty on success, the connect error when disabled, and the begin
   * error code on an exception.
   */
  public String beginTransactionPrint() {
    try {
      if (this.posPrinter.getDeviceEnabled()) {
        this.posPrinter.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_TRANSACTION);
        return "";
      } else {
        return "ERROR_PRINTER_CONNECT_ERROR";
      }
    } catch (JposException e) {
      Log.d(TAG, String.format("beginTransactionPrint: exception: %s", e.getMessage()));
      e.printStackTrace();
    }
    return "ERROR_PRINTER_TRANSACTION_BEGIN_ERROR";
  }

  /**
   * Ends the transaction, letting the driver print what was buffered since beginTransactionPrint.
   * Return codes follow the same pattern, with the end error code on an exception.
   */
  public String endTransactionPrint() {
    try {
      if (this.posPrinter.getDeviceEnabled()) {
        this.posPrinter.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_NORMAL);
        return "";
      } else {
        return "ERROR_PRINTER_CONNECT_ERROR";
      }
    } catch (JposException e) {
      Log.d(TAG, String.format("endTransactionPrint: exception: %s", e.getMessage()));
      e.printStackTrace();
    }
    return "ERROR_PRINTER_TRANSACTION_END_ERROR";
  }

  /**
   * Does not check whether the device is enabled; returns true on success and false on a driver
   * exception.
   */
  public boolean setCharacterSet(int characterSet) {
    try {
      this.posPrinter.setCharacterSet(characterSet);
      return true;
    } catch (JposException e) {
      Log.d(TAG, String.format("setCharacterSet: exception: %s", e.getMessage()));
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Returns -1 when the query throws.
   */
  public int getCharacterSet() {
    try {
      return this.posPrinter.getCharacterSet();
    } catch (JposException e) {
      Log.d(TAG, String.format("getCharacterSet: exception: %s", e.getMessage()));
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * Passes the reorder option straight to the driver; true on success.
   */
  public boolean setFarsiOption(int optReorderForFarsi) {
    try {
      this.posPrinter.setOptReorderForFarsi(optReorderForFarsi);
      return true;
    } catch (JposException e) {
      Log.d(TAG, String.format("setFarsiOption: exception: %s", e.getMessage()));
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Runs health check levels 1 and then 2 and returns the text left by the last one. Returns null
   * when the device is disabled or a check throws.
   */
  public String posPrinterCheckHealth() {
    String result = null;
    try {
      if (this.posPrinter.getDeviceEnabled()) {
        this.posPrinter.checkHealth(1);
        this.posPrinter.checkHealth(2);
        result = this.posPrinter.getCheckHealthText();
      }
    } catch (JposException e) {
      Log.d(TAG, String.format("posPrinterCheckHealth: exception: %s", e.getMessage()));
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Builds a newline-separated report of driver, device and receipt-station properties. Returns
   * null when disabled; a getter that throws discards the partial text and also yields null.
   */
  public String getPosPrinterInfo() {
    String result = null;
    try {
      if (this.posPrinter.getDeviceEnabled()) {
        String msg = "";
        msg += "deviceServiceDescription: " + this.posPrinter.getDeviceServiceDescription();
        msg += ("\ndeviceServiceVersion: " + this.posPrinter.getDeviceServiceVersion());
        msg += ("\nphysicalDeviceDescription: " + this.posPrinter.getPhysicalDeviceDescription());
        msg += ("\nphysicalDeviceName: " + this.posPrinter.getPhysicalDeviceName());
        msg += ("\npowerState: " + getPowerStateString(this.posPrinter.getPowerState()));

        msg += ("\ncapRecNearEndSensor: " + this.posPrinter.getCapRecNearEndSensor());
        msg += ("\nRecPapercut: " + this.posPrinter.getCapRecPapercut());
        msg += ("\ncapRecMarkFeed: " + getMarkFeedString(this.posPrinter.getCapRecMarkFeed()));

        msg += ("\ncharacterSet: " + this.posPrinter.getCharacterSet());
        msg += ("\ncharacterSetList: " + this.posPrinter.getCharacterSetList());
        msg += ("\nfontTypefaceList: " + this.posPrinter.getFontTypefaceList());
        msg += ("\nrecLineChars: " + this.posPrinter.getRecLineChars());
        msg += ("\nrecLineCharsList: " + this.posPrinter.getRecLineCharsList());
        msg += ("\nrecLineSpacing: " + this.posPrinter.getRecLineSpacing());
        msg += ("\nrecLineWidth: " + this.posPrinter.getRecLineWidth());
        result = msg;
      }
    } catch (JposException e) {
      Log.d(TAG, String.format("getPosPrinterInfo: exception: %s", e.getMessage()));
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Parses a string of hexadecimal digit pairs into bytes, reading its characters through the
   * platform default charset; "1F2A" gives two bytes, 0x1F and 0x2A.
   */
  public byte[] StringToHex(String src) {
    byte[] hexData = src.getBytes();
    return this.ConvertHexaToInteger(hexData, hexData.length);
  }

  /**
   * Takes two characters per output byte, high digit first, so the buffer holds len / 2 bytes. For
   * "1F", ConvertINT('1') is 1 and ConvertINT('F') is 15, giving (1 << 4) + 15 = 31.
   */
  private byte[] ConvertHexaToInteger(byte[] src, int len) {
    ByteBuffer dstBuff = ByteBuffer.allocate(len / 2);
    int offset = 0;
    int i;
    while (offset < len) {
      i = (this.ConvertINT(src[offset++]) << 4) + (this.ConvertINT(src[offset++]) & 0x0F);
      dstBuff.put((byte) i);
    }
    return dstBuff.array();
  }


  /**
   * Only logs the error code; no state changes.
   */
  public void errorOccurred(ErrorEvent errorEvent) {
    Log.d(TAG, String.format("errorEvent: %d", errorEvent.getErrorCode()));
  }

  /**
   * Only logs the output id.
   */
  public void outputCompleteOccurred(OutputCompleteEvent outputCompleteEvent) {
    Log.d(TAG, String.format("outputCompleteOccurred: %d", outputCompleteEvent.getOutputID()));
  }

  /**
   * Called by the driver for each status event. Translates the status into a code string stored in
   * mLastStatusCode and logs a readable description. A null event is ignored and leaves the last
   * code unchanged.
   */
  @Override
  public void statusUpdateOccurred(StatusUpdateEvent statusUpdateEvent) {
    if (statusUpdateEvent != null) {
      switch (statusUpdateEvent.getStatus()) {
        case POSPrinterConst.PTR_SUE_COVER_OPEN:
          this.mLastStatusCode = "STATUS_PRINTER_COVER_OPEN";
          break;
        case POSPrinterConst.PTR_SUE_COVER_OK:
          this.mLastStatusCode = "STATUS_PRINTER_COVER_OK";
          break;
        case POSPrinterConst.PTR_SUE_IDLE:
          this.mLastStatusCode = "STATUS_PRINTER_IDLE";
          break;
        case JposConst.JPOS_SUE_POWER_ONLINE:
          this.mLastStatusCode = "STATUS_PRINTER_POWER_ON";
          break;
        case JposConst.JPOS_SUE_POWER_OFF_OFFLINE:
          this.mLastStatusCode = "STATUS_PRINTER_POWER_OFF";
          break;
        case POSPrinterConst.PTR_SUE_REC_EMPTY:
          this.mLastStatusCode = "STATUS_PRINTER_PAPER_EMPTY";
          break;
        case POSPrinterConst.PTR_SUE_REC_NEAREMPTY:
          this.mLastStatusCode = "STATUS_PRINTER_PAPER_NEAR_EMPTY";
          break;
        case POSPrinterConst.PTR_SUE_REC_PAPEROK:
          this.mLastStatusCode = "STATUS_PRINTER_PAPER_OK";
          break;
        // Codes 53 to 56 are matched by raw value; getSUEMessage matches the same values.
        case 53:
          this.mLastStatusCode = "STATUS_PRINTER_OFFLINE";
          break;
        case 54:
          this.mLastStatusCode = "STATUS_PRINTER_ONLINE";
          break;
        case 55:
          this.mLastStatusCode = "STATUS_PRINTER_BATTERY_OK";
          break;
        case 56:
          this.mLastStatusCode = "STATUS_PRINTER_BATTERY_LOW";
          break;
        // Any other status resets the code to empty, so getLastStatusCode returns empty after an
        // unmapped event.
        default:
          this.mLastStatusCode = "";
          break;
      }

      Log.d(TAG, String.format("statusUpdateOccurred[%d]: %s", statusUpdateEvent.getStatus(),
          getSUEMessage(statusUpdateEvent.getStatus())));
    }
  }

  /**
   * Converte um dígito hexadecimal em ASCII para o seu valor numérico.
   */
  private byte ConvertINT(int src) {
    int dst = 0;
    if (src < 0) src += 0xFF;
    // Values up to 0x39 are digits and lose 0x30, so '7' gives 7; anything above is taken as a
    // letter, so 'A' (0x41) gives 10 and 'F' gives 15.
    if (src > 0x39) {
      dst = (src - 0x41) + 10;
    } else {
      dst = src - 0x30;
    }
    return (byte) (dst & 0xFF);
  }

  /**
   * Maps the characters '0' to '3' (0x30 to 0x33) to four battery levels, from full to low; any
   * other value gives the unknown text.
   */
  private String getBatterStatusString(int batteryStatus) {
    switch (batteryStatus) {
      case 0x30:
        return "BatterStatus : Full";
      case 0x31:
        return "BatterStatus : High";
      case 0x32:
        return "BatterStatus : Middle";
      case 0x33:
        return "BatterStatus : Low";
      default:
        return "BatterStatus : Unknwon";
    }
  }

  /**
   * Maps an error code to short text; codes not listed give Unknown.
   */
  private String getERMessage(int code) {
    String result;
    switch (code) {
      case 217:
        result = "Printer Off-line";
        break;
      case POSPrinterConst.JPOS_EPTR_REC_EMPTY:
        result = "Paper empty";
        break;
      case POSPrinterConst.JPOS_EPTR_COVER_OPEN:
        result = "Cover open";
        break;
      case 2004:
        result = "Power off";
        break;
      default:
        result = "Unknown";
    }
    return result;
  }

  /**
   * Describes the mark feed capability; a value matching none of the four constants gives Not
   * support.
   */
  private String getMarkFeedString(int capRecMarkFeed) {
    String result;
    switch (capRecMarkFeed) {
      case POSPrinterConst.PTR_MF_TO_CUTTER:
        result = "CUTTER";
        break;
      case POSPrinterConst.PTR_MF_TO_NEXT_TOF:
        result = "NEXT TOF";
        break;
      case POSPrinterConst.PTR_MF_TO_CURRENT_TOF:
        result = "CURRENT TOF";
        break;
      case POSPrinterConst.PTR_MF_TO_TAKEUP:
        result = "TAKEUP";
        break;
      default:
        result = "Not support";
        break;
    }
    return result;
  }

  /**
   * Only the online and off-offline power states have text; any other value gives Unknown.
   */
  private String getPowerStateString(int powerState) {
    String result;
    switch (powerState) {
      case JposConst.JPOS_PS_ONLINE:
        result = "ONLINE";
        break;
      case JposConst.JPOS_PS_OFF_OFFLINE:
        result = "OFFLINE";
        break;
      default:
        result = "Unknown";
        break;
    }
    return result;
  }

  /**
   * Log text for status events, covering the same cases that statusUpdateOccurred maps.
   */
  private String getSUEMessage(int code) {
    String result;
    switch (code) {
      case POSPrinterConst.PTR_SUE_COVER_OPEN:
        result = "StatusUpdate : Cover Open";
        break;
      case POSPrinterConst.PTR_SUE_COVER_OK:
        result = "StatusUpdate : Cover OK";
        break;
      case POSPrinterConst.PTR_SUE_REC_EMPTY:
        result = "StatusUpdate : Receipt Paper Empty";
        break;
      case POSPrinterConst.PTR_SUE_REC_NEAREMPTY:
        result = "StatusUpdate : Receipt Paper Near Empty";
        break;
      case POSPrinterConst.PTR_SUE_REC_PAPEROK:
        result = "StatusUpdate : Receipt Paper OK";
        break;
      case POSPrinterConst.PTR_SUE_IDLE:
        result = "StatusUpdate : Printer Idle";
        break;
      case JposConst.JPOS_SUE_POWER_OFF_OFFLINE:
        result = "StatusUpdate : Power off";
        break;
      case JposConst.JPOS_SUE_POWER_ONLINE:
        result = "StatusUpdate : Power on";
        break;
      case 54:
        result = "StatusUpdate : Printer on line";
        break;
      case 53:
        result = "StatusUpdate : Printer off line";
        break;
      case 55:
        result = "StatusUpdate : Battery-OK";
        break;
      case 56:
        result = "StatusUpdate : Battery-Low";
        break;
      default:
        result = "StatusUpdate : Unknown";
        break;
    }
    return result;
  }
}
