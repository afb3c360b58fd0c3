// Stand-in for Fotoapparat's camera error callback.
package io.fotoapparat.error

import io.fotoapparat.exception.camera.CameraException

interface CameraErrorListener {
    fun onError(e: CameraException)
}
