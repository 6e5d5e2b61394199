/*
 * Runs a capture loop on the main thread while the screen is resumed. onResume starts the camera,
 * and capture then re-posts itself every interval, taking a picture only when none is still
 * pending. Each picture's bytes go to a single background thread, which decodes them with ZXing
 * and posts the outcome back to the main looper. There, the pending marker is cleared and the
 * first code found is delivered once. The three state fields are read and written only on the main
 * thread.
 */
package com.dornevan.barcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.cameraview.CameraView;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans a barcode or QR code with the back camera: while the screen is shown it takes a picture
 * every {@link #CAPTURE_INTERVAL_MS} ms and decodes it with ZXing. The first code found is returned
 * with result code {@link CommonStatusCodes#SUCCESS} and the {@link Barcode} in extra
 * {@link #BARCODE_OBJECT}. Leaving with back returns no data.
 */
public class BarcodeCaptureActivity extends AppCompatActivity {

    /** Extra of the result that holds the {@link Barcode} read. */
    public static final String BARCODE_OBJECT = "Barcode";

    private static final String TAG = "BarcodeCaptureActivity";
    /**
     * Request code that onRequestPermissionsResult matches to tell the camera request from any
     * other.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;
    /** Time between two pictures. */
    private static final long CAPTURE_INTERVAL_MS = 1500;
    /** A picture not delivered within this time no longer holds the next one back. */
    private static final long CAPTURE_TIMEOUT_MS = 5000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so pictures are decoded one at a time in the order they arrive, and
     * onDestroy can stop all of them at once.
     */
    private final ExecutorService mDecoder = Executors.newSingleThreadExecutor();
    private final Runnable mCaptureRunnable = this::capture;
    private CameraView mCameraView;
    /**
     * Guards start and stop so the camera view is started once per resume. capture also checks it
     * so a stray tick after pause does nothing.
     */
    private boolean mCameraStarted;
    /**
     * Time the pending picture was requested, or 0 when no picture is pending.
     */
    private long mCaptureStartedAt;
    /**
     * Once true, capture returns without re-posting itself, which ends the loop for good.
     */
    private boolean mDelivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCameraView = new CameraView(this);
        mCameraView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mCameraView);
        mCameraView.setAutoFocus(true);
        mCameraView.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        mCameraView.addCallback(new CameraView.Callback() {
            @Override
            public void onPictureTaken(CameraView cameraView, byte[] data) {
                mDecoder.execute(() -> decode(data));
            }
        });
        // When permission is already granted, nothing starts here: onResume, which follows
        // onCreate, starts the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_HANDLE_CAMERA_PERM) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                // Refusal closes the screen without setting a result, so the caller gets no
                // barcode.
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    @Override
    protected void onPause() {
        // Removes the queued tick before stopping the camera. The decode thread can still post a
        // result after this, and deliver accepts it while the screen is not finishing.
        mHandler.removeCallbacks(mCaptureRunnable);
        if (mCameraStarted) {
            mCameraView.stop();
            mCameraStarted = false;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops pictures still queued and interrupts the one being decoded.
        mDecoder.shutdownNow();
        super.onDestroy();
    }

    private void startCamera() {
        if (!mCameraStarted) {
            mCameraView.start();
            mCameraStarted = true;
            // Clears any marker left from before the pause, so the first tick takes a picture at
            // once.
            mCaptureStartedAt = 0;
            mHandler.postDelayed(mCaptureRunnable, CAPTURE_INTERVAL_MS);
        }
    }

    /** Takes the next picture, unless one is still on its way; then plans the following one. */
    private void capture() {
        if (!mCameraStarted || mDelivered) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Example: a picture taken at 10000 ms is still pending on the tick at 11500 (1500 ms, not
        // over 5000), so that tick is skipped. If it never comes back, the tick at 16000 (6000 ms)
        // takes a new one.
        if (mCaptureStartedAt == 0 || now - mCaptureStartedAt > CAPTURE_TIMEOUT_MS) {
            mCaptureStartedAt = now;
            try {
                mCameraView.takePicture();
            } catch (RuntimeException e) {
                Log.e(TAG, "takePicture", e);
                // The picture was never requested, so the marker is cleared and the next tick
                // retries instead of waiting out the timeout.
                mCaptureStartedAt = 0;
            }
        }
        // Re-posted whether or not a picture was taken, so the loop keeps running until pause or
        // delivery.
        mHandler.postDelayed(mCaptureRunnable, CAPTURE_INTERVAL_MS);
    }

    /** Decodes one picture (background thread); a code found is handed back on the main thread. */
    private void decode(byte[] jpeg) {
        Barcode barcode = BarcodeDecoder.decode(jpeg);
        mHandler.post(() -> {
            // Cleared even when nothing was read, so the next tick can take a new picture without
            // waiting for the timeout.
            mCaptureStartedAt = 0;
            if (barcode != null) {
                deliver(barcode);
            }
        });
    }

    /** Returns the first code read to the caller. */
    private void deliver(Barcode barcode) {
        // More than one decoded picture can be posted before the screen closes; only the first is
        // returned.
        if (mDelivered || isFinishing()) {
            return;
        }
        mDelivered = true;
        Intent data = new Intent();
        data.putExtra(BARCODE_OBJECT, barcode);
        setResult(CommonStatusCodes.SUCCESS, data);
        finish();
    }

    /**
     * Reads the code of a picture with ZXing and copies it into a vision {@link Barcode}.
     */
    static final class BarcodeDecoder {

        private BarcodeDecoder() {
        }

        /** The code in the JPEG picture, or null when there is none. */
        static Barcode decode(byte[] jpeg) {
            Bitmap bitmap = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel: a 1920×1080 picture needs 2,073,600 ints, about 8.3 MB. The
            // bitmap is recycled as soon as its pixels are copied.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            bitmap.recycle();

            // With no format hint, MultiFormatReader tries every format it supports. TRY_HARDER
            // spends more time per picture in exchange for finding more codes.
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            MultiFormatReader reader = new MultiFormatReader();
            try {
                Result result = reader.decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
                return toBarcode(result);
            } catch (ReaderException e) {
                return null;
            }
        }

        private static Barcode toBarcode(Result decoded) {
            Barcode barcode = new Barcode();
            // Both values are the decoded text, and valueFormat is always TEXT, whatever the
            // content looks like.
            barcode.rawValue = decoded.getText();
            barcode.displayValue = decoded.getText();
            barcode.rawBytes = decoded.getRawBytes();
            barcode.format = toVisionFormat(decoded.getBarcodeFormat());
            barcode.valueFormat = Barcode.TEXT;
            ResultPoint[] points = decoded.getResultPoints();
            if (points != null) {
                // Points are in the picture's pixel coordinates, rounded to the nearest pixel.
                // Their number is whatever ZXing reports for the format.
                barcode.cornerPoints = new Point[points.length];
                for (int i = 0; i < points.length; i++) {
                    barcode.cornerPoints[i] = new Point(Math.round(points[i].getX()), Math.round(points[i].getY()));
                }
            }
            return barcode;
        }

        private static int toVisionFormat(BarcodeFormat format) {
            switch (format) {
                case AZTEC:
                    return Barcode.AZTEC;
                case CODABAR:
                    return Barcode.CODABAR;
                case CODE_39:
                    return Barcode.CODE_39;
                case CODE_93:
                    return Barcode.CODE_93;
                case CODE_128:
                    return Barcode.CODE_128;
                case DATA_MATRIX:
                    return Barcode.DATA_MATRIX;
                case EAN_8:
                    return Barcode.EAN_8;
                case EAN_13:
                    return Barcode.EAN_13;
                case ITF:
                    return Barcode.ITF;
                case PDF_417:
                    return Barcode.PDF417;
                case UPC_A:
                    return Barcode.UPC_A;
                case UPC_E:
                    return Barcode.UPC_E;
                case QR_CODE:
                    return Barcode.QR_CODE;
                default:
                    // A format vision has no constant for (MaxiCode, RSS).
                    return 0;
            }
        }
    }
}
