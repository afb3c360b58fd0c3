// Stand-in for Fotoapparat's views: CameraView shows what the camera sees, FocusView takes focus taps.
package io.fotoapparat.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

class CameraView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Shows a still picture scaled by the zoom, not a live camera preview.
     */
    internal fun show(frame: Bitmap?, zoom: Float) {
        image.setImageBitmap(frame)
        image.scaleX = zoom
        image.scaleY = zoom
    }
}

class FocusView(context: Context, attrs: AttributeSet?) : View(context, attrs)
