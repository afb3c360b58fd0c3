/*
 * Checks that the combine screen stacks the bitmaps queued in the static
 * PresenterScanner.listOfBitmaps from top to bottom: a 400×300 red page over a 300×200 green one
 * must show as a 400×500 picture whose area to the right of the narrower green page, such as (350,
 * 400), is white.
 */
package com.solrivio.hapscanscanner.process.view;

import static org.junit.Assert.assertEquals;

import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;

import com.garnemex.Screens;
import com.solrivio.hapscanscanner.PresenterScanner;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CombineBitMapActivityTest {
    @After
    public void tearDown() {
        // The list is static, so it is emptied after each test to keep pages from leaking into the
        // next one.
        PresenterScanner.listOfBitmaps.clear();
    }

    @Test
    public void showsTheScansOneUnderAnother() throws Exception {
        PresenterScanner.listOfBitmaps.add(ProcessImageActivityTest.page(400, 300, Color.RED));
        PresenterScanner.listOfBitmaps.add(ProcessImageActivityTest.page(300, 200, Color.GREEN));
        CombineBitMapActivity a = Robolectric.buildActivity(CombineBitMapActivity.class).setup().get();
        ProcessImageActivityTest.idle();
        Screens.save(a, "combine");
        Bitmap shown = ((BitmapDrawable) a.imgView.getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
        assertEquals(500, shown.getHeight());
        // (200, 150) lies outside the red page's black quarter, which ends at 100×75.
        assertEquals(Color.RED, shown.getPixel(200, 150));
        assertEquals(Color.GREEN, shown.getPixel(200, 400));
        assertEquals(Color.WHITE, shown.getPixel(350, 400));
    }
}
