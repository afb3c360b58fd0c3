/*
 * Stacks every bitmap in PresenterScanner.listOfBitmaps top to bottom, left-aligned, into one
 * white-backed image and shows it in imgView once the activity loads its data.
 */
package com.solrivio.hapscanscanner.process.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.garnemex.R;
import com.garnemex.hungdh.base.BaseActivity;
import com.solrivio.hapscanscanner.PresenterScanner;

/** Shows the scanned bitmaps joined one under another. */
public class CombineBitMapActivity extends BaseActivity {
    @BindView(R.id.imgView)
    ImageView imgView;
    @BindView(R.id.view_root)
    RelativeLayout viewRoot;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_combine_bitmap;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The canvas is as wide as the widest page and as tall as all pages together; pages of
        // 100x50 and 80x30 give 100x80, with a white strip 20 pixels wide beside the second page.
        int width = 0;
        int height = 0;
        for (Bitmap bitmap : PresenterScanner.listOfBitmaps) {
            width = Math.max(width, bitmap.getWidth());
            height += bitmap.getHeight();
        }
        // An empty list leaves the view blank, because Bitmap.createBitmap rejects a zero height.
        if (height == 0) {
            return;
        }
        Bitmap combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        combined.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(combined);
        int top = 0;
        for (Bitmap bitmap : PresenterScanner.listOfBitmaps) {
            canvas.drawBitmap(bitmap, 0, top, null);
            top += bitmap.getHeight();
        }
        imgView.setImageBitmap(combined);
    }
}
