package com.garnemex.hungdh.cameraview;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garnemex.R;
import com.garnemex.Screens;
import com.garnemex.hungdh.helper.ResolutionPopUp;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrivio.hapscanscanner.PresenterScanner;
import com.solrivio.hapscanscanner.activities.SimpleDocumentScannerActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraViewActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void reset() {
        PresenterScanner.listOfBitmaps.clear();
        System.clearProperty("camera.frame");
        System.clearProperty("camera.sizes");
        ResolutionPopUp.Companion.dismissDialog();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static CameraViewActivity start() {
        Context c = RuntimeEnvironment.getApplication();
        Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        CameraViewActivity a = Robolectric.buildActivity(CameraViewActivity.class, launch).setup().get();
        idle(100);
        return a;
    }

    private void frame(Bitmap picture) throws Exception {
        File f = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("camera.frame", f.getPath());
    }

    /** Taps capture; returns the crop screen's intent. */
    private static Intent capture(Activity a) {
        a.findViewById(R.id.imageCapture).performClick();
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleDocumentScannerActivity.class.getName(), crop.getComponent().getClassName());
        return crop;
    }

    private static Bitmap photo(Intent crop) {
        return BitmapFactory.decodeFile(crop.getStringExtra("path"));
    }

    @Test
    public void captureSavesPhotoOpensCropAndCountsThePage() throws Exception {
        Bitmap page = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        new Canvas(page).drawRect(160, 60, 480, 420, paint);
        frame(page);
        CameraViewActivity a = start();
        Screens.save(a, "camera");
        Intent crop = capture(a);
        File file = new File(crop.getStringExtra("path"));
        assertEquals(new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "GarneMex/temp"), file.getParentFile());
        assertTrue(file.getName().matches("temp_\\d+\\.jpg"));
        Bitmap shot = photo(crop);
        assertEquals(1280, shot.getWidth());
        assertEquals(960, shot.getHeight());
        assertTrue(Color.red(shot.getPixel(640, 480)) > 240 && Color.red(shot.getPixel(100, 480)) < 90);

        PresenterScanner.listOfBitmaps.add(shot);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.constraintImagePreview).getVisibility());
        assertEquals("1", ((TextView) a.findViewById(R.id.textViewCaptureCount)).getText().toString());
        idle(0);
        Screens.save(a, "camera_captured");
    }

    @Test
    public void resolutionPopupOffersTableSizesAndTheChoiceIsKept() {
        System.setProperty("camera.sizes", "1600x1200,800x600,1024x768,1280x960");
        CameraViewActivity a = start();
        a.findViewById(R.id.imageHD).performClick();
        idle(0);
        RecyclerView list = ResolutionPopUp.Companion.getPopUpWindow().getContentView().findViewById(R.id.recyclerViewResolution);
        assertEquals(2, list.getChildCount());
        assertEquals("1M (1280 x 960)", ((TextView) list.getChildAt(0).findViewById(R.id.textViewResolution)).getText());
        assertEquals("768K (1024 x 768)", ((TextView) list.getChildAt(1).findViewById(R.id.textViewResolution)).getText());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.imageChecked).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.imageChecked).getVisibility());
        list.getChildAt(1).performClick();
        assertEquals(1024, a.getSharedPreferences("GarneMex", Context.MODE_PRIVATE).getInt("resolution_width", 0));
        assertEquals(1024, photo(capture(a)).getWidth());
        // Kept after a restart; a saved size the camera no longer offers falls back to the largest.
        assertEquals(768, photo(capture(start())).getHeight());
        System.setProperty("camera.sizes", "1280x960,1600x1200");
        a = start();
        assertEquals(1600, photo(capture(a)).getWidth());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.imageHD).getVisibility());
    }

    private static AlertDialog qrAlert(String text, String action) {
        idle(500);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(text, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertEquals(action, d.getButton(BUTTON_POSITIVE).getText().toString());
        d.getButton(BUTTON_POSITIVE).performClick();
        idle(0);
        return d;
    }

    private Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++)
            for (int y = 0; y < 300; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    @Test
    public void qrModeOpensUrlsAndCopiesText() throws Exception {
        CameraViewActivity a = start();
        String url = "https://example.com/page";
        frame(qr(url));
        RecyclerView options = a.findViewById(R.id.discretScrollView);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.cameraView).getVisibility());
        qrAlert(url, "Open URL");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());

        frame(qr("Invoice 42, paid"));
        qrAlert("Invoice 42, paid", "Copy");
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        assertEquals("Invoice 42, paid", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cameraView).getVisibility());
    }

    @Test
    public void closeDiscardsCapturesOnlyAfterConfirming() {
        CameraViewActivity a = start();
        Bitmap page = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        PresenterScanner.listOfBitmaps.add(page);
        a.findViewById(R.id.imageClose).performClick();
        assertFalse(a.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(page.isRecycled() && PresenterScanner.listOfBitmaps.isEmpty() && a.isFinishing());

        a = start();
        a.findViewById(R.id.imageClose).performClick();
        assertTrue(a.isFinishing());
    }
}
