/*
 * Wraps an AlertDialog with two buttons that run the given callbacks. It keeps the last dialog so
 * that callers can ask whether it is still on screen.
 */
package com.garnemex.hungdh.helper

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * The alert for a scanned code: its text, an action button and a dismiss button.
 */
class AlertQRCodeScanResult {
    private var dialog: AlertDialog? = null

    /**
     * This is false before the first showAlert and after the dialog is dismissed.
     */
    fun isShowing() = dialog?.isShowing == true

    fun showAlert(
        context: Context,
        message: String,
        positiveText: String,
        negativeText: String,
        cancelable: Boolean,
        onPositive: (Unit) -> Unit,
        onNegative: (Unit) -> Unit
    ) {
        // Each call builds and shows a new dialog and replaces the stored reference.
        dialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText) { _, _ -> onPositive(Unit) }
            .setNegativeButton(negativeText) { _, _ -> onNegative(Unit) }
            .show()
    }
}
