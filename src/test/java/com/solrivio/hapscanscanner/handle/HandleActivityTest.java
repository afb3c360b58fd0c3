/*
 * Exercises the page-handling screen under Robolectric: setup writes three identical 600×400 white
 * JPEG pages with a dark top-left block into the external "Doc" folder, asks startHandle to open
 * page index 2, builds HandleActivity from the recorded intent and drains the main looper. One
 * test checks that rotate rewrites A2.jpg turned clockwise. The other draws on the signature pad,
 * cancels once and confirms once, checks that only the confirmed strokes reach the page's
 * lower-right area, and checks that back finishes the activity.
 */
package com.solrivio.hapscanscanner.handle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import com.garnemex.R;
import com.garnemex.Screens;
import java.io.*;
import java.nio.file.Files;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HandleActivityTest {
    private final File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("Doc");
    private final File a2 = new File(dir, "A2.jpg");
    private HandleActivity a;

    /** Opens the third of three white pages with a black top-left square. */
    @Before
    public void open() throws Exception {
        Bitmap b = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        // Writes a 100×100 block of zero ints (transparent black) at the top-left, so a turn can
        // be traced by where the dark block ends up.
        b.setPixels(new int[10000], 0, 100, 0, 0, 100, 100);
        for (int i = 0; i < 3; i++) {
            try (OutputStream o = new FileOutputStream(new File(dir, "A" + i + ".jpg"))) {
                b.compress(Bitmap.CompressFormat.JPEG, 95, o);
            }
        }
        Activity doc = Robolectric.buildActivity(Activity.class).setup().get();
        HandleActivity.startHandle(doc, 2, dir.getPath());
        // Robolectric records the intent that startHandle fires from the plain activity instead of
        // launching it, so the test builds HandleActivity from that intent.
        a = Robolectric.buildActivity(HandleActivity.class, shadowOf(doc).getNextStartedActivity()).setup().get();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAtPageRotatesClockwise() {
        assertEquals(2, a.viewPager.getCurrentItem());
        a.findViewById(R.id.imgRotate).performClick();
        idle();
        Bitmap b = BitmapFactory.decodeFile(a2.getPath());
        assertEquals(400, b.getWidth());
        assertEquals(600, b.getHeight());
        // Clockwise maps (x, y) to (399 − y, x), so the block at x 0–99, y 0–99 moves to x
        // 300–399, y 0–99, and (350, 50) must be dark.
        assertTrue(Color.green(b.getPixel(350, 50)) < 50);
    }

    @Test
    public void signCancelBack() throws Exception {
        byte[] before = Files.readAllBytes(a2.toPath());
        // -2 and -1 are AlertDialog's negative and positive button ids; the check at the start of
        // the second round proves the cancelled signature left A2.jpg unchanged.
        for (int button = -2; button < 0; button++) { // cancel, OK
            assertArrayEquals(before, Files.readAllBytes(a2.toPath()));
            a.findViewById(R.id.imgSign).performClick();
            idle();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            View pad = ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
            int w = pad.getWidth(), h = pad.getHeight();
            for (int x = 1; x < 10; x++) {
                // Draws a zigzag: action 0 (down) at (w/10, 3h/4), then action 2 (move) points up
                // to 9w/10, at h/4 for even x and 3h/4 for odd x.
                pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, x == 1 ? 0 : 2, w * x / 10, h * (1 + x % 2 * 2) / 4, 0));
            }
            d.getButton(button).performClick();
            idle();
        }
        Bitmap b = BitmapFactory.decodeFile(a2.getPath());
        int in = 0, out = 0;
        for (int p = 0; p < 240000; p++) {
            int x = p % 600, y = p / 600;
            // Columns 0–99 are skipped because they hold the dark block, and the threshold allows
            // for JPEG noise; every other dark pixel must fall in the lower-right area x > 360, y
            // > 260.
            if (x > 99 && Color.green(b.getPixel(x, y)) < 100) {
                if (x > 360 && y > 260) in++; else out++;
            }
        }
        assertTrue(in > 300);
        assertEquals(0, out);
        Screens.save(a, "handle_sign");
        a.findViewById(R.id.imgBack).performClick();
        idle();
        assertTrue(a.isFinishing());
    }
}
