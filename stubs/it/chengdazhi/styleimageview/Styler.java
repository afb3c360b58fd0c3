// Stand-in for chengdazhi StyleImageView's Styler: colour-matrix filters, contrast and brightness for an ImageView.
package it.chengdazhi.styleimageview;

import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class Styler {
    /**
     * Only three modes exist in this stub, while the library's Styler offers many more, such as
     * sepia.
     */
    public static class Mode {
        public static final int NONE = 0, GREY_SCALE = 1, BLACK_AND_WHITE = 2;
    }

    private final ImageView imageView;
    private int mode = Mode.NONE;
    private float contrast = 1;
    private int brightness;

    public Styler(ImageView imageView) { this.imageView = imageView; }
    public int getMode() { return mode; }
    public Styler setMode(int mode) { this.mode = mode; return this; }

    public Styler setContrast(float contrast) { this.contrast = contrast; return this; }

    public Styler setBrightness(int brightness) { this.brightness = brightness; return this; }

    public Styler updateStyle() {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix()));
        return this;
    }

    // The ImageView's bitmap drawn through the filter into a new one.
    public Bitmap getBitmap() {
        Bitmap source = imageView.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) imageView.getDrawable()).getBitmap() : null;
        if (source == null) return null;
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix()));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    private ColorMatrix matrix() {
        ColorMatrix matrix = new ColorMatrix();
        if (mode != Mode.NONE) {
            // Luminance; black-and-white stretches it 4 times around mid-grey.
            float k = mode == Mode.BLACK_AND_WHITE ? 4 : 1, r = .299f * k, g = .587f * k, b = .114f * k, o = 128 * (1 - k);
            matrix.set(new float[]{r, g, b, 0, o, r, g, b, 0, o, r, g, b, 0, o, 0, 0, 0, 1, 0});
        }
        float c = contrast, t = 128 * (1 - c) + brightness;
        matrix.postConcat(new ColorMatrix(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0}));
        return matrix;
    }
}
