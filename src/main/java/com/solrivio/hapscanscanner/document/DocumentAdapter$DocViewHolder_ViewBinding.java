/*
 * Fills DocViewHolder's six view fields from a row's item view and clears them again on unbind.
 * Every lookup is required, so a missing id or a view of the wrong type throws while the holder is
 * being built. No listeners are attached here, so unbind only has to null the fields.
 */
package com.solrivio.hapscanscanner.document;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnemex.R;

public class DocumentAdapter$DocViewHolder_ViewBinding implements Unbinder {
  private DocumentAdapter.DocViewHolder target;

  @UiThread
  public DocumentAdapter$DocViewHolder_ViewBinding(DocumentAdapter.DocViewHolder target,
      View source) {
    this.target = target;

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'imgThumb'", ImageView.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tvPage, "field 'tvPage'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", FrameLayout.class);
    target.imageCheckBox = Utils.findRequiredViewAsType(source, R.id.imageCheckBox, "field 'imageCheckBox'", AppCompatImageView.class);
    // dragView is declared as a plain View, so it is found without a type check or cast.
    target.dragView = Utils.findRequiredView(source, R.id.dragView, "field 'dragView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentAdapter.DocViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind fails at the null check above.
    this.target = null;

    target.imgThumb = null;
    target.tvPage = null;
    target.container = null;
    target.mainContainer = null;
    target.imageCheckBox = null;
    target.dragView = null;
  }
}
