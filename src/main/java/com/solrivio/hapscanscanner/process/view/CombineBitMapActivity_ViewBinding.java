/*
 * Binds the image view and root layout of a CombineBitMapActivity to its fields when constructed,
 * and clears them again on unbind. Each lookup is required and throws if its id is missing from
 * the layout, so construct the binding only after the content view is set. It registers no
 * listeners, so unbind only nulls the two fields.
 */
package com.solrivio.hapscanscanner.process.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnemex.R;

public class CombineBitMapActivity_ViewBinding implements Unbinder {
  private CombineBitMapActivity target;

  @UiThread
  public CombineBitMapActivity_ViewBinding(CombineBitMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CombineBitMapActivity_ViewBinding(CombineBitMapActivity target, View source) {
    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CombineBitMapActivity target = this.target;
    // Guards against a second unbind, which would otherwise silently succeed on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.viewRoot = null;
  }
}
