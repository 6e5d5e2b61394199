/*
 * Runs a fingerprint capture screen on top of the IBScan library. It asks for USB permission for
 * attached scanners and opens the device on a background thread. It then builds a list of capture
 * steps from the intent's "finger" and "hand" extras and moves through that list one step per
 * result callback. Device and scanner callbacks arrive on library threads and are routed to the UI
 * thread through the OnMsg_ helpers, which draw previews, update the status bar and play beeps.
 * The init thread, the blink timer and the callbacks coordinate through shared fields such as
 * m_nCurrentCaptureStep, m_bInitializing and m_bNeedClearPlaten. Split finger images are saved as
 * JPEG to the intent's "paths" in order; when fingersRead reaches the number of paths the activity
 * returns RESULT_OK, and failures set RESULT_CANCELED with a message under ERROR_MESSAGE.
 */
package com.dornevan.fingerprint.ib.scan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.integratedbiometrics.ibscanultimate.IBScan;
import com.integratedbiometrics.ibscanultimate.IBScanDevice;
import com.integratedbiometrics.ibscanultimate.IBScanDevice.BeepPattern;
import com.integratedbiometrics.ibscanultimate.IBScanDevice.BeeperType;
import com.integratedbiometrics.ibscanultimate.IBScanDevice.FingerCountState;
import com.integratedbiometrics.ibscanultimate.IBScanDevice.FingerQualityState;
import com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageData;
import com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageResolution;
import com.integratedbiometrics.ibscanultimate.IBScanDevice.ImageType;
import com.integratedbiometrics.ibscanultimate.IBScanDevice.PlatenState;
import com.integratedbiometrics.ibscanultimate.IBScanDevice.RollingData;
import com.integratedbiometrics.ibscanultimate.IBScanDevice.RollingState;
import com.integratedbiometrics.ibscanultimate.IBScanDevice.SegmentPosition;
import com.integratedbiometrics.ibscanultimate.IBScanDeviceListener;
import com.integratedbiometrics.ibscanultimate.IBScanException;
import com.integratedbiometrics.ibscanultimate.IBScanListener;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.fingerprint.R;
import com.dornevan.fingerprint.databinding.FingerReadBinding;
import com.dornevan.utils.ImageUtils;
import com.dornevan.utils.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

/**
 * Receives both scanner-level events (attach, detach, permission, init progress) and device-level
 * events (previews, acquisition, results, platen state) for the single device it opens at index 0.
 */
public class FingerReadActivity extends QuatenusRootActivity implements IBScanListener, IBScanDeviceListener {

    /**
     * Key of the String extra that sendError puts into the result Intent, so the caller can show
     * why the capture did not finish.
     */
    public static final String ERROR_MESSAGE = "error";

    /**
     * Funnels every debug line through LogUtils with the simple class name as the tag, while
     * saveImageToFile also logs paths under TAG.
     */
    private static void log(String msg) {
        LogUtils.d(FingerReadActivity.class.getSimpleName(), msg);
    }

    // DEBUG
    protected static final String TAG = "Finger Scan";

    /**
     * Half-second period handed to the timer thread. Each loop sleeps once through _Sleep and
     * again through Thread.sleep, so m_bBlank flips about once per second while the platen needs
     * clearing.
     */
    protected final int __TIMER_STATUS_DELAY__ = 500;

    // constants
    protected static final int PREVIEW_IMAGE_BACKGROUND = 0xFFCCCCCC;

    // members - mode

    private int HAND;
    /**
     * Capture mode read from the "finger" extra in OnMsg_CaptureSeqStart; it selects which step
     * list is built, and -1 (extra missing) aborts with an error. HAND above holds the "hand"
     * extra, used as an index into the table in getHandToRead.
     */
    private int FINGER;

    /**
     * Finger codes from the "fingerName" extra; the first entry decides the thumb prompt for mode
     * 1, and all entries choose which finger overlays showFingersToScan makes visible.
     */
    private String[] FINGER_NAME;
    /**
     * Output file paths from the "paths" extra, indexed by fingersRead so the nth saved split
     * image goes to the nth path; its size is also the count that ends the activity with
     * RESULT_OK.
     */
    private ArrayList<String> PATHS;

    /**
     * Generated view binding for the finger_read layout, set in onCreate and read by every UI
     * helper.
     */
    private FingerReadBinding mBinding;

    // members - IBScan
    private IBScan m_ibScan;
    /**
     * The open scanner or null; it is assigned only through setIBScanDevice so the device listener
     * is registered, and many methods return early while it is null.
     */
    private IBScanDevice m_ibScanDevice;

    // members - Widget
    private TextView m_txtStatusMessage;
    private TextView m_txtOverlayText;
    private ImageView m_imgPreview;
    /**
     * Preview bitmap sized to the preview view minus 20 pixels in each direction; OnMsg_DrawImage
     * recreates it when the view size changes, and onDestroy recycles it.
     */
    private Bitmap m_BitmapImage;
    /**
     * Pixel bytes filled by generateDisplayImage and copied into m_BitmapImage, four bytes per
     * ARGB_8888 pixel; a 500 x 400 canvas needs 800000 bytes.
     */
    protected byte[] m_drawBuffer;

    private Button m_reconnectButton;
    private Button m_tryAgainButton;

    // members - ScanDevice
    protected boolean m_bInitializing = false;
    /**
     * True while the device reports fingers still on the platen; it turns the overlay text red,
     * enables the blinking border and is cleared when a result arrives.
     */
    protected boolean m_bNeedClearPlaten = false;
    /**
     * Blink phase toggled by the timer thread; the red platen border is drawn only while it is
     * true, and each new capture step resets it to false.
     */
    protected boolean m_bBlank = false;
    /**
     * Text shown in the overlay TextView on the next preview draw; the step prompt, platen
     * warnings and roll hints all overwrite it.
     */
    protected String m_strImageMessage = "";
    /**
     * Image type of the step that is capturing; the roll guide line is drawn only when it is
     * ROLL_SINGLE_FINGER.
     */
    protected ImageType m_ImageType;
    /**
     * Scale, left margin and top margin written by _CalculateScaleFactors and read right away by
     * the segment and roll overlays to map sensor coordinates onto the canvas.
     */
    protected double m_scaleFactor;
    protected int m_leftMargin;
    protected int m_topMargin;

    /**
     * Corner points of the split fingers from the last accepted result; only the first
     * m_nSegmentImageArrayCount entries are drawn.
     */
    protected SegmentPosition[] m_SegmentPositionArray;

    /**
     * Background thread that opens the device; it is replaced on reconnect and interrupted on
     * destroy.
     */
    private _InitializeDeviceThreadCallback mInitializeDeviceThread;
    /**
     * Background thread that drives the platen-warning blink; onCreate and onDestroy interrupt it.
     */
    private _TimerTaskThreadCallback mTimerTaskThread;

    //Capture Sequence
    protected Vector<CaptureInfo> m_vecCaptureSeq = new Vector<>();
    /**
     * Index into m_vecCaptureSeq of the running step, or -1 when no sequence is active;
     * OnMsg_CaptureSeqNext increments it, and _ReleaseDevice, errors and the try-again button set
     * it back to -1.
     */
    protected int m_nCurrentCaptureStep = -1;

    //finger
    protected FingerQualityState[] m_FingerQuality = new FingerQualityState[]{
            FingerQualityState.FINGER_NOT_PRESENT,
            FingerQualityState.FINGER_NOT_PRESENT,
            FingerQualityState.FINGER_NOT_PRESENT,
            FingerQualityState.FINGER_NOT_PRESENT
    };
    /**
     * Number of valid entries in m_SegmentPositionArray, taken from splitImageCount of the last
     * result that was not an error.
     */
    protected int m_nSegmentImageArrayCount = 0;

    /**
     * Variables to control the number of pictures to be
     * extracted from the sensor.
     */
    private int totalFingersToRead;
    /**
     * Count of split images handled so far across all steps; it selects the next path in PATHS
     * and, once it equals PATHS.size(), finishes with RESULT_OK.
     */
    private int fingersRead = 0;

