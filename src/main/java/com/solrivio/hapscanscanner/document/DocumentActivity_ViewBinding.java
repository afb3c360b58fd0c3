/*
 * Connects DocumentActivity's layout views to its fields and wires the back, menu, done, share,
 * PDF, camera and gallery controls to the activity's handler methods, then undoes all of it on
 * unbind. The constructor looks up each view under a source root, casts it to the field's type and
 * assigns it to the target. Each clickable view is also kept in this object so that unbind can
 * detach its listener. unbind may run only once, and afterwards every bound field on the activity
 * is null.
 */
package com.solrivio.hapscanscanner.document;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.garnemex.R;

import org.askerov.dynamicgrid.DynamicGridView;

public class DocumentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings were already cleared, which is how a second
   * unbind is detected.
   */
  private DocumentActivity target;

  /**
   * Each of these view fields keeps one clickable view so unbind can remove its listener; only the
   * two-argument constructor sets them.
   */
  private View view7f0a00fa;

  private View view7f0a00fd;

  private View view7f0a00fc;

  private View view7f0a00f6;

  private View view7f0a00f4;

  private View view7f0a013d;

  private View view7f0a013e;

  /**
   * Searches under the activity window's decor view, so it must run after the content view is set;
   * otherwise the required lookups below throw.
   */
  @UiThread
  public DocumentActivity_ViewBinding(DocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentActivity_ViewBinding(final DocumentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text only names the field in that error message.
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", DragDropSwipeRecyclerView.class);
    // For clickable views the view is found once, then cast for the activity field and also kept
    // in a field here for unbind.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0a00fa = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners and re-enables
    // it on the next main-thread post, so a quick double tap calls onBack once, and a tap on
    // another bound button in the same frame is also dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMenu, "field 'imgMenu' and method 'onMenu'");
    target.imgMenu = Utils.castView(view, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
    view7f0a00fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu();
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'editName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgDone, "field 'imgDone' and method 'onDone'");
    target.imgDone = Utils.castView(view, R.id.imgDone, "field 'imgDone'", ImageView.class);
    view7f0a00fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.dynamic_grid, "field 'gridView'", DynamicGridView.class);
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageShare, "field 'imageShare' and method 'shareDoc'");
    target.imageShare = Utils.castView(view, R.id.imageShare, "field 'imageShare'", ImageView.class);
    view7f0a00f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareDoc();
      }
    });
    view = Utils.findRequiredView(source, R.id.imagePdf, "field 'imagePdf' and method 'savePdfFile'");
    target.imagePdf = Utils.castView(view, R.id.imagePdf, "field 'imagePdf'", ImageView.class);
    view7f0a00f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePdfFile();
      }
    });
    // fabMenu is bound with no listener; only the camera and gallery items below get click
    // handlers.
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'fabMenu'", FloatingActionMenu.class);
    view = Utils.findRequiredView(source, R.id.menu_item_camera, "field 'fabCamera' and method 'importFromCamera'");
    target.fabCamera = Utils.castView(view, R.id.menu_item_camera, "field 'fabCamera'", FloatingActionButton.class);
    view7f0a013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.importFromCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_gallery, "field 'fabGallery' and method 'importFromGallery'");
    target.fabGallery = Utils.castView(view, R.id.menu_item_gallery, "field 'fabGallery'", FloatingActionButton.class);
    view7f0a013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.importFromGallery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails at the check above instead of
    // clearing twice.
    this.target = null;

    target.rcView = null;
    target.imgBack = null;
    target.imgMenu = null;
    target.editName = null;
    target.imgDone = null;
    target.tvName = null;
    target.gridView = null;
    target.tvSuggest = null;
    target.imageShare = null;
    target.imagePdf = null;
    target.fabMenu = null;
    target.fabCamera = null;
    target.fabGallery = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable after unbind.
    view7f0a00fa.setOnClickListener(null);
    view7f0a00fa = null;
    view7f0a00fd.setOnClickListener(null);
    view7f0a00fd = null;
    view7f0a00fc.setOnClickListener(null);
    view7f0a00fc = null;
    view7f0a00f6.setOnClickListener(null);
    view7f0a00f6 = null;
    view7f0a00f4.setOnClickListener(null);
    view7f0a00f4 = null;
    view7f0a013d.setOnClickListener(null);
    view7f0a013d = null;
    view7f0a013e.setOnClickListener(null);
    view7f0a013e = null;
  }
}
