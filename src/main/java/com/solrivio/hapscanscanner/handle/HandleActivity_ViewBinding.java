/*
 * Connects a HandleActivity to its layout with ButterKnife. The constructor stores the view pager
 * and the top and bottom bars in the activity's fields. It then attaches debouncing click
 * listeners that forward taps on the back, rotate and sign images to onBack, onRotate and onSign.
 * Those three clicked views are kept here so that unbind can detach their listeners. unbind then
 * clears everything the constructor set.
 */
package com.solrivio.hapscanscanner.handle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnemex.R;

public class HandleActivity_ViewBinding implements Unbinder {
  private HandleActivity target;

  /**
   * Holds the back image so unbind can remove its listener; the other two view fields do the same
   * for rotate and sign.
   */
  private View view7f090071;

  private View view7f09006b;

  private View view7f09006f;

  @UiThread
  public HandleActivity_ViewBinding(HandleActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandleActivity_ViewBinding(final HandleActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.layoutBot = Utils.findRequiredViewAsType(source, R.id.layout_bot, "field 'layoutBot'", LinearLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
    view7f090071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRotate, "method 'onRotate'");
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSign, "method 'onSign'");
    view7f09006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSign();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HandleActivity target = this.target;
    // A second unbind on the same binding fails here instead of dereferencing the already cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.layoutBot = null;
    target.layoutTop = null;

    view7f090071.setOnClickListener(null);
    view7f090071 = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f09006f.setOnClickListener(null);
    view7f09006f = null;
  }
}
