/*
 * Drives CameraViewActivity under Robolectric after setting the camera.frame system property to a
 * PNG the test writes, and camera.sizes to comma-separated WxH sizes. Tests cover capturing a
 * page, choosing a resolution, reading QR codes and closing with or without pages. The static
 * bitmap list and both properties are cleared after each test so no state leaks between tests.
 */
package com.garnemex.hungdh.cameraview;

import android.app.Dialog;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.garnemex.R;
import com.garnemex.Screens;
import com.garnemex.hungdh.helper.ResolutionPopUp;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrivio.hapscanscanner.PresenterScanner;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.io.*;
import java.time.Duration;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.graphics.Bitmap.Config.ARGB_8888;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraViewActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After public void reset() {
        PresenterScanner.listOfBitmaps.clear();
        System.clearProperty("camera.frame");
        System.clearProperty("camera.sizes");
    }

    /**
     * Advances the main looper by simulated time, so posted and delayed tasks due by then run.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Builds the activity with the package's launch intent, then lets 100 ms of startup work run.
     */
    static CameraViewActivity start() {
        Context c = RuntimeEnvironment.getApplication();
        CameraViewActivity a = Robolectric.buildActivity(CameraViewActivity.class,
                c.getPackageManager().getLaunchIntentForPackage(c.getPackageName())).setup().get();
        idle(100);
        return a;
    }

    void frame(Bitmap picture) throws IOException {
        File f = tmp.newFile();
        try (OutputStream o = new FileOutputStream(f)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.setProperty("camera.frame", f.getPath());
    }

    /**
     * Returns the intent the click started; its path extra names the saved JPEG that size()
     * decodes.
     */
    static Intent capture(CameraViewActivity a) {
        a.findViewById(R.id.imageCapture).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    static String size(Intent crop) {
        Bitmap b = BitmapFactory.decodeFile(crop.getStringExtra("path"));
        return b.getWidth() + "x" + b.getHeight();
    }

    @Test public void capture() throws IOException {
        // first is copied before the red fill, so it stays a blank bitmap distinct from page.
        Bitmap page = Bitmap.createBitmap(64, 48, ARGB_8888), first = page.copy(ARGB_8888, false);
        page.eraseColor(Color.rgb(200, 40, 40));
        frame(page);
        CameraViewActivity a = start();
        Intent crop = capture(a);
        assertTrue(crop.getStringExtra("path").matches(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/GarneMex/temp/temp_\\d+\\.jpg"));
        // A 64x48 frame still gives a 1280x960 capture here; the centre pixel is checked with
        // loose bounds because JPEG shifts colours slightly.
        assertEquals("1280x960", size(crop));
        int px = BitmapFactory.decodeFile(crop.getStringExtra("path")).getPixel(640, 480);
        assertTrue(Color.red(px) > 180 && Color.green(px) < 60);
        PresenterScanner.listOfBitmaps.add(first);
        PresenterScanner.listOfBitmaps.add(page);
        // -1 is Activity.RESULT_OK; with two bitmaps in the list the counter reads 2 and the
        // preview shows the last one added.
        shadowOf(a).receiveResult(crop, -1, null);
        idle(0);
        Screens.save(a, "camera_two");
        assertEquals("2", ((TextView) a.findViewById(R.id.textViewCaptureCount)).getText().toString());
        assertSame(page, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imageCapturePreview)).getDrawable()).getBitmap());
    }

    @Test public void resolutionChoice() {
        System.setProperty("camera.sizes", "1600x1200,800x600,1024x768,1280x960");
        CameraViewActivity a = start();
        a.findViewById(R.id.imageHD).performClick();
        idle(0);
        RecyclerView list = ResolutionPopUp.Companion.getPopUpWindow().getContentView().findViewById(R.id.recyclerViewResolution);
        // Only two of the four offered sizes get rows, and the first row is the one marked as
        // checked.
        assertEquals(2, list.getChildCount());
        // The 768K in the label is 1024 x 768 = 786432 pixels divided by 1024.
        assertEquals("768K (1024 x 768)", ((TextView) list.getChildAt(1).findViewById(R.id.textViewResolution)).getText());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.imageChecked).getVisibility());
        list.getChildAt(1).performClick();
        // The choice is stored as resolution_width, so a newly started activity also captures at
        // 1024x768.
        assertEquals(1024, a.getSharedPreferences("GarneMex", 0).getInt("resolution_width", 0));
        assertEquals("1024x768", size(capture(a)));
        assertEquals("1024x768", size(capture(start())));
        // Once 1024x768 is no longer offered, the capture comes out at 1600x1200.
        System.setProperty("camera.sizes", "1280x960,1600x1200");
        assertEquals("1600x1200", size(capture(start())));
    }

    void code(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap p = Bitmap.createBitmap(300, 300, ARGB_8888);
        // Copies the QR matrix pixel by pixel: index i covers x = i % 300 and y = i / 300, so
        // 90000 steps fill the 300x300 bitmap.
        for (int i = 0; i < 90000; i++) p.setPixel(i % 300, i / 300, m.get(i % 300, i / 300) ? Color.BLACK : Color.WHITE);
        frame(p);
    }

    void qr(String text, String action) throws Exception {
        code(text);
        // Allows 500 ms for the new frame to be read before the latest dialog is checked.
        idle(500);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        Button b = d.getButton(BUTTON_POSITIVE);
        assertEquals(action, b.getText().toString());
        b.performClick();
        idle(0);
    }

    @Test public void qrCodes() throws Exception {
        // Starts the activity and selects the second item of discretScrollView before any code is
        // shown; scrolling back to item 0 at the end shows cameraView again and hides
        // codeScannerView.
        CameraViewActivity a = start();
        ((RecyclerView) a.findViewById(R.id.discretScrollView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        String url = "https://example.com/page";
        qr(url, "Open URL");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + url, view.getAction() + view.getData());
        qr("example.com/page", "Open URL");
        assertEquals("http://example.com/page", shadowOf(a).getNextStartedActivity().getDataString());
        Dialog shown = ShadowDialog.getLatestDialog();
        // While the activity is paused, a new code shown for a full second must not open another
        // dialog.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        code("Invoice 42");
        idle(1000);
        assertSame(shown, ShadowDialog.getLatestDialog());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        // After resuming, plain text offers Copy and ends up as the clipboard's first item.
        qr("Invoice 42", "Copy");
        assertEquals("Invoice 42", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        ((RecyclerView) a.findViewById(R.id.discretScrollView)).smoothScrollToPosition(0);
        idle(2000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cameraView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.codeScannerView).getVisibility());
    }

    @Test public void close() {
        CameraViewActivity a = start();
        PresenterScanner.listOfBitmaps.add(Bitmap.createBitmap(8, 8, ARGB_8888));
        a.findViewById(R.id.imageClose).performClick();
        // With a page in the list, closing asks first; confirming empties the list and finishes
        // the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(PresenterScanner.listOfBitmaps.isEmpty() && a.isFinishing());
        a = start();
        // With an empty list the same click finishes the activity at once, with no dialog button
        // pressed.
        a.findViewById(R.id.imageClose).performClick();
        assertTrue(a.isFinishing());
    }
}
