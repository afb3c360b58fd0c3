/*
 * Copies an image file into the shared MediaStore image collection, and shows an app rating dialog
 * through the AppRate library. saveToGallery inserts a JPEG row and streams the file's bytes into
 * it with writeFileToStream. It then stamps an EXIF original date and, on Android Q and later,
 * clears the pending flag. Any exception along the way removes the inserted row and yields null.
 * showAppRatingDialog configures AppRate, calls monitor, and then asks AppRate to show the dialog,
 * which needs an Activity context.
 */
package com.garnemex.hungdh.util

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.format.DateUtils
import android.util.Log

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.garnemex.R
import com.vorlonsoft.android.rate.AppRate
import com.vorlonsoft.android.rate.StoreType

import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FunctionUtils {
    companion object {
        /**
         * Returns the new content Uri on success, or null when the insert, copy, EXIF write or
         * publish step fails. The MIME type is fixed to JPEG whatever the file actually holds.
         */
        fun saveToGallery(context: Context, filePath: String): Uri? {
            var uri: Uri? = null
            try {
                val source = File(filePath)
                val contentResolver = context.contentResolver
                val locale = Locale.getDefault()
                // The colon-separated date pattern matches the layout that EXIF date-time tags
                // use.
                val sdf = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", locale)

                val values = ContentValues()
                values.put(MediaStore.Images.Media.DISPLAY_NAME, source.name)
                values.put(MediaStore.Images.Media.DESCRIPTION, source.name)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // MediaStore takes seconds in this column, so milliseconds are integer-divided by
                // 1000 and the remainder is dropped.
                values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                // Keep the entry hidden until the copy is complete
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.IS_PENDING, 1)
                }
                val collection =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                    ) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // A null insert result returns right away without logging; no row exists, so there
                // is nothing to delete.
                uri = contentResolver.insert(collection, values) ?: return null
                // writeFileToStream closes os itself, so the close by use is a second close of the
                // same stream. A failed copy throws, so the row is deleted below.
                check(contentResolver.openOutputStream(uri).use { os -> writeFileToStream(source, os!!) })
                contentResolver.openFileDescriptor(uri, "rw").use {
                    // The else pairs with the inner SDK check, so a null descriptor skips the EXIF
                    // step on every Android version.
                    if (it != null) if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val ei = ExifInterface(it.fileDescriptor!!)
                        ei.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, sdf.format(Date()))
                        ei.saveAttributes()
                    } else {
                        val ei = ExifInterface(source.path)
                        ei.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, sdf.format(Date()))
                        ei.saveAttributes()
                    }
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.clear()
                        // Clearing IS_PENDING publishes the image to other apps; it runs only
                        // after the copy and EXIF write; an exception deletes the entry and returns
                        // null.
                        values.put(MediaStore.Images.Media.IS_PENDING, 0)
                        contentResolver.update(uri!!, values, null, null)
                    }
                    return uri
                } catch (e: Exception) {
                    Log.e("MSTEST", "Saving progress pic to gallery failed", e)
                    // This catch guards only the publish update, and it removes the row the same
                    // way the outer catch does.
                    contentResolver.delete(uri, null, null)
                    return null
                }
            } catch (e: Exception) {
                Log.e("MSTEST", "Saving progress pic to gallery failed", e)
                uri?.let { context.contentResolver.delete(it, null, null) }
                return null
            }
        }
        /**
         * Copies in 1024-byte chunks until read returns -1. A 2500-byte file is written as 1024,
         * 1024 and 452 bytes, and an empty file writes nothing yet still returns true. Returns
         * false if reading or writing throws. Both streams are closed in finally, and close errors
         * are only logged.
         */
        private fun writeFileToStream(source: File, os: OutputStream): Boolean {
            var inputStream: InputStream? = null
            try {
                inputStream = source.inputStream()
                val buffer = ByteArray(1024)
                var len1: Int
                while (inputStream.read(buffer).also { len1 = it } > 0) {
                    os.write(buffer, 0, len1)
                }
            } catch (e: Exception) {
                Log.e("Error", "Exception:", e)
                return false
            } finally {
                try {
                    inputStream?.close()
                } catch (e: Exception) {
                    Log.e("Error", "Exception:", e)
                }
                try {
                    os.close()
                } catch (e: Exception) {
                    Log.e("Error", "Exception:", e)
                }
            }
            return true
        }

        /**
         * show app rating dialog
         */
        fun showAppRatingDialog(context: Context) {
            // The builder sets day-based waiting periods, launch counts, button texts and a cap on
            // dialog launches per 365 days. The store type set here is what the branch below reads
            // back.
            val rate: AppRate = AppRate.with(context)
                .setStoreType(StoreType.GOOGLEPLAY) //choose your app store
                .setTimeToWait(DateUtils.DAY_IN_MILLIS, 3)
                .setLaunchTimes(10)
                .setRemindTimeToWait(DateUtils.DAY_IN_MILLIS, 2)
                .setRemindLaunchesNumber(1)
                .setSelectedAppLaunches(4)
                .setShowLaterButton(true)
                .set365DayPeriodMaxNumberDialogLaunchTimes(3)
                .setVersionCodeCheck(true)
                .setVersionNameCheck(true)
                .setCancelable(false)
                .setTitle(R.string.new_rate_dialog_title)
                .setTextLater(R.string.new_rate_dialog_later)
                .setMessage(R.string.new_rate_dialog_message)
                .setTextNever(R.string.new_rate_dialog_never)
                .setTextRateNow(R.string.new_rate_dialog_ok)

            rate.monitor()
            // For Google Play, the dialog is shown only when Play services is not missing.
            // context must be an Activity, or the cast throws.
            if (AppRate.with(context).getStoreType() == StoreType.GOOGLEPLAY) {
                // Only SERVICE_MISSING blocks the dialog; other results, such as Play services
                // being out of date or disabled, still let it show.
                if (GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(context) != ConnectionResult.SERVICE_MISSING
                ) {
                    AppRate.showRateDialogIfMeetsConditions(context as Activity)
                }
            } else {
                AppRate.showRateDialogIfMeetsConditions(context as Activity)
            }
        }
    }
}
