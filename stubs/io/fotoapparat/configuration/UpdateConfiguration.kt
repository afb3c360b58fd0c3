// Stand-in for Fotoapparat's UpdateConfiguration: flash and photo size for a running camera.
package io.fotoapparat.configuration

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.selector.Selector

/**
 * Fotoapparat's version also updates focus mode, frame processing and more.
 */
class UpdateConfiguration {
    var flash: Selector<Flash>? = null
        private set
    var photoResolution: Selector<Resolution>? = null
        private set

    @JvmSuppressWildcards
    class Builder {
        private val configuration = UpdateConfiguration()

        fun flash(selector: Selector<Flash>) = apply { configuration.flash = selector }
        fun photoResolution(selector: Selector<Resolution>) = apply { configuration.photoResolution = selector }
        fun build() = configuration
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
