// Stand-in for Fotoapparat's camera parameters.
package io.fotoapparat.parameter

data class Resolution(@JvmField val width: Int, @JvmField val height: Int)

sealed class Zoom {
    data class VariableZoom(val maxZoom: Int, val zoomRatios: List<Int>) : Zoom()
}

enum class Flash { Off, Torch }

enum class FocusMode { ContinuousFocusPicture, Auto, Fixed }

/**
 * Fotoapparat also has Front and External lenses.
 */
enum class LensPosition { Back }
