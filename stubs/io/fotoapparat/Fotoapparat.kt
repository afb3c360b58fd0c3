// Stand-in for the Fotoapparat camera library (a device): it sees the picture in the image file named by System property camera.frame.
package io.fotoapparat

import android.content.Context
import android.graphics.*
import io.fotoapparat.capability.Capabilities
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.error.CameraErrorListener
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.parameter.*
import io.fotoapparat.result.PendingResult
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.Selector
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView
import java.io.File

class Fotoapparat internal constructor(private val config: Builder) {
    private val sizes = (System.getProperty("camera.sizes") ?: "1280x960,1024x768,800x600").split(',')
        .map { s -> s.split('x').let { Resolution(it[0].trim().toInt(), it[1].trim().toInt()) } }
    private val zoomRatios = listOf(100, 200, 300, 400)
    private var zoomLevel = 0f
    private var running = false
    private var flash: Flash? = config.flash(Flash.values().asList())

    init {
        if (config.lens(LensPosition.values().asList()) == null || config.focus(FocusMode.values().asList()) == null) {
            config.errors?.onError(CameraException("No lens or focus mode selected"))
        }
    }

    fun start() {
        running = true
        config.view?.show(frame(), ratio())
    }

    fun stop() {
        running = false
        config.view?.show(null, 1f)
    }

    // Cropped by the zoom, scaled to the chosen size.
    fun takePicture() = PhotoResult {
        val f = frame()
        val w = (f.width / ratio()).toInt()
        val h = (f.height / ratio()).toInt()
        val size = config.photoSize(sizes) ?: sizes.first()
        Bitmap.createScaledBitmap(Bitmap.createBitmap(f, (f.width - w) / 2, (f.height - h) / 2, w, h), size.width, size.height, true)
    }

    fun updateConfiguration(configuration: UpdateConfiguration) {
        // The chosen flash is only stored, while Fotoapparat switches the device's flash or torch.
        configuration.flash?.let { flash = it(Flash.values().asList()) ?: flash }
        configuration.photoResolution?.let { config.photoSize = it }
    }

    fun setZoom(zoomLevel: Float) {
        this.zoomLevel = zoomLevel.coerceIn(0f, 1f)
        if (running) config.view?.show(frame(), ratio())
    }

    fun getCapabilities() = PendingResult(Capabilities(Zoom.VariableZoom(zoomRatios.lastIndex, zoomRatios), sizes.toSet()))

    private fun ratio() = zoomRatios[Math.round(zoomLevel * zoomRatios.lastIndex)] / 100f

    private fun frame(): Bitmap {
        val path = System.getProperty("camera.frame")?.takeIf { it.isNotEmpty() }
        val bytes = path?.let { File(it) }?.takeIf { it.isFile }?.readBytes()
        val picture = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        if (path != null && picture == null) config.errors?.onError(CameraException("Unreadable frame $path"))
        return picture ?: Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
    }

    companion object {
        /**
         * The context is ignored here, unlike Fotoapparat, which needs it to open the camera.
         */
        @JvmStatic
        fun with(context: Context) = Builder()
    }

    @JvmSuppressWildcards
    class Builder {
        internal var view: CameraView? = null
        internal var lens: Selector<LensPosition> = { it.firstOrNull() }
        internal var focus: Selector<FocusMode> = { it.firstOrNull() }
        internal var flash: Selector<Flash> = { it.firstOrNull() }
        internal var errors: CameraErrorListener? = null
        internal var photoSize: Selector<Resolution> = { it.firstOrNull() }

        fun into(view: CameraView) = apply { this.view = view }
        /**
         * The focus view is ignored here, while in Fotoapparat it gives tap-to-focus.
         */
        fun focusView(focusView: FocusView) = this
        fun lensPosition(selector: Selector<LensPosition>) = apply { lens = selector }
        fun focusMode(selector: Selector<FocusMode>) = apply { focus = selector }
        fun flash(selector: Selector<Flash>) = apply { flash = selector }
        fun cameraErrorCallback(listener: CameraErrorListener) = apply { errors = listener }
        fun photoResolution(selector: Selector<Resolution>) = apply { photoSize = selector }
        fun build() = Fotoapparat(this)
    }
}
