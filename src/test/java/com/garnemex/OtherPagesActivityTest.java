package com.garnemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import com.garnemex.hungdh.util.Constants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class OtherPagesActivityTest {
    @Test
    public void titlePageAndUp() throws Exception {
        for (String[] c : new String[][]{{Constants.OTHER_PAGES.PRIVACY_POLICY, "Privacy policy"},
                {Constants.OTHER_PAGES.TERMS_CONDITION, "Terms and conditions"}}) {
            OtherPagesActivity a = Robolectric.buildActivity(OtherPagesActivity.class,
                    OtherPagesActivity.Companion.newInstance(RuntimeEnvironment.getApplication(), c[0])).setup().get();
            assertEquals(c[1], a.getSupportActionBar().getTitle());
            WebView w = a.findViewById(R.id.webView);
            assertEquals("file:///android_asset/" + c[0] + ".html", shadowOf(w).getLastLoadedUrl());
            Screens.save(a, c[0]);
            shadowOf(a).clickMenuItem(android.R.id.home);
            assertTrue(a.isFinishing());
        }
    }
}
