/*
 * Runs SimpleDocumentScannerActivity from a camera path and from a gallery pick. It checks that
 * dragging the CropView corners yields the straightened page, that a gallery image passes through
 * ProcessImageActivity into the given folder, and that cancelling ends with RESULT_CANCELED and
 * adds no pages.
 */
package com.solrivio.hapscanscanner.activities;

import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.view.View;
import com.garnemex.R;
import com.solrivio.hapscanscanner.PresenterScanner;
import com.solrivio.hapscanscanner.process.view.ProcessImageActivity;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.io.*;
import static android.app.Activity.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleDocumentScannerActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    // Four coloured quarters, drawn in perspective at QUAD.
    static final float[] QUAD = {60, 40, 330, 70, 310, 250, 80, 220};
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    @After public void reset() {
        PresenterScanner.listOfBitmaps.clear();
    }

    File picture() throws IOException {
        // The 2x2 page has one pixel per colour in COLORS order: red and green on top, blue and
        // yellow below.
        Bitmap page = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), pic = Bitmap.createBitmap(400, 300, page.getConfig());
        for (int i = 0; i < 4; i++) page.setPixel(i % 2, i / 2, COLORS[i]);
        Matrix m = new Matrix();
        m.setPolyToPoly(new float[]{0, 0, 2, 0, 2, 2, 0, 2}, 0, QUAD, 0, 4);
        // Drawing with no Paint samples without filtering, so each quarter of the warped page
        // keeps one solid colour.
        new Canvas(pic).drawBitmap(page, m, null);
        File f = tmp.newFile();
        try (OutputStream o = new FileOutputStream(f)) {
            pic.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    static SimpleDocumentScannerActivity start(String path, String folder) {
        // The fourth argument is true only for an empty path, and the gallery test relies on that
        // to reach the content picker.
        Intent i = SimpleDocumentScannerActivity.startScanner(RuntimeEnvironment.getApplication(), path, folder, path.isEmpty(), false);
        return Robolectric.buildActivity(SimpleDocumentScannerActivity.class, i).setup().get();
    }

    static void ended(SimpleDocumentScannerActivity a, int result) {
        assertTrue(a.isFinishing());
        assertEquals(result, shadowOf(a).getResultCode());
    }

    @Test public void cameraPhotoCrop() throws IOException {
        SimpleDocumentScannerActivity a = start(picture().getPath(), "");
        View v = a.findViewById(R.id.cropView);
        // Repeats CropView.fit, taking 48 as its two 24dp margins at density 1.
        float s = Math.min((v.getWidth() - 48) / 400f, (v.getHeight() - 48) / 300f);
        float left = (v.getWidth() - 400 * s) / 2, top = (v.getHeight() - 300 * s) / 2;
        for (int i = 0; i < 8; i += 2) {
            // Steps i = 0, 2, 4, 6 press the default corners (0,0), (400,0), (400,300), (0,300) in
            // turn and drag each to its QUAD point.
            v.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, left + (i % 6 > 0 ? 400 : 0) * s, top + (i > 3 ? 300 : 0) * s, 0));
            v.dispatchTouchEvent(obtain(0, 0, ACTION_MOVE, left + QUAD[i] * s, top + QUAD[i + 1] * s, 0));
        }
        a.findViewById(R.id.buttonConfirm).performClick();
        Bitmap out = PresenterScanner.listOfBitmaps.get(0);
        // 272x181 are QUAD's longest opposite edges rounded, as CropView.crop computes them.
        assertEquals(272, out.getWidth());
        assertEquals(181, out.getHeight());
        // Samples the centre of each quarter, at x 68 or 204 and y 45 or 135.
        for (int i = 0; i < 4; i++) assertEquals(COLORS[i], out.getPixel(68 + i % 2 * 136, 45 + i / 2 * 90));
        ended(a, RESULT_OK);
    }

    @Test public void galleryImageToFolder() throws IOException {
        File folder = tmp.newFolder();
        SimpleDocumentScannerActivity a = start("", folder.getPath());
        Intent pick = shadowOf(a).getNextStartedActivity();
        // An empty path opens a GET_CONTENT request for images before anything else.
        assertEquals(Intent.ACTION_GET_CONTENT + "image/*", pick.getAction() + pick.getType());
        shadowOf(a).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        a.findViewById(R.id.buttonConfirm).performClick();
        Intent process = shadowOf(a).getNextStartedActivity();
        ProcessImageActivity p = Robolectric.buildActivity(ProcessImageActivity.class, process).setup().get();
        p.findViewById(R.id.imgSave).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Joining the names makes a second file fail the match, so exactly one A<digits>.jpg must
        // exist.
        assertTrue(String.join(",", folder.list()).matches("A\\d+\\.jpg"));
        // Passes ProcessImageActivity's own result code back to the scanner, which then finishes
        // with RESULT_OK.
        shadowOf(a).receiveResult(process, shadowOf(p).getResultCode(), null);
        ended(a, RESULT_OK);
    }

    @Test public void cancel() throws IOException {
        SimpleDocumentScannerActivity a = start(picture().getPath(), "");
        a.findViewById(R.id.buttonCancel).performClick();
        ended(a, RESULT_CANCELED);
        assertTrue(PresenterScanner.listOfBitmaps.isEmpty());
    }
}
