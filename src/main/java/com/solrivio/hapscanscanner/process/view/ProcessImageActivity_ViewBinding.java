/*
 * Binds the ProcessImageActivity's views and save, rotate and back handlers with ButterKnife. For
 * imgSave and imgRotate a single lookup both fills the activity field, after a checked cast to
 * ImageView, and receives the click listener. The other views are found with typed lookups, and
 * imgBack gets only a listener. unbind nulls each field, detaches the three listeners and throws
 * if called twice.
 */
package com.solrivio.hapscanscanner.process.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnemex.R;

public class ProcessImageActivity_ViewBinding implements Unbinder {
  private ProcessImageActivity target;

  private View view7f09006f;

  private View view7f09006b;

  private View view7f090071;

  @UiThread
  public ProcessImageActivity_ViewBinding(ProcessImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessImageActivity_ViewBinding(final ProcessImageActivity target, View source) {
    this.target = target;

    View view;
    // One required lookup serves both the imgSave field and the onSave listener; a missing id or a
    // view that is not an ImageView fails the constructor.
    view = Utils.findRequiredView(source, R.id.imgSave, "field 'imgSave' and method 'onSave'");
    target.imgSave = Utils.castView(view, R.id.imgSave, "field 'imgSave'", ImageView.class);
    // Kept so unbind can remove the save listener; the two following view fields do the same for
    // rotate and back.
    view7f09006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRotate, "field 'imgRotate' and method 'onRotate'");
    target.imgRotate = Utils.castView(view, R.id.imgRotate, "field 'imgRotate'", ImageView.class);
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRotate();
      }
    });
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.sbFilter = Utils.findRequiredViewAsType(source, R.id.sbFilter, "field 'sbFilter'", SeekBar.class);
    target.viewPagerImageFilter = Utils.findRequiredViewAsType(source, R.id.viewPagerImageFilter, "field 'viewPagerImageFilter'", ViewPager2.class);
    target.textPageCount = Utils.findRequiredViewAsType(source, R.id.textPageCount, "field 'textPageCount'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
    view7f090071 = view;
    // The debouncing listener drops taps that arrive while a previous click is still being
    // handled, which limits repeated back navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSave = null;
    target.imgRotate = null;
    target.rcView = null;
    target.sbFilter = null;
    target.viewPagerImageFilter = null;
    target.textPageCount = null;

    // Listeners are removed before the references are nulled, so the released views no longer
    // point back at the activity.
    view7f09006f.setOnClickListener(null);
    view7f09006f = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f090071.setOnClickListener(null);
    view7f090071 = null;
  }
}
