// Stand-in for Fotoapparat's CameraException.
package io.fotoapparat.exception.camera

class CameraException(message: String) : Exception(message)
