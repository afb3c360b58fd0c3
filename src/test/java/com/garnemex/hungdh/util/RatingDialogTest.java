/*
 * Checks when FunctionUtils shows the app rating dialog on a bare Activity, by seeding the rating
 * library's preferences and registering packages with the shadow package manager.
 */
package com.garnemex.hungdh.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import com.vorlonsoft.android.rate.AppRate;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void reset() {
        // AppRate keeps a static singleton, and clearing it means each test starts without one.
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
    }

    /** Installed 4 days ago, 12th launch: due. */
    private AlertDialog launch(boolean due) {
        if (due) a.getSharedPreferences("androidrate_pref_file", 0).edit().putInt("androidrate_launch_times", 11)
                .putLong("androidrate_install_date", System.currentTimeMillis() - 4 * 86400000L).commit();
        FunctionUtils.Companion.showAppRatingDialog(a);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void shownWhenDueWithPlayServices() {
        // With only the first package installed, no dialog appears even when due. After the second
        // is added, a call without fresh preferences shows none, and a due call shows the dialog
        // titled Rate this app.
        shadowOf(a.getPackageManager()).addPackage("com.android.vending");
        assertNull(launch(true));
        shadowOf(a.getPackageManager()).addPackage("com.google.android.gms");
        assertNull(launch(false));
        assertEquals("Rate this app", shadowOf(launch(true)).getTitle());
    }
}
