/*
 * Opens OtherPagesActivity for the privacy policy key and then the terms key. For each it checks
 * the action bar title and that the web view loaded the matching HTML asset. It then presses Up on
 * the last screen and expects that screen to finish.
 */
package com.garnemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class OtherPagesActivityTest {
    @Test
    public void titlePageAndUp() {
        OtherPagesActivity a = null;
        for (String[] c : new String[][]{{"privacy_policy", "Privacy policy"},
                {"terms_condition", "Terms and conditions"}}) {
            a = Robolectric.buildActivity(OtherPagesActivity.class,
                    OtherPagesActivity.Companion.newInstance(RuntimeEnvironment.getApplication(), c[0])).setup().get();
            assertEquals(c[1], a.getSupportActionBar().getTitle());
            WebView w = a.findViewById(R.id.webView);
            assertEquals("file:///android_asset/" + c[0] + ".html", shadowOf(w).getLastLoadedUrl());
        }
        // Only the activity from the last loop pass is checked for Up.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }
}
