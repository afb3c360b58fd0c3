// Stand-in for Fotoapparat's results; here each operation completes before it returns.
package io.fotoapparat.result

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

interface WhenDoneListener<T> {
    fun whenDone(result: T?)
}

class PendingResult<T> internal constructor(private val value: T?) {
    fun whenDone(listener: WhenDoneListener<T>) = listener.whenDone(value)
    fun whenAvailable(callback: (T?) -> Unit) = callback(value)
}

class PhotoResult internal constructor(private val picture: () -> Bitmap) {
    // A JPEG; a null result when it can't be written.
    fun saveToFile(file: File) = PendingResult(try {
        FileOutputStream(file).use { picture().compress(Bitmap.CompressFormat.JPEG, 90, it) }; Unit
    } catch (e: IOException) { null })
}
