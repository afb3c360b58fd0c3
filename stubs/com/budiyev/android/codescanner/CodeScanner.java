// Stand-in for the budiyev code scanner: decodes the picture the camera sees (System property camera.frame) with ZXing.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.*;

public final class CodeScanner {
    public static final int CAMERA_BACK = -1;
    public static final List<BarcodeFormat> ALL_FORMATS = Arrays.asList(BarcodeFormat.values());
    private static final long FRAME_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Runnable frame = this::decodeFrame;
    private final CodeScannerView view;
    private List<BarcodeFormat> formats = ALL_FORMATS;
    private DecodeCallback callback;
    private boolean previewing;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
    }

    // One camera and single scans; a still picture needs no focus or flash.
    public void setCamera(int camera) {}
    public void setAutoFocusMode(AutoFocusMode mode) {}
    public void setAutoFocusEnabled(boolean enabled) {}
    public void setFlashEnabled(boolean enabled) {}
    public void setFormats(List<BarcodeFormat> formats) { this.formats = formats; }
    public void setScanMode(ScanMode scanMode) {}
    public void setDecodeCallback(DecodeCallback callback) { this.callback = callback; }

    // Decodes a frame interval later, and each frame till found.
    public void startPreview() {
        previewing = true;
        view.show(picture());
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_INTERVAL_MS);
    }

    public void releaseResources() {
        previewing = false;
        handler.removeCallbacks(frame);
        view.show(null);
    }

    private void decodeFrame() {
        if (!previewing) return;
        Result result = decode(picture());
        previewing = result == null;
        if (previewing) handler.postDelayed(frame, FRAME_INTERVAL_MS);
        // onDecoded runs on the main looper here, whereas the library calls it from its decoding
        // thread.
        if (result != null && callback != null) callback.onDecoded(result);
    }

    private static Bitmap picture() {
        try {
            // A camera.frame file that is missing or not an image gives null: the view goes blank
            // and decoding tries again one interval later.
            byte[] b = Files.readAllBytes(new File(System.getProperty("camera.frame", "")).toPath());
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } catch (IOException e) {
            return null;
        }
    }

    private Result decode(Bitmap bitmap) {
        view.show(bitmap);
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
