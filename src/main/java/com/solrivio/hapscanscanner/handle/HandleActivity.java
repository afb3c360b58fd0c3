/*
 * Shows a folder's pages, listed by DocumentPresenter, in a ViewPager and opens at the index
 * passed in the intent. Rotate and sign each reload the current page from its file, change it, and
 * write it back as JPEG through ImageUtils.saveBitMap. They then put the new bitmap into the
 * visible ImageView, which is found through the position tag set when the pager created it.
 */
package com.solrivio.hapscanscanner.handle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.garnemex.R;
import com.garnemex.hungdh.base.BaseActivity;
import com.garnemex.hungdh.util.ImageUtils;
import com.solrivio.hapscanscanner.document.DocumentModel;
import com.solrivio.hapscanscanner.document.DocumentPresenter;

import java.util.List;

/** Page view: the folder's pages in a pager; rotate or sign the shown page, saved to its file. */
public class HandleActivity extends BaseActivity {
    HackyViewPager viewPager;
    LinearLayout layoutBot;
    RelativeLayout layoutTop;
    /**
     * Filled once in initData, so a file added to the folder later does not appear until the
     * screen is reopened.
     */
    private List<DocumentModel> pages;

    /**
     * position is the index of the page to show first, and folder is the directory whose .jpg
     * files are listed.
     */
    public static void startHandle(Context context, int position, String folder) {
        context.startActivity(new Intent(context, HandleActivity.class)
                .putExtra("position", position).putExtra("folder", folder));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_handle;
    }

    @Override
    protected void initView() {
        getSupportActionBar().hide();
    }

    @Override
    protected void initData() {
        // The null view is never used, because getListDocument reads only its folder argument.
        pages = new DocumentPresenter(this, null).getListDocument(getIntent().getStringExtra("folder"));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView v = new ImageView(HandleActivity.this);
                // The tag is the page position, which save uses to find this view again.
                v.setTag(position);
                // Each page is decoded from its file when the pager creates it, so a saved change
                // shows the next time the page is built.
                v.setImageBitmap(load(position));
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object o) {
                // Pairs with addView above. isViewFromObject works because the view itself is the
                // key object.
                container.removeView((View) o);
            }
        });
        // Jumps straight to the page with no smooth scroll. ViewPager clamps an index beyond the
        // last page to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }

    private Bitmap load(int position) {
        return BitmapFactory.decodeFile(pages.get(position).getPath());
    }

    private void save(Bitmap page) {
        // The current item is the page on screen, and its position is also the tag of its view.
        int i = viewPager.getCurrentItem();
        // Overwrites the page file in place at JPEG quality 100, so every edit re-encodes the
        // image.
        ImageUtils.saveBitMap(page, pages.get(i).getPath());
        ((ImageView) viewPager.findViewWithTag(i)).setImageBitmap(page);
    }

    public void onBack() {
        finish();
    }

    public void onRotate() {
        // The page is loaded from its file, not from the view, and each save overwrites that file,
        // so rotations add up: two taps turn the page 180 degrees.
        Bitmap b = load(viewPager.getCurrentItem());
        Matrix m = new Matrix();
        m.setRotate(90);
        // With filtering on, pixels are smoothed, and width and height swap: a 1000 x 2000 page
        // becomes 2000 x 1000.
        save(Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true));
    }

    public void onSign() {
        Pad pad = new Pad(this);
        new AlertDialog.Builder(this).setTitle("Sign").setView(pad)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // An untouched pad leaves the path empty, so pressing OK saves nothing.
                    if (pad.path.isEmpty()) return;
                    // The bitmap has the pad's on-screen size and a transparent background, so
                    // only the strokes land on the page.
                    Bitmap sig = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(sig).drawPath(pad.path, pad.paint);
                    // The copy is mutable, which a Canvas needs to draw into it.
                    Bitmap page = load(viewPager.getCurrentItem()).copy(Bitmap.Config.ARGB_8888, true);
                    // Example for a 1200 x 1600 page: w3 = 400, m = 50, r = 1150 and b = 1550. The
                    // signature box then runs from (750, 1350) to (1150, 1550), near the
                    // bottom-right corner.
                    float w3 = page.getWidth() / 3f, m = w3 / 8, r = page.getWidth() - m, b = page.getHeight() - m;
                    // The box is twice as wide as it is high, like the pad, so the signature
                    // scales without distortion.
                    new Canvas(page).drawBitmap(sig, null, new RectF(r - w3, b - w3 / 2, r, b), null);
                    save(page);
                }).show();
    }

    /** Drawing pad, half as high as wide. */
    static class Pad extends View {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Pad(Context context) {
            super(context);
            // The grey background belongs only to the view and is not copied into the signature
            // bitmap.
            setBackgroundColor(0xFFEEEEEE);
            paint.setStyle(Paint.Style.STROKE);
            // A 4 dp stroke, converted to pixels by the screen density.
            paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onMeasure(int w, int h) {
            int x = MeasureSpec.getSize(w);
            // Ignores the height spec and uses half the given width.
            setMeasuredDimension(x, x / 2);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Each press starts a new stroke, and every other action, ACTION_UP included, extends
            // the stroke to the touch point.
            if (e.getAction() == MotionEvent.ACTION_DOWN) path.moveTo(e.getX(), e.getY());
            else path.lineTo(e.getX(), e.getY());
            invalidate();
            // Returning true keeps the rest of the gesture's events coming to this view.
            return true;
        }

        @Override
        protected void onDraw(Canvas c) {
            c.drawPath(path, paint);
        }
    }
}
