/*
 * A ViewPager with the usual code and XML constructors. The only change is in touch interception.
 */
package com.solrivio.hapscanscanner.handle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** Ignores the IllegalArgumentException that touch interception can throw. */
public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false does not intercept, so the event goes on to the child view instead
            // of starting a page swipe.
            return false;
        }
    }
}
