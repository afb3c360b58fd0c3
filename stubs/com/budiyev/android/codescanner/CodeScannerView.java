// Stand-in for the budiyev code-scanner view: shows the picture the scanner sees.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Draws no viewfinder frame or mask, unlike the library's view.
 */
public class CodeScannerView extends FrameLayout {
    private final ImageView image;

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void show(Bitmap picture) {
        image.setImageBitmap(picture);
    }
}
