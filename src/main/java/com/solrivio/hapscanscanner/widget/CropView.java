/*
 * Lets the user drag four corner handles over a bitmap and then warps the enclosed area into an
 * upright image. setImageBitmap resets the corners to the whole image. onDraw and onTouchEvent
 * both call fit() first, so screen positions match the current view size. Touch moves write into
 * the corners array that crop() reads.
 */
package com.solrivio.hapscanscanner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap with four draggable corners (top-left, top-right, bottom-right, bottom-left,
 * kept in bitmap pixels) and straightens the quadrilateral they enclose into a rectangle.
 */
public class CropView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private Bitmap bitmap;
    /**
     * Holds x,y pairs, so corner i sits at indexes 2i and 2i+1.
     */
    private float[] corners;
    private float scale, left, top;
    /**
     * Index of the corner being dragged, or -1 when the current gesture grabbed none.
     */
    private int active = -1;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        corners = new float[]{0, 0, w, 0, w, h, 0, h};
        invalidate();
    }

    /** Returns null without an image or when the corners enclose no usable quadrilateral. */
    public Bitmap crop() {
        if (bitmap == null) return null;
        float[] c = corners;
        // The width is the longer of the top and bottom edges, and the height the longer of the
        // left and right edges; corners (60,40), (330,70), (310,250), (80,220) give edges of about
        // 271.7 and 231.9, then 181.1 twice, so the output is 272x181.
        int w = Math.round(Math.max(dist(c, 0, 1), dist(c, 3, 2)));
        int h = Math.round(Math.max(dist(c, 0, 3), dist(c, 1, 2)));
        Matrix matrix = new Matrix();
        // setPolyToPoly maps the four corners onto the output rectangle and returns false when the
        // points admit no such mapping.
        if (w < 1 || h < 1 || !matrix.setPolyToPoly(c, 0, new float[]{0, 0, w, 0, w, h, 0, h}, 0, 4)) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix, paint);
        return out;
    }

    private static float dist(float[] c, int a, int b) {
        return (float) Math.hypot(c[2 * a] - c[2 * b], c[2 * a + 1] - c[2 * b + 1]);
    }

    /**
     * Fits the bitmap inside a 24dp margin and centres it; a 448x348 view at density 1 with a
     * 400x300 bitmap gives scale 1, left 24 and top 24.
     */
    private void fit() {
        float margin = 24 * density;
        scale = Math.min((getWidth() - 2 * margin) / bitmap.getWidth(), (getHeight() - 2 * margin) / bitmap.getHeight());
        left = (getWidth() - bitmap.getWidth() * scale) / 2;
        top = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        fit();
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // Restoring before drawing the handles keeps them in view pixels, so the 2dp lines and
        // 10dp circles do not shrink with the bitmap.
        canvas.restore();
        paint.setColor(Color.CYAN);
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(x(i), y(i), x(j), y(j), paint);
            canvas.drawCircle(x(i), y(i), 10 * density, paint);
        }
    }

    private float x(int i) {
        return left + corners[2 * i] * scale;
    }

    private float y(int i) {
        return top + corners[2 * i + 1] * scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        fit();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            active = -1;
            // Only a corner within 40dp of the touch is picked, the nearest if several are;
            // returning false otherwise means this view does not get the rest of that gesture.
            float best = 40 * density;
            for (int i = 0; i < 4; i++) {
                float d = (float) Math.hypot(event.getX() - x(i), event.getY() - y(i));
                if (d < best) {
                    best = d;
                    active = i;
                }
            }
            return active >= 0;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && active >= 0) {
            // This is the inverse of x() and y(): view coordinates go back to bitmap pixels,
            // clamped to the image bounds.
            corners[2 * active] = Math.max(0, Math.min(bitmap.getWidth(), (event.getX() - left) / scale));
            corners[2 * active + 1] = Math.max(0, Math.min(bitmap.getHeight(), (event.getY() - top) / scale));
            invalidate();
        }
        return true;
    }
}
