/*
 * Tests the page-processing screen: start() queues two coloured pages (800×600 red, 600×400 green,
 * each with a black top-left quarter) in the static PresenterScanner.listOfBitmaps, builds
 * ProcessImageActivity from newIntentInstance and drains the main looper, and tearDown empties the
 * list. The tests cover saving a new scan, where each page becomes a JPEG in a new folder,
 * DocumentActivity is started and the list is emptied. They also cover saving into an existing
 * document folder, which returns RESULT_OK instead, and how the page label and filter marks follow
 * the pager.
 */
package com.solrivio.hapscanscanner.process.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Environment;
import android.os.Looper;

import com.garnemex.Screens;
import com.solrivio.hapscanscanner.PresenterScanner;
import com.solrivio.hapscanscanner.document.DocumentActivity;
import com.solrivio.hapscanscanner.process.adapter.ProcessAdapter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProcessImageActivityTest {
    /**
     * Default Paint fills black, so each page gets a black rectangle over its top-left quarter;
     * CombineBitMapActivityTest reuses this helper and idle().
     */
    static Bitmap page(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        new Canvas(b).drawRect(0, 0, w / 4f, h / 4f, new Paint());
        return b;
    }

    private ProcessImageActivity start(boolean fromDocument, String folder) {
        PresenterScanner.listOfBitmaps.add(page(800, 600, Color.rgb(220, 40, 40)));
        PresenterScanner.listOfBitmaps.add(page(600, 400, Color.rgb(40, 160, 60)));
        ProcessImageActivity a = Robolectric.buildActivity(ProcessImageActivity.class,
                ProcessImageActivity.newIntentInstance(RuntimeEnvironment.getApplication(), fromDocument, folder)).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        PresenterScanner.listOfBitmaps.clear();
    }

    @Test
    public void saveWritesEveryPageStyledAndRotatedThenOpensDocument() throws Exception {
        ProcessImageActivity a = start(false, null);
        // Picks strip item 1 and rotates; both act only on the shown page 1, as the checks on the
        // saved second page below prove.
        a.rcView.getChildAt(1).performClick();
        idle();
        a.imgRotate.performClick();
        idle();
        Screens.save(a, "process_grey_rotated");
        a.imgSave.performClick();
        idle();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DocumentActivity.class.getName(), next.getComponent().getClassName());
        File folder = new File(next.getStringExtra("folder"));
        assertEquals(new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), PresenterScanner.FOLDER_NAME), folder.getParentFile());
        String[] names = folder.list();
        Arrays.sort(names);
        assertEquals(2, names.length);
        assertTrue(names[0].matches("A\\d+\\.jpg"));
        Bitmap first = BitmapFactory.decodeFile(folder + "/" + names[0]), second = BitmapFactory.decodeFile(folder + "/" + names[1]);
        assertEquals(600, first.getWidth());
        assertEquals(800, first.getHeight());
        int grey = first.getPixel(300, 400);
        // (300, 400) is the rotated page's centre: near-equal red and green means grey, and red
        // above 60 rules out the black corner.
        assertTrue(Math.abs(Color.red(grey) - Color.green(grey)) < 8 && Color.red(grey) > 60);
        // Clockwise maps (x, y) to (599 − y, x), so the black corner at x 0–199, y 0–149 lands at
        // x 450–599, y 0–199, and (560, 60) must be dark.
        assertTrue(Color.red(first.getPixel(560, 60)) < 60);
        // The second page keeps its 600×400 shape and its green, untouched by page 1's filter and
        // turn.
        assertEquals(400, second.getHeight());
        assertTrue(Color.green(second.getPixel(300, 200)) > 130 && Color.red(second.getPixel(300, 200)) < 70);
        // Saving also empties the shared list.
        assertTrue(PresenterScanner.listOfBitmaps.isEmpty());
    }

    @Test
    public void saveFromDocumentScreenReturnsOkIntoItsFolder() {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "doc");
        folder.mkdirs();
        ProcessImageActivity a = start(true, folder.getPath());
        a.imgSave.performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // With fromDocument true the screen returns RESULT_OK and starts nothing, and both pages
        // land in the given folder.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(2, folder.list().length);
    }

    @Test
    public void pageLabelAndFilterMarkFollowThePages() throws Exception {
        ProcessImageActivity a = start(false, null);
        ProcessAdapter strip = (ProcessAdapter) a.rcView.getAdapter();
        assertEquals("Page 1 of 2", a.textPageCount.getText().toString());
        assertEquals(Arrays.asList(1, 0, 0), strip.lstPosition);
        a.rcView.getChildAt(2).performClick();
        idle();
        assertEquals(Arrays.asList(0, 0, 1), strip.lstPosition);
        Screens.save(a, "process_bw");
        // Each page keeps its own filter: page 2 still has item 0 marked, while page 1 shows item
        // 2 chosen earlier, so for page index p the expected list is (p, 0, 1 − p).
        for (int p : new int[]{1, 0}) {
            a.viewPagerImageFilter.setCurrentItem(p, false);
            idle();
            assertEquals("Page " + (p + 1) + " of 2", a.textPageCount.getText().toString());
            assertEquals(Arrays.asList(p, 0, 1 - p), strip.lstPosition);
        }
        Screens.save(a, "process_page1");
    }
}