    /**
     *  For beep signals
     */
    protected final int __BEEP_FAIL__ = 0;
    /**
     * Codes passed to OnMsg_Beep, which maps each one to the matching _Beep method; any other
     * value plays nothing.
     */
    protected final int __BEEP_SUCCESS__ = 1;
    protected final int __BEEP_OK__ = 2;
    protected final int __BEEP_DEVICE_COMMUNICATION_BREAK__ = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the binding must exist before initUIFields, and initUIFields must
        // run before startFingerScan, which touches the buttons and status view.
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.finger_read);
        log("onCreate");

        // Shared IBScan instance tied to the application context, used to open devices and to
        // query and request USB permission.
        m_ibScan = IBScan.getInstance(getApplicationContext());

        UsbManager usbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
        // Asks for permission only for connected USB devices that IBScan recognises as scanners
        // and that still lack it; a grant later arrives through scanDevicePermissionGranted, which
        // reconnects.
        for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
            if(IBScan.isScanDevice(usbDevice)) {
                if (!usbManager.hasPermission(usbDevice)) {
                    log("Request Device Permission");
                    m_ibScan.requestPermission(usbDevice.getDeviceId());
                }
            }
        }

        // Registers for scanner-level events; onDestroy clears this listener.
        m_ibScan.setScanListener(this);

        initUIFields();
        startFingerScan();

        // Stops any timer thread left from earlier before starting a fresh one with the
        // half-second interval.
        if (mTimerTaskThread != null)
            if (mTimerTaskThread.isAlive())
                if (!mTimerTaskThread.isInterrupted())
                    mTimerTaskThread.interrupt();
        mTimerTaskThread = new _TimerTaskThreadCallback(__TIMER_STATUS_DELAY__);
        mTimerTaskThread.start();
    }

    /**
     * Reports the cancellation to the caller and leaves the screen.
     */
    @Override
    public void onBackPressed() {
        String message = getResources().getString(R.string.fingerprint_cancel);
        // The result must be set before super.onBackPressed finishes the activity, so the caller
        // receives the cancel message.
        sendError(message);
        super.onBackPressed();
    }

    /**
     * Has four outcomes after showing the wait message. While initializing it only updates the UI.
     * If a step is running and capture is active it forces a manual capture. With no device it
     * starts the init thread, which starts the sequence itself. Otherwise it starts the capture
     * sequence at once.
     */
    private void startFingerScan() {
        log("startFingerScan - m_bInitializing - " + (m_bInitializing ? "true" : "false") + "m_nCurrentCaptureStep - "  + m_nCurrentCaptureStep);
        String message = getResources().getString(R.string.fingerprint_progress_pleasewait);
        m_tryAgainButton.setVisibility(View.GONE);
        m_reconnectButton.setVisibility(View.GONE);
        changeColorOnUiThread(Color.YELLOW, Color.BLACK);
        OnMsg_SetStatusBarMessage(message);

        // The button hiding and yellow status above still run when this returns, so a repeat call
        // while initializing just refreshes the UI.
        if (m_bInitializing)
            return;

        // A step index other than -1 means a sequence is running; an active capture is then
        // completed manually instead of reopening or restarting.
        if (m_nCurrentCaptureStep != -1) {
            try {
                if (getIBScanDevice().isCaptureActive()) {
                    getIBScanDevice().captureImageManually();
                    log("startFingerScan::captureImageManually");
                    return;
                }
            } catch (IBScanException e) {
                log("IBScanDevice.takeResultImageManually() returned exception " + e.getType().toString() + ".");
            }
        }

        if (getIBScanDevice() == null) {
            // The flag is set before the thread starts so that a second call during opening
            // returns early instead of starting a second init thread.
            m_bInitializing = true;
            log("startFingerScan - device is null start _InitializeDeviceThreadCallback");
            mInitializeDeviceThread = new _InitializeDeviceThreadCallback(0);
            mInitializeDeviceThread.start();
        } else {
            OnMsg_CaptureSeqStart();
            log("startFingerScan::OnMsg_CaptureSeqStart");
        }
    }

    /**
     * Sets RESULT_CANCELED with the message but does not finish; a later setResult replaces it, so
     * the last message set before finish is the one delivered.
     */
    private void sendError(String message) {
        Intent data = new Intent();
        data.putExtra(ERROR_MESSAGE, message);
        setResult(RESULT_CANCELED, data);
    }

    private void sendOK() {
        // Success carries no data; the images are already on disk at the caller's paths.
        setResult(RESULT_OK, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared first so that no scanner events reach the activity while it
        // tears down.
        m_ibScan.setScanListener(null);

        if (mTimerTaskThread != null)
            if (mTimerTaskThread.isAlive())
                if (!mTimerTaskThread.isInterrupted())
                    mTimerTaskThread.interrupt();

        if (mInitializeDeviceThread != null)
            if (mInitializeDeviceThread.isAlive())
                if (!mInitializeDeviceThread.isInterrupted())
                    mInitializeDeviceThread.interrupt();

        // Recycling frees the pixel memory; the field is nulled so OnMsg_DrawImage, which checks
        // for null, skips any draw still queued.
        if (m_BitmapImage != null) {
            m_BitmapImage.recycle();
            m_BitmapImage = null;
        }

        // Closes the device directly and unhooks its listener; _ReleaseDevice below then closes
        // again only if isOpened still reports true, and always resets the step and init flags.
        if (getIBScanDevice() != null) {
            m_ibScanDevice.setScanDeviceListener(null);
            try {
                m_ibScanDevice.close();
            } catch (IBScanException e) {
                e.printStackTrace();
            }
        }

        m_drawBuffer = null;
        m_ImageType = null;
        m_imgPreview = null;

        log("onDestroy");

        // Retries release up to ten times, but only while the library reports RESOURCE_LOCKED; any
        // other error ends the loop at once.
        int retry_count = 0;
        while (retry_count < 10) {
            try {
                _ReleaseDevice();
                log("onDestroy - _ReleaseDevice OK");
                break;
            } catch (IBScanException e) {
                log("onDestroy - _ReleaseDevice error: " + e.getLocalizedMessage());
                if (e.getType().equals(IBScanException.Type.RESOURCE_LOCKED)) {
                    retry_count++;
                    continue;
                } else
                    break;
            }
        }
    }

    /**
     * Binds the views and reads the "hand" and "paths" extras; FINGER and FINGER_NAME are read
     * later, when the sequence starts.
     */
    private void initUIFields() {
        m_txtStatusMessage = mBinding.txtStatusMessage;
        m_txtOverlayText = mBinding.txtOverlayText;
        m_imgPreview = mBinding.imgPreview;
        m_imgPreview.setBackgroundColor(PREVIEW_IMAGE_BACKGROUND);

        HAND = getIntent().getIntExtra("hand", 0);
        PATHS = getIntent().getStringArrayListExtra("paths");
        m_reconnectButton = mBinding.reconnect;
        m_reconnectButton.setOnClickListener(reconnectClickListener);
        m_tryAgainButton = mBinding.tryAgain;
        m_tryAgainButton.setOnClickListener(tryAgainClickListener);
    }

    /**
     * Posted to the UI thread because the init thread, library callbacks and other callers run off
     * the main thread.
     */
    private void showReconnectButton() {
        runOnUiThread(() -> {
            m_reconnectButton.setVisibility(View.VISIBLE);
            m_reconnectButton.setText(getResources().getText(R.string.fingerprint_reconnect_button));
        });
    }


    /**
     * Shown after a capture warning; its click handler restarts the sequence from the first step.
     */
    private void showTryAgainButton() {
        runOnUiThread(() -> {
            m_tryAgainButton.setVisibility(View.VISIBLE);
            m_tryAgainButton.setText(getResources().getText(R.string.fingerprint_reScan_button));
        });
    }

    // methods - IBScan, IBScanDevice
    protected IBScan getIBScan() {
        return m_ibScan;
    }

    protected IBScanDevice getIBScanDevice() {
        return m_ibScanDevice;
    }

    /**
     * Setting a device also registers this activity for its events; passing null only clears the
     * field and leaves the old device's listener as it was.
     */
    protected void setIBScanDevice(IBScanDevice ibScanNewDevice) {
        m_ibScanDevice = ibScanNewDevice;
        if (m_ibScanDevice != null) {
            m_ibScanDevice.setScanDeviceListener(this);
        }
    }

    /**
     * Posts the text change because device callbacks run off the UI thread.
     */
    protected void _SetStatusBarMessage(final String strMsg) {
        runOnUiThread(() -> m_txtStatusMessage.setText(strMsg));
    }

    /**
     * Color and text are applied together in one UI-thread post so the overlay never shows new
     * text in the old color.
     */
    protected void _SetOverlayText(final String strMsg, final int nColor) {
        runOnUiThread(() -> {
            m_txtOverlayText.setTextColor(nColor);
            m_txtOverlayText.setText(strMsg);
        });
    }

    /**
     * Fits the image into the target without upscaling and centers it, storing scale and margins
     * in fields. Example: image 800 x 750 into 400 x 300; 400/800 = 0.5 ≥ 300/750 = 0.4, so width
     * = 300*800/750 = 320, left = (400-320)/2 = 40, top 0, scale 0.4. Image 200 x 100 into 400 x
     * 300: margins become 100 and 100, the target shrinks to 200 x 100, and the scale is 1.0.
     */
    protected void _CalculateScaleFactors(final IBScanDevice.ImageData image, final int nTargetWidth, final int nTargetHeight) {
        int image_width = image.width;
        int image_height = image.height;
        int target_width = nTargetWidth;
        int target_height = nTargetHeight;

        int pasted_width;
        int pasted_height;
        int pasted_left;
        int pasted_top;

        pasted_left = 0;
        pasted_top = 0;

        // A target larger than the image is cut to the image size, and half the surplus becomes a
        // margin, so small images are centered at their own size.
        if (target_width > image_width) {
            pasted_left = (target_width - image_width) / 2;
            target_width = image_width;
        }
        if (target_height > image_height) {
            pasted_top = (target_height - image_height) / 2;
            target_height = image_height;
        }

        // Compares the width and height ratios to find the tighter dimension; that dimension fills
        // the target and the other is derived from the aspect ratio and centered.
        if ((float) target_width / image_width >= (float) target_height / image_height) {
            pasted_width = target_height * image_width / image_height;
            // Rounds the pasted width down to a multiple of 4, for example 322 to 320; the scale
            // below uses this rounded width.
            pasted_width -= pasted_width % 4;
            pasted_height = target_height;
            pasted_left += (target_width - pasted_width) / 2;
        } else {
            pasted_width = target_width;
            pasted_width -= pasted_width % 4;
            pasted_height = target_width * image_height / image_width;
            pasted_top += (target_height - pasted_height) / 2;
        }

        // Clamps the margins so that negative results from the integer math never shift drawing
        // off the canvas's left or top edge.
        if (pasted_left < 0)
            pasted_left = 0;
        if (pasted_top < 0)
            pasted_top = 0;

        // One factor from the width serves both axes, so the segment and roll overlays scale x and
        // y alike.
        m_scaleFactor = (double) pasted_width / (double) image.width;
        m_leftMargin = pasted_left;
        m_topMargin = pasted_top;
    }

    protected void _DrawOverlay_ImageText() {
        // Red text while fingers must be lifted from the platen, blue otherwise; the text itself
        // comes from m_strImageMessage.
        if (m_bNeedClearPlaten) {
            _SetOverlayText(m_strImageMessage, Color.RED);
        }
        else {
            _SetOverlayText(m_strImageMessage, Color.BLUE);
        }
    }

    /**
     * Draws a thick red frame only while a sequence or init is in progress, the platen still has
     * fingers and the blink phase is on, so the frame flashes. Right and bottom are drawn one
     * pixel inside.
     */
    protected void _DrawOverlay_WarningOfClearPlaten(Canvas canvas, int left, int top, int right, int bottom)
    {
        if (getIBScanDevice() == null)
            return;

        // Capture could start only when nothing is opening and no step is active; the warning
        // frame is suppressed in that idle state.
        boolean bAbleToStartCapture = (!m_bInitializing && m_nCurrentCaptureStep == -1);

        if (bAbleToStartCapture == false && m_bNeedClearPlaten == true && m_bBlank == true) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.RED);
            paint.setStrokeWidth(20);
            paint.setAntiAlias(true);

            canvas.drawRect(left, top, right - 1, bottom - 1, paint);
        }
    }

    /**
     * On final images only, outlines each split finger as a green four-sided shape, joining its
     * corners 1 to 2 to 3 to 4 and back to 1 after scaling them like the displayed image.
     */
    protected void _DrawOverlay_ResultSegmentImage(Canvas canvas, final ImageData image, final int nTargetWidth, final int nTargetHeight) {
        if (image.isFinal) {
            // Scale factors are recomputed per image because the canvas size and image size can
            // change between frames.
            _CalculateScaleFactors(image, nTargetWidth, nTargetHeight);

            Paint paint = new Paint();
            paint.setColor(Color.rgb(0, 128, 0));
            paint.setStrokeWidth(4);
            paint.setAntiAlias(true);
            for (int i = 0; i < m_nSegmentImageArrayCount; i++) {
                int x1, y1, x2, y2, x3, y3, x4, y4;

                x1 = m_leftMargin + (int) ((double) m_SegmentPositionArray[i].x1 * m_scaleFactor);
                x2 = m_leftMargin + (int) ((double) m_SegmentPositionArray[i].x2 * m_scaleFactor);
                x3 = m_leftMargin + (int) ((double) m_SegmentPositionArray[i].x3 * m_scaleFactor);
                x4 = m_leftMargin + (int) ((double) m_SegmentPositionArray[i].x4 * m_scaleFactor);
                y1 = m_topMargin + (int) ((double) m_SegmentPositionArray[i].y1 * m_scaleFactor);
                y2 = m_topMargin + (int) ((double) m_SegmentPositionArray[i].y2 * m_scaleFactor);
                y3 = m_topMargin + (int) ((double) m_SegmentPositionArray[i].y3 * m_scaleFactor);
                y4 = m_topMargin + (int) ((double) m_SegmentPositionArray[i].y4 * m_scaleFactor);

                canvas.drawLine(x1, y1, x2, y2, paint);
                canvas.drawLine(x2, y2, x3, y3, paint);
                canvas.drawLine(x3, y3, x4, y4, paint);
                canvas.drawLine(x4, y4, x1, y1, paint);
            }
        }
    }

    /**
     * Draws a vertical line at the roll position across the full canvas height during a roll step,
     * red while the roll is being taken and green once it is complete.
     */
    protected void _DrawOverlay_RollGuideLine(Canvas canvas, final ImageData image, final int nTargetWidth, final int nTargetHeight) {
        if (getIBScanDevice() == null || m_nCurrentCaptureStep == -1 || m_ImageType != ImageType.ROLL_SINGLE_FINGER)
            return;

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        RollingData rolling_data = null;
        try {
            // A failure to read rolling info is ignored; rolling_data stays null and no line is
            // drawn for this frame.
            rolling_data = getIBScanDevice().getRollingInfo();
        } catch (IBScanException e) {
        }

        if (rolling_data != null && rolling_data.rollingLineX > 0 && (rolling_data.rollingState.equals(RollingState.TAKE_ACQUISITION) || rolling_data.rollingState.equals(RollingState.COMPLETE_ACQUISITION)))
        {
            _CalculateScaleFactors(image, nTargetWidth, nTargetHeight);

            int nDrawLineX = m_leftMargin + (int) ((double) rolling_data.rollingLineX * m_scaleFactor);

            if (rolling_data.rollingState.equals(RollingState.TAKE_ACQUISITION))
                paint.setColor(Color.RED);
            else if (rolling_data.rollingState.equals(RollingState.COMPLETE_ACQUISITION))
                paint.setColor(Color.GREEN);
            paint.setStrokeWidth(4);
            canvas.drawLine(nDrawLineX, 0, nDrawLineX, nTargetHeight, paint);
        }
    }

    /**
     * Plays four short pulses on the device beeper when it has an operable one, spaced by 150 ms
     * sleeps that hold the calling thread. If the beeper query or a beep throws, it plays four
     * alarm-stream tones instead, taking about 1.2 s in total.
     */
    protected void _BeepFail() {
        try {
            if (getIBScanDevice().getOperableBeeper() != BeeperType.BEEPER_TYPE_NONE) {
                getIBScanDevice().setBeeper(BeepPattern.BEEP_PATTERN_GENERIC, 2, 12, 0, 0);
                _Sleep(150);
                getIBScanDevice().setBeeper(BeepPattern.BEEP_PATTERN_GENERIC, 2, 6, 0, 0);
                _Sleep(150);
                getIBScanDevice().setBeeper(BeepPattern.BEEP_PATTERN_GENERIC, 2, 6, 0, 0);
                _Sleep(150);
                getIBScanDevice().setBeeper(BeepPattern.BEEP_PATTERN_GENERIC, 2, 6, 0, 0);
            }
        } catch (IBScanException e) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_ALARM, 30);
            tone.startTone(93, 300);
            _Sleep(450);
            tone.startTone(93, 150);
            _Sleep(300);
            tone.startTone(93, 150);
            _Sleep(300);
            tone.startTone(93, 150);
            _Sleep(150);
            tone.release();
        }
    }

    /**
     * Two short device beeps 50 ms apart, or two alarm tones taking about 250 ms when the device
     * beeper throws.
     */
    protected void _BeepSuccess() {
        try {
            if (getIBScanDevice().getOperableBeeper() != BeeperType.BEEPER_TYPE_NONE) {
                getIBScanDevice().setBeeper(BeepPattern.BEEP_PATTERN_GENERIC, 2, 4, 0, 0);
                _Sleep(50);
                getIBScanDevice().setBeeper(BeepPattern.BEEP_PATTERN_GENERIC, 2, 4, 0, 0);
            }
        } catch (IBScanException e) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_ALARM, 30);
            tone.startTone(93, 100);
            _Sleep(150);
            tone.startTone(93, 100);
            _Sleep(100);
            tone.release();
        }
    }

    /**
     * One short device beep, or one 100 ms alarm tone when the device beeper throws.
     */
    protected void _BeepOk() {
        try {
            if (getIBScanDevice().getOperableBeeper() != BeeperType.BEEPER_TYPE_NONE) {
                getIBScanDevice().setBeeper(BeepPattern.BEEP_PATTERN_GENERIC, 2, 4, 0, 0);
            }
        } catch (IBScanException e) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_ALARM, 30);
            tone.startTone(93, 100);
            _Sleep(100);
            tone.release();
        }
    }

    /**
     * Always uses the phone's tone generator, since this is played after the device has been
     * released; eight tones about 200 ms apart, stopping early on any exception.
     */
    protected void _BeepDeviceCommunicationBreak() {
        int bb = 0;
        while (bb < 8) {
            try {
                ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_ALARM, 30);
                tone.startTone(93, 100);
                _Sleep(200);
                tone.release();
                bb++;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * On interrupt it restores the thread's interrupted flag, so loops that check isInterrupted,
     * or a later Thread.sleep, still see the interrupt.
     */
    protected void _Sleep(int MiliSec) {
        try {
            Thread.sleep(MiliSec);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    protected void _SetImageMessage(String strMessage) {
        // Only stores the text; the overlay changes on the next preview draw through
        // _DrawOverlay_ImageText.
        m_strImageMessage = strMessage;
    }

    /**
     * Appends one step; the order of calls is the order in which OnMsg_CaptureSeqNext captures
     * them.
     */
    protected void _AddCaptureSeqVector(String PreCaptureMessage, String PostCaptureMessage, ImageType imageType, int numberOfFinger, String fingerName) {
        CaptureInfo sParam = new CaptureInfo();
        sParam.PreCaptureMessage = PreCaptureMessage;
        sParam.PostCaptureMessage = PostCaptureMessage;
        sParam.ImageType = imageType;
        sParam.NumberOfFinger = numberOfFinger;
        sParam.fingerName = fingerName;
        m_vecCaptureSeq.addElement(sParam);
    }

    // protected class - CaptureInfo
    protected class CaptureInfo {
        String fingerName;
        ImageType ImageType;
        int NumberOfFinger;
        String PreCaptureMessage;
        String PostCaptureMessage;
    }

    /**
     * Closes and clears the device only if it is open, then always resets the step to -1 and the
     * init flag. A failing close throws before the reset, so callers retry on RESOURCE_LOCKED.
     */
    protected void _ReleaseDevice() throws IBScanException {
        if (getIBScanDevice() != null) {
            if (getIBScanDevice().isOpened()) {
                getIBScanDevice().close();
                setIBScanDevice(null);
            }
        }
        m_nCurrentCaptureStep = -1;
        m_bInitializing = false;
    }

    // class - _TimerTaskThreadCallback
    class _TimerTaskThreadCallback extends Thread {
        private int timeInterval;

        _TimerTaskThreadCallback(int nTimeInterval) {
            timeInterval = nTimeInterval;
        }

        @Override
        public void run() {
            log("_TimerTaskThreadCallback - start run");
            // An interrupt during Thread.sleep ends the loop directly; an interrupt during _Sleep
            // sets the flag again, so the following Thread.sleep throws at once and the loop ends.
            while (!isInterrupted()) {
                if (getIBScanDevice() != null) {
                    if (m_bNeedClearPlaten == true)
                        m_bBlank = !m_bBlank;
                }

                _Sleep(timeInterval);

                try {
                    Thread.sleep(timeInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
            log("_TimerTaskThreadCallback - end run");
        }
    }

    // class - _InitializeDeviceThreadCallback
    class _InitializeDeviceThreadCallback extends Thread {
        private int devIndex;

        _InitializeDeviceThreadCallback(int nDevIndex) {
            devIndex = nDevIndex;
        }

        @Override
        public void run() {
            log("_InitializeDeviceThreadCallback - start run");
            try {
                // The flag covers the blocking open so that startFingerScan and the platen overlay
                // treat the device as not ready; it is cleared on both success and failure.
                m_bInitializing = true;
                // Blocks until the device is open; percentage progress arrives meanwhile through
                // scanDeviceInitProgress.
                IBScanDevice ibScanDeviceNew = getIBScan().openDevice(devIndex);
                setIBScanDevice(ibScanDeviceNew);
                m_bInitializing = false;
                if (ibScanDeviceNew != null) {
                    // If the thread was interrupted during the open (by onDestroy or a reconnect),
                    // the new device is closed again instead of starting a capture.
                    if (!this.isInterrupted()) {
                        log("_InitializeDeviceThreadCallback - ibScanDeviceNew != null");

                        // Buffers are sized from the preview view here on the background thread;
                        // OnMsg_DrawImage rebuilds them when the view size later differs.
                        int canvas_width = m_imgPreview.getWidth() - 20;
                        int canvas_height = m_imgPreview.getHeight() - 20;
                        m_BitmapImage = Bitmap.createBitmap(canvas_width, canvas_height, Bitmap.Config.ARGB_8888);
                        m_drawBuffer = new byte[canvas_width * canvas_height * 4];
                        OnMsg_CaptureSeqStart();
                    } else {
                        if (ibScanDeviceNew.isOpened()) {
                            ibScanDeviceNew.close();
                            setIBScanDevice(null);
                        }
                    }
                }
            } catch (IBScanException e) {
                log("_InitializeDeviceThreadCallback - error: " + e.getLocalizedMessage());
                m_bInitializing = false;

                // DEVICE_ACTIVE and USB20_REQUIRED only show their message; any other open failure
                // also offers the reconnect button.
                if  (e.getType().equals(IBScanException.Type.DEVICE_ACTIVE))  {
                    String message = getResources().getString(R.string.fingerprint_device_error_203);
                    sendError(message);
                    changeColorOnUiThread(Color.RED, Color.WHITE);
                    _SetStatusBarMessage(message);
                }
                else if (e.getType().equals(IBScanException.Type.USB20_REQUIRED)) {
                    String message = getResources().getString(R.string.fingerprint_device_error_209);
                    changeColorOnUiThread(Color.RED, Color.WHITE);
                    sendError(message);
                    _SetStatusBarMessage(message);
                }
                else {
                    String message = getResources().getString(R.string.fingerprint_device_init_fail);
                    changeColorOnUiThread(Color.RED, Color.WHITE);
                    _SetStatusBarMessage(message);
                    sendError(message);
                    showReconnectButton();
                }
                // Marks this thread interrupted as it ends, so isInterrupted on the finished
                // thread object reads true.
                Thread.currentThread().interrupt();
            }
        }
    }

    private void OnMsg_SetStatusBarMessage(final String msg) {
        // Posts to the UI thread a call that itself posts again, so the text lands one message
        // later than a direct _SetStatusBarMessage.
        runOnUiThread(() -> _SetStatusBarMessage(msg));
    }

    /**
     * Beep codes run on the UI thread; the beep methods sleep between pulses, so each one holds
     * that thread for its length.
     */
    private void OnMsg_Beep(final int beepType) {
        runOnUiThread(() -> {
            switch (beepType) {
                case __BEEP_FAIL__:
                    _BeepFail();
                    break;
                case __BEEP_SUCCESS__:
                    _BeepSuccess();
                    break;

                case __BEEP_OK__:
                    _BeepOk();
                    break;
                case __BEEP_DEVICE_COMMUNICATION_BREAK__:
                    _BeepDeviceCommunicationBreak();
                    break;
            }
        });
    }

    /**
     * Builds the step list for the FINGER mode and starts the first step. Modes: 1 one flat
     * finger, 10 one roll, 3 two flat, 5 three flat, 7 four flat; 2, 4, 6 and 8 are 1, 2, 3 and 4
     * flat fingers followed by a thumb; 11 and 12 ten single fingers flat or rolled; 9 left four,
     * right four and both thumbs. An unknown mode leaves the list empty, so the next step call
     * ends at once.
     */
    private void OnMsg_CaptureSeqStart() {
        runOnUiThread(() -> {
            if (getIBScanDevice() == null) {
                log("OnMsg_CaptureSeqStart - device is null");
                return;
            }

            String hand = getHandToRead();

            // The mode and finger codes are read from the intent here rather than in initUIFields,
            // so each restart of the sequence reads them again.
            FINGER = getIntent().getIntExtra("finger", -1);
            FINGER_NAME = getIntent().getStringArrayExtra("fingerName");

            // Clears the previous list so that a reconnect does not append duplicate steps.
            m_vecCaptureSeq.clear();

            if (FINGER == 1) {
                String message2 = getResources().getString(R.string.fingerprint_hold_finger);

                totalFingersToRead = 1;

                // A first finger code of "tfl" or "tfr" switches the prompt to the thumb wording;
                // OnMsg_CaptureSeqNext also looks for the thumb text in a prompt to show the thumb
                // picture.
                if (FINGER_NAME != null && (FINGER_NAME[0].equals("tfl") || FINGER_NAME[0].equals("tfr"))) {
                    _AddCaptureSeqVector(String.format(Locale.getDefault(), getString(R.string.fingerprint_thumb), hand), message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Unknown");

                } else {
                    _AddCaptureSeqVector(getResources().getQuantityString(R.plurals.fingerprint_num_fingers, 1, hand), message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Unknown");
                }
            }

            if (FINGER == 10) {
                String message2 = getResources().getString(R.string.fingerprint_roll_finger);

                totalFingersToRead = 1;
                _AddCaptureSeqVector(getResources().getQuantityString(R.plurals.fingerprint_num_fingers, 1, hand), message2, ImageType.ROLL_SINGLE_FINGER, 1, "SRF_Unknown");
            }

            if (FINGER == 3) {
                String message = getResources().getQuantityString(R.plurals.fingerprint_num_fingers, 2, 2, hand);
                String message2 = getResources().getString(R.string.fingerprint_hold_fingers);

                totalFingersToRead = 2;
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_TWO_FINGERS, 2, "TFF_Unknown");
            }

            if (FINGER == 5) {
                String message = getResources().getQuantityString(R.plurals.fingerprint_num_fingers, 2, 3, hand);
                String message2 = getResources().getString(R.string.fingerprint_hold_fingers);

                totalFingersToRead = 3;
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_THREE_FINGERS, 3, "ThFF_Unknown");
            }

            // totalFingersToRead counts fingers across all steps, not steps: mode 2 has two
            // one-finger steps, and modes 4, 6 and 8 give 3, 4 and 5.
            if (FINGER == 2) {
                String message = getResources().getQuantityString(R.plurals.fingerprint_num_fingers, 1, hand);
                String message2 = getResources().getString(R.string.fingerprint_hold_finger);

                totalFingersToRead = 2;
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Unknown");

                _AddCaptureSeqVector(String.format(Locale.getDefault(), getString(R.string.fingerprint_thumb), hand), message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Unknown");

            }

            if (FINGER == 4) {
                String message = getResources().getQuantityString(R.plurals.fingerprint_num_fingers, 2, 2, hand);
                String message2 = getResources().getString(R.string.fingerprint_hold_fingers);

                totalFingersToRead = 3;
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_TWO_FINGERS, 2, "TFF_Unknown");

                _AddCaptureSeqVector(String.format(Locale.getDefault(), getString(R.string.fingerprint_thumb), hand), message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Unknown");

            }

            if (FINGER == 6) {
                String message = getResources().getQuantityString(R.plurals.fingerprint_num_fingers, 2, 3, hand);
                String message2 = getResources().getString(R.string.fingerprint_hold_fingers);

                totalFingersToRead = 4;
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_THREE_FINGERS, 3, "ThFF_Unknown");

                _AddCaptureSeqVector(String.format(Locale.getDefault(), getString(R.string.fingerprint_thumb), hand), message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Unknown");

            }

            // Ten one-finger steps, right hand thumb to little finger, then left hand in the same
            // order; the paths must follow that order because saves use fingersRead.
            if (FINGER == 11) {
                String message2 = getResources().getString(R.string.fingerprint_hold_fingers);

                totalFingersToRead = 10;
                String message = getResources().getString(R.string.fingerprint_right_thumb);
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Right_Thumb");
                message = getResources().getString(R.string.fingerprint_right_index);
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Right_Index");
                message = getResources().getString(R.string.fingerprint_right_middle_finger);
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Right_Middle");
                message = getResources().getString(R.string.fingerprint_right_ring_finger);
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Right_Ring");
                message = getResources().getString(R.string.fingerprint_right_little_finger);
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Right_Little");
                message = getResources().getString(R.string.fingerprint_left_thumb);
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Left_Thumb");
                message = getResources().getString(R.string.fingerprint_left_index);
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Left_Index");
                message = getResources().getString(R.string.fingerprint_left_middle_finger);
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Left_Middle");
                message = getResources().getString(R.string.fingerprint_left_ring_finger);
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Left_Ring");
                message = getResources().getString(R.string.fingerprint_left_little_finger);
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_SINGLE_FINGER, 1, "SFF_Left_Little");

            }

            if (FINGER == 12) {
                String message2 = getResources().getString(R.string.fingerprint_roll_finger);

                totalFingersToRead = 10;
                String message = getResources().getString(R.string.fingerprint_right_thumb);
                _AddCaptureSeqVector(message, message2, ImageType.ROLL_SINGLE_FINGER, 1, "SFF_Right_Thumb");
                message = getResources().getString(R.string.fingerprint_right_index);
                _AddCaptureSeqVector(message, message2, ImageType.ROLL_SINGLE_FINGER, 1, "SFF_Right_Index");
                message = getResources().getString(R.string.fingerprint_right_middle_finger);
                _AddCaptureSeqVector(message, message2, ImageType.ROLL_SINGLE_FINGER, 1, "SFF_Right_Middle");
                message = getResources().getString(R.string.fingerprint_right_ring_finger);
                _AddCaptureSeqVector(message, message2, ImageType.ROLL_SINGLE_FINGER, 1, "SFF_Right_Ring");
                message = getResources().getString(R.string.fingerprint_right_little_finger);
                _AddCaptureSeqVector(message, message2, ImageType.ROLL_SINGLE_FINGER, 1, "SFF_Right_Little");
                message = getResources().getString(R.string.fingerprint_left_thumb);
                _AddCaptureSeqVector(message, message2, ImageType.ROLL_SINGLE_FINGER, 1, "SFF_Left_Thumb");
                message = getResources().getString(R.string.fingerprint_left_index);
                _AddCaptureSeqVector(message, message2, ImageType.ROLL_SINGLE_FINGER, 1, "SFF_Left_Index");
                message = getResources().getString(R.string.fingerprint_left_middle_finger);
                _AddCaptureSeqVector(message, message2, ImageType.ROLL_SINGLE_FINGER, 1, "SFF_Left_Middle");
                message = getResources().getString(R.string.fingerprint_left_ring_finger);
                _AddCaptureSeqVector(message, message2, ImageType.ROLL_SINGLE_FINGER, 1, "SFF_Left_Ring");
                message = getResources().getString(R.string.fingerprint_left_little_finger);
                _AddCaptureSeqVector(message, message2, ImageType.ROLL_SINGLE_FINGER, 1, "SFF_Left_Little");
            }

            if (FINGER == 7) {
                String message2 = getResources().getString(R.string.fingerprint_hold_fingers);
                String message = getResources().getQuantityString(R.plurals.fingerprint_num_fingers, 2, 4, hand);
                totalFingersToRead = 4;
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_FOUR_FINGERS, 4, "4FF_Unknown");

            }

            if (FINGER == 8) {
                String message2 = getResources().getString(R.string.fingerprint_hold_fingers);
                String message = getResources().getQuantityString(R.plurals.fingerprint_num_fingers, 2, 4, hand);

                totalFingersToRead = 5;
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_FOUR_FINGERS, 4, "4FF_Unknown");
                _AddCaptureSeqVector(String.format(Locale.getDefault(), getString(R.string.fingerprint_thumb), hand), message2, ImageType.FLAT_SINGLE_FINGER, 1, "1FF_Unknown");
            }

            // Three steps that yield 4 + 4 + 2 = 10 split images, matching totalFingersToRead of
            // 10.
            if (FINGER == 9) {
                String message2 = getResources().getString(R.string.fingerprint_hold_fingers);
                totalFingersToRead = 10;
                String message = getResources().getString(R.string.fingerprint_four_left_fingers);
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_FOUR_FINGERS, 4, "4FF_Left_4_Fingers");
                message = getResources().getString(R.string.fingerprint_four_right_fingers);
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_FOUR_FINGERS, 4, "4FF_Right_4_Fingers");
                message = getResources().getString(R.string.fingerprint_two_thumbs);
                _AddCaptureSeqVector(message, message2, ImageType.FLAT_TWO_FINGERS, 2, "TFF_2_Thumbs");
            }

            // A missing "finger" extra ends the activity with an error result; every other mode
            // goes on to the first step, even when no step was added.
            if (FINGER == -1) {
                log("OnMsg_CaptureSeqStart - invalid parameters");

                totalFingersToRead = 0;

                String errorMessage = getResources().getString(R.string.fingerprint_num_fingers_fail);
                sendError(errorMessage);
                finish();
            } else {
                log("OnMsg_CaptureSeqStart::OnMsg_CaptureSeqNext");
                OnMsg_CaptureSeqNext();
            }
        });
    }

    /**
     * Shows the hand picture for "left" or "right" and makes visible each finger overlay whose
     * code is listed for that hand; codes for the other hand are ignored. Any other hand text, or
     * null codes, shows a generic picture. Overlays not listed keep their current visibility.
     */
    private void showFingersToScan(String[] fingerType, String hand){
        runOnUiThread(() -> {
            mBinding.image6.setVisibility(View.INVISIBLE);

            if (hand.equals(getResources().getString(R.string.fingerprint_hand_left)) && fingerType != null) {
                mBinding.image1.setImageDrawable(getResources().getDrawable(R.drawable.left_base));

                for (String f : fingerType) {
                    switch (f) {
                        case "ifl":
                            mBinding.image5.setVisibility(View.VISIBLE);
                            mBinding.image5.setImageDrawable(getResources().getDrawable(R.drawable.left_index));
                            break;
                        case "mfl":
                            mBinding.image3.setVisibility(View.VISIBLE);
                            mBinding.image3.setImageDrawable(getResources().getDrawable(R.drawable.left_middle));
                            break;
                        case "rfl":
                            mBinding.image4.setVisibility(View.VISIBLE);
                            mBinding.image4.setImageDrawable(getResources().getDrawable(R.drawable.left_ring));
                            break;
                        case "lfl":
                            mBinding.image2.setVisibility(View.VISIBLE);
                            mBinding.image2.setImageDrawable(getResources().getDrawable(R.drawable.left_littlefinger));
                            break;
                    }
                }
            } else if (hand.equals(getResources().getString(R.string.fingerprint_hand_right)) && fingerType != null) {
                mBinding.image1.setImageDrawable(getResources().getDrawable(R.drawable.right_base));
                for (String f : fingerType) {
                    switch (f) {
                        case "ifr":
                            mBinding.image5.setVisibility(View.VISIBLE);
                            mBinding.image5.setImageDrawable(getResources().getDrawable(R.drawable.right_index));
                            break;
                        case "mfr":
                            mBinding.image3.setVisibility(View.VISIBLE);
                            mBinding.image3.setImageDrawable(getResources().getDrawable(R.drawable.right_middle));
                            break;
                        case "rfr":
                            mBinding.image4.setVisibility(View.VISIBLE);
                            mBinding.image4.setImageDrawable(getResources().getDrawable(R.drawable.right_ring));
                            break;
                        case "lfr":
                            mBinding.image2.setVisibility(View.VISIBLE);
                            mBinding.image2.setImageDrawable(getResources().getDrawable(R.drawable.right_littlefinger));
                            break;
                    }
                }
            } else {
                mBinding.image1.setImageDrawable(getResources().getDrawable(R.drawable.right_hands_finger_1));
            }
        });
    }

    /**
     * Runs directly rather than through runOnUiThread; its caller is already on the UI thread. It
     * hides the five hand images and shows the thumb, using the left thumb only for the left-hand
     * text and the right thumb for everything else, including both hands.
     */
    private void showExtraFinger(String hand) {
        mBinding.image1.setVisibility(View.INVISIBLE);
        mBinding.image2.setVisibility(View.INVISIBLE);
        mBinding.image3.setVisibility(View.INVISIBLE);
        mBinding.image4.setVisibility(View.INVISIBLE);
        mBinding.image5.setVisibility(View.INVISIBLE);
        mBinding.image6.setVisibility(View.VISIBLE);
        if (hand.equals(getResources().getString(R.string.fingerprint_hand_left)))
            mBinding.image6.setImageDrawable(getResources().getDrawable(R.drawable.thumb_left));
        else {
            mBinding.image6.setImageDrawable(getResources().getDrawable(R.drawable.thumb_right));
        }
    }

    /**
     * Maps HAND to display text: 1 both hands, 2 left, 3 right; index 0 holds null.
     */
    private String getHandToRead() {
        String[] HANDS = new String[]{null,
                getResources().getString(R.string.fingerprint_hand_both),
                getResources().getString(R.string.fingerprint_hand_left),
                getResources().getString(R.string.fingerprint_hand_right)};

        return HANDS[HAND];
    }

    /**
     * Advances to the next step and starts its capture. It resets the blink phase and quality
     * states, increments the step, and past the end sets it to -1 and stops. For a list of two
     * steps, calls move the step from -1 to 0, then 1, and the third call resets it to -1.
     */
    private void OnMsg_CaptureSeqNext() {
        log("OnMsg_CaptureSeqNext - Step " + (m_nCurrentCaptureStep + 1));
        changeColorOnUiThread(Color.GREEN, Color.BLACK);

        runOnUiThread(() -> {
            if (getIBScanDevice() == null)
                return;

            m_bBlank = false;
            for (int i = 0; i < 4; i++)
                m_FingerQuality[i] = FingerQualityState.FINGER_NOT_PRESENT;

            m_nCurrentCaptureStep++;
            log("Capture Seq no OnMsg_CaptureSeqNext: " + m_nCurrentCaptureStep);
            if (m_nCurrentCaptureStep >= m_vecCaptureSeq.size()) {
                m_nCurrentCaptureStep = -1;
                log("OnMsg_CaptureSeqNext - stop no more steps ");
                return;
            }

            try {
                // From the second step on it pauses 500 ms and clears the overlay text before the
                // next prompt.
                if (m_nCurrentCaptureStep > 0) {
                    _Sleep(500);
                    m_strImageMessage = "";
                }
                CaptureInfo sParam = m_vecCaptureSeq.elementAt(m_nCurrentCaptureStep);

                // The picture choice depends on whether the prompt contains the thumb text, so
                // prompts built from other strings always show the finger overlays.
                if (sParam.PreCaptureMessage.contains(getResources().getString(R.string.finger_thumb))) {
                    showExtraFinger(getHandToRead());
                } else {
                    showFingersToScan(FINGER_NAME, getHandToRead());
                }
                ImageResolution imageResolution = ImageResolution.RESOLUTION_500;
                // Checks the step's image type at 500 resolution; if unsupported it reports an
                // error and ends the sequence without capturing.
                if (!getIBScanDevice().isCaptureAvailable(sParam.ImageType, imageResolution)) {
                    log("OnMsg_CaptureSeqNext - isCaptureAvailable FALSE");
                    String errorMessage = getResources().getString(R.string.fingerprint_option_chose_unavaliable);
                    _SetStatusBarMessage(errorMessage);
                    sendError(errorMessage);
                    m_nCurrentCaptureStep = -1;
                    return;
                }
                // The last argument is passed through to the library unchanged; after the call the
                // prompt, status text and current image type are recorded for the overlays and the
                // platen callback.
                getIBScanDevice().beginCaptureImage(sParam.ImageType, imageResolution, 7);
                m_strImageMessage = sParam.PreCaptureMessage;
                _SetStatusBarMessage(getResources().getString(R.string.fingerprint_progress_confirmationfingerprint));
                _SetImageMessage(m_strImageMessage);
                m_ImageType = sParam.ImageType;
            } catch (IBScanException e) {
                log("OnMsg_CaptureSeqNext - ERROR: " + e.getLocalizedMessage());
                changeColorOnUiThread(Color.RED, Color.WHITE);
                String errorMessage = getResources().getString(R.string.fingerprint_begin_error);
                sendError(errorMessage);
                e.printStackTrace();
                _SetStatusBarMessage(errorMessage);
                m_nCurrentCaptureStep = -1;
            }
        });
    }

    /**
     * After a capture warning, shows the exception type in red, records it as the result message
     * and offers the try-again button.
     */
    private void OnMsg_AskRecapture(final IBScanException exception) {
        log("OnMsg_AskRecapture");
        runOnUiThread(() -> {
            String errorMessage = String.format(Locale.getDefault(), getString(R.string.fingerprint_warning), exception.getType().toString());
            changeColorOnUiThread(Color.RED, Color.WHITE);
            OnMsg_SetStatusBarMessage(errorMessage);
            sendError(errorMessage);
            showTryAgainButton();
        });
    }

    /**
     * Reports the broken link, offers reconnect and releases the device. A RESOURCE_LOCKED release
     * posts this method again, which retries until release succeeds; after that the device is null
     * and later calls return at once.
     */
    private void OnMsg_DeviceCommunicationBreak() {
        log("OnMsg_DeviceCommunicationBreak");
        runOnUiThread(() -> {
            if (getIBScanDevice() == null)
                return;

            String errorMessage = getResources().getString(R.string.fingerprint_connection_broken);
            changeColorOnUiThread(Color.RED, Color.WHITE);
            _SetStatusBarMessage(errorMessage);
            sendError(errorMessage);
            showReconnectButton();

            try {
                _ReleaseDevice();
                OnMsg_Beep(__BEEP_DEVICE_COMMUNICATION_BREAK__);
                log("OnMsg_DeviceCommunicationBreak - device released");
            } catch (IBScanException ie) {
                if (ie.getType().equals(IBScanException.Type.RESOURCE_LOCKED)) {
                    log("OnMsg_DeviceCommunicationBreak - device locked");
                    OnMsg_DeviceCommunicationBreak();
                } else {
                    log("OnMsg_DeviceCommunicationBreak - error: " + ie.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Renders a preview or final frame into the bitmap, adds the overlays and shows it. It draws
     * nothing until the preview view and bitmap exist and the canvas size is positive.
     */
    private void OnMsg_DrawImage(final ImageData image) {
        runOnUiThread(() -> {
            if (m_imgPreview != null && m_BitmapImage != null) {
                Canvas canvas;
                int canvas_width = m_imgPreview.getWidth() - 20;
                int canvas_height = m_imgPreview.getHeight() - 20;

                if (canvas_height > 0 && canvas_width > 0) {
                    try {
                        // A resized preview gets a new bitmap and buffer so that the buffer length
                        // always equals the bitmap's byte size, as copyPixelsFromBuffer needs.
                        if (canvas_width != m_BitmapImage.getWidth() || canvas_height != m_BitmapImage.getHeight()) {
                            m_BitmapImage = Bitmap.createBitmap(canvas_width, canvas_height, Bitmap.Config.ARGB_8888);
                            m_drawBuffer = new byte[canvas_width * canvas_height * 4];
                        }
                        // Final and preview images differ only in one argument passed to
                        // generateDisplayImage; the others are identical.
                        if (image.isFinal) {
                            getIBScanDevice().generateDisplayImage(image.buffer, image.width, image.height, m_drawBuffer, canvas_width, canvas_height, (byte) 0xFF, 2, 2, true);
                        } else {
                            getIBScanDevice().generateDisplayImage(image.buffer, image.width, image.height, m_drawBuffer, canvas_width, canvas_height, (byte) 0xFF, 2, 0, true);
                        }
                    } catch (IBScanException e) {
                        // Failures are only printed; the copy below then shows whatever the buffer
                        // already held.
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    m_BitmapImage.copyPixelsFromBuffer(ByteBuffer.wrap(m_drawBuffer));
                    canvas = new Canvas(m_BitmapImage);
                    // Overlay order is text, platen frame, segment outlines, then roll line, so
                    // later overlays draw on top of earlier ones.
                    _DrawOverlay_ImageText();
                    _DrawOverlay_WarningOfClearPlaten(canvas, 0, 0, canvas_width, canvas_height);
                    _DrawOverlay_ResultSegmentImage(canvas, image, canvas_width, canvas_height);
                    _DrawOverlay_RollGuideLine(canvas, image, canvas_width, canvas_height);
                    m_imgPreview.setImageBitmap(m_BitmapImage);
                }
            }
        });
    }

    /**
     * Status colors change on the UI thread: yellow while waiting, green while capturing, red on
     * errors.
     */
    private void changeColorOnUiThread(int backgroundColor, int textColor) {
        runOnUiThread(() -> {
            m_txtStatusMessage.setBackgroundColor(backgroundColor);
            m_txtStatusMessage.setTextColor(textColor);
        });
    }

    /**
     * Interrupts any init thread still running and starts a new one for device index 0. The new
     * thread sets m_bInitializing itself; an interrupted old thread closes any device it opens.
     */
    private void reconnectFingerprintScanner() {
        log("reconnectFingerprintScanner");
        String message = getResources().getString(R.string.fingerprint_progress_pleasewait);
        OnMsg_SetStatusBarMessage(message);
        changeColorOnUiThread(Color.YELLOW, Color.BLACK);
        m_reconnectButton.setVisibility(View.GONE);

        if (mInitializeDeviceThread != null) {
            if (mInitializeDeviceThread.isAlive()) {
                if (!mInitializeDeviceThread.isInterrupted()) {
                    mInitializeDeviceThread.interrupt();
                }
            }
        }

        mInitializeDeviceThread = new _InitializeDeviceThreadCallback(0);
        mInitializeDeviceThread.start();
    }

    /**
     * Converts the image with the library's toBitmap and writes it as JPEG at quality 100 through
     * ImageUtils to the given path.
     */
    private void saveImageToFile(final ImageData image, String path) {
        log("saveImageToFile");
        final Bitmap imageBitmap = image.toBitmap();
        ImageUtils.save(imageBitmap, path,
                         Bitmap.CompressFormat.JPEG,100);
        Log.d(TAG, path);
    }

    // IBScanDeviceListener, IBScanListener
    @Override
    public void scanDeviceAttached(int nIndex) {
        log("scanDeviceAttached");
        // A newly attached scanner without permission triggers a request; the answer arrives in
        // scanDevicePermissionGranted.
        if (!m_ibScan.hasPermission(nIndex)) {
            m_ibScan.requestPermission(nIndex);
        }
    }

    @Override
    public void scanDeviceDetached(int nIndex) {
        log("scanDeviceDetached");
        // Only sets the error result; the activity stays open, and closing the device is left to
        // the communication-broken path or onDestroy.
        String errorMessage = getResources().getString(R.string.fingerprint_detached);
        sendError(errorMessage);
    }

    @Override
    public void scanDevicePermissionGranted(int nIndex, boolean bGranted) {
        String errorMessage = getResources().getString(R.string.fingerprint_permission_denied);
        // A refusal ends the screen with an error result; a grant opens the device through
        // reconnectFingerprintScanner.
        if (!bGranted) {
            log("scanDevicePermissionGranted: refused");
            sendError(errorMessage);
            finish();
        } else {
            log("scanDevicePermissionGranted::reconnectFingerprintScanner");
            reconnectFingerprintScanner();
        }
    }

    @Override
    public void deviceImagePreviewAvailable(IBScanDevice ibScanDevice, ImageData image) {
        // Every preview frame is redrawn; final images arrive through
        // deviceImageResultExtendedAvailable.
        OnMsg_DrawImage(image);
    }

    @Override
    public void scanDeviceCountChanged(int nDeviceCount) {
        log("scanDeviceCountChanged - " + nDeviceCount);

    }

    @Override
    public void scanDeviceInitProgress(int nIndex, int nProgressValue) {
        log("scanDeviceInitProgress - deviceIndex:" + nIndex + " - progressValue:" + nProgressValue);
        // Shows the open progress percentage in the status bar; at 100 the finger guide panel
        // becomes visible.
        OnMsg_SetStatusBarMessage(String.format(Locale.getDefault(), getString(R.string.fingerprint_init), nProgressValue));

        if (nProgressValue == 100) {
            runOnUiThread(() -> mBinding.fingers.setVisibility(View.VISIBLE));
        }
    }

    @Override
    public void scanDeviceOpenComplete(int paramInt, IBScanDevice paramIBScanDevice, IBScanException paramIBScanException) {
        log("scanDeviceOpenComplete - deviceIndex:" + paramInt);

        // Records the open-complete exception's text as the pending result message.
        String errorMessage = paramIBScanException.toString();
        sendError(errorMessage);
    }

    @Override
    public void deviceCommunicationBroken(IBScanDevice imbScanDevice) {
        log("deviceCommunicationBroken");
        OnMsg_DeviceCommunicationBreak();
    }

    @Override
    public void deviceFingerCountChanged(IBScanDevice ibScanDevice, FingerCountState fingerCountState) {

    }

    @Override
    public void deviceFingerQualityChanged(IBScanDevice ibScanDevice, FingerQualityState[] fingerQualityStates) {
        // Copies the states into the four-slot quality array, so at most four states fit;
        // OnMsg_CaptureSeqNext resets all four to not present.
        System.arraycopy(fingerQualityStates, 0, m_FingerQuality, 0, fingerQualityStates.length);
    }

    @Override
    public void deviceAcquisitionBegun(IBScanDevice ibScanDevice, ImageType imageType) {
        log("deviceAcquisitionBegun");
        // Only roll captures signal the start, with a short beep and the when-done prompt; flat
        // captures get no beep here.
        if (imageType.equals(ImageType.ROLL_SINGLE_FINGER)) {
            OnMsg_Beep(__BEEP_OK__);
            m_strImageMessage = getResources().getString(R.string.fingerprint_when_done);
            _SetImageMessage(m_strImageMessage);
        }
    }

    @Override
    public void deviceAcquisitionCompleted(IBScanDevice ibScanDevice, ImageType imageType) {
        log("deviceAcquisitionCompleted");
        // A roll gets a short beep here and its success beep with the result; flat captures get
        // the success beep now, plus the remove-finger prompt and acquisition status.
        if (imageType.equals(ImageType.ROLL_SINGLE_FINGER)) {
            OnMsg_Beep(__BEEP_OK__);
        } else {
            OnMsg_Beep(__BEEP_SUCCESS__);
            m_strImageMessage = getResources().getString(R.string.fingerprint_remove_finger);
            _SetImageMessage(m_strImageMessage);
            _SetStatusBarMessage(getResources().getString(R.string.fingerprint_acquisition));
        }
    }

    @Override
    public void deviceImageResultAvailable(IBScanDevice ibScanDevice, ImageData imageData, ImageType imageType, ImageData[] imageDatas) {

    }

    @Override
    public void deviceImageResultExtendedAvailable(IBScanDevice ibScanDevice, IBScanException exception, ImageData imageData, ImageType imageType, int splitImageCount, ImageData[] splitImages, SegmentPosition[] position) {
        log("deviceImageResultExtendedAvailable");

        // The roll success beep plays for clean and warning results alike, but not for errors.
        if ((exception == null || exception.getType().compareTo(IBScanException.Type.INVALID_PARAM_VALUE) > 0) &&
                imageType.equals(ImageType.ROLL_SINGLE_FINGER))
            OnMsg_Beep(__BEEP_SUCCESS__);

        if (m_bNeedClearPlaten) {
            m_bNeedClearPlaten = false;
        }

        // Setting the step to the list size makes the OnMsg_CaptureSeqNext call below run past the
        // end and reset it to -1, so nothing more is captured; the null check then returns before
        // saving.
        if (exception != null && exception.getType().compareTo(IBScanException.Type.INVALID_PARAM_VALUE) <= 0) {
            log("deviceImageResultExtendedAvailable - scan error - stop all steps");
            String errorMessage = String.format(Locale.getDefault(), getString(R.string.fingerprint_acquisition_fail), exception.getType().toString());
            changeColorOnUiThread(Color.RED, Color.WHITE);
            _SetStatusBarMessage(errorMessage);
            sendError(errorMessage);
            showReconnectButton();

            m_nCurrentCaptureStep = m_vecCaptureSeq.size();
        } else {
            // Warning and success results both keep the segment outlines, so the drawn image shows
            // where the fingers were found.
            m_nSegmentImageArrayCount = splitImageCount;
            m_SegmentPositionArray = position;

            if (exception != null) {
                log("deviceImageResultExtendedAvailable - scan error");
                String errorMessage = String.format(Locale.getDefault(), getString(R.string.fingerprint_acquisition_warning), exception.getType().toString());
                changeColorOnUiThread(Color.RED, Color.WHITE);
                _SetStatusBarMessage(errorMessage);
                sendError(errorMessage);
                OnMsg_DrawImage(imageData);
                // Returns without advancing or saving, so the same step stays current until the
                // try-again button resets the sequence.
                OnMsg_AskRecapture(exception);
                return;
            } else {
                _SetImageMessage("");
                _SetStatusBarMessage(getResources().getString(R.string.fingerprint_acquisition_success));
                log("deviceImageResultExtendedAvailable - scan ok");
            }
        }

        OnMsg_DrawImage(imageData);
        // The next step is posted before the saves run; saving happens on this callback's thread
        // while the new capture starts.
        OnMsg_CaptureSeqNext();
        if (exception != null)
            return;

        // Each split image goes to the next path while fingersRead is below totalFingersToRead,
        // and every split image counts. Mode 4 example: two split images go to paths 0 and 1, the
        // thumb to path 2; with three paths, fingersRead 3 then finishes with RESULT_OK.
        for (int nIndex = 0; splitImageCount != nIndex; nIndex++) {
            if (nIndex < splitImageCount && totalFingersToRead > fingersRead) {
                saveImageToFile(splitImages[nIndex], PATHS.get(fingersRead));
            }

            fingersRead++;
        }

        if (fingersRead == PATHS.size()) {
            log("deviceImageResultExtendedAvailable - fingersRead = paths size - finish");
            sendOK();
            finish();
        }
    }

    @Override
    public void devicePlatenStateChanged(IBScanDevice ibScanDevice, PlatenState platenState) {
        log("devicePlatenStateChanged");
        // Fingers left on the platen set the clear-platen flag and its warning text; once it is
        // empty again, the current step's prompt is restored if a step is active.
        m_bNeedClearPlaten = platenState.equals(PlatenState.HAS_FINGERS);

        if (platenState.equals(PlatenState.HAS_FINGERS)) {
            m_strImageMessage = getResources().getString(R.string.fingerprint_fingers_platen);
            _SetImageMessage(m_strImageMessage);
        } else {
            if (m_nCurrentCaptureStep >= 0) {
                CaptureInfo sParam = m_vecCaptureSeq.elementAt(m_nCurrentCaptureStep);
                m_strImageMessage = sParam.PreCaptureMessage;
                _SetImageMessage(m_strImageMessage);
            }
        }
    }

    @Override
    public void devicePressedKeyButtons(IBScanDevice ibScanDevice, int i) {

    }

    @Override
    public void deviceWarningReceived(IBScanDevice ibScanDevice, IBScanException e) {
        // Any device warning is shown in red, recorded as the result message and offers reconnect;
        // capture is not stopped here.
        log("deviceWarningReceived: " + e.getLocalizedMessage());
        String errorMessage = String.format(Locale.getDefault(), getString(R.string.fingerprint_warning_received), e.getType().toString());
        _SetStatusBarMessage(errorMessage);
        changeColorOnUiThread(Color.RED, Color.WHITE);
        sendError(errorMessage);
        showReconnectButton();
    }

    /**
     * Reopens the device and, once it is open, rebuilds and restarts the capture sequence.
     */
    private View.OnClickListener reconnectClickListener = view -> reconnectFingerprintScanner();

    /**
     * Resets the step to -1 and fingersRead to 0, so the next call restarts at the first step and
     * saves from the first path again; the existing step list is reused.
     */
    private View.OnClickListener tryAgainClickListener = view -> {
        log("Capture Step: " + m_nCurrentCaptureStep);
        m_nCurrentCaptureStep = -1;
        fingersRead = 0;
        m_tryAgainButton.setVisibility(View.GONE);
        OnMsg_CaptureSeqNext();
    };
}
