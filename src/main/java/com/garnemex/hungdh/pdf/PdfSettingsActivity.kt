/*
 * A settings screen that loads two PDF options from the "GarneMex" shared preferences into a
 * spinner and a radio group. Each change is written back at once with apply.
 * ImageUtils.convertImageToPdf reads the same keys, so a change takes effect the next time a PDF
 * is written.
 */
package com.garnemex.hungdh.pdf

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.garnemex.R
import com.garnemex.hungdh.util.Constants.SharePrefConstant
import kotlinx.android.synthetic.main.activity_pdf_settings.*

/** Page size (index into MyPDFActivity.PAGE_SIZE_VALUE) and image scale (0 keeps the ratio, 1 stretches) of the PDFs. */
class PdfSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_settings)
        setTitle(R.string.pdf_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This file name must match the one ImageUtils.convertImageToPdf opens, or the settings
        // would not reach the PDF.
        val prefs = getSharedPreferences("GarneMex", MODE_PRIVATE)

        spinnerPageSize.adapter = ArrayAdapter.createFromResource(this, R.array.pdf_page_sizes, android.R.layout.simple_spinner_dropdown_item)
        // The default of 0 selects the first entry, which maps to PageSize.A4 in
        // MyPDFActivity.PAGE_SIZE_VALUE.
        spinnerPageSize.setSelection(prefs.getInt(SharePrefConstant.PDF_SETTINGS_PAGE_SIZE_POSITION, 0))
        // If the spinner reports its initial selection, this handler only writes back the value
        // that is already stored.
        spinnerPageSize.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                prefs.edit().putInt(SharePrefConstant.PDF_SETTINGS_PAGE_SIZE_POSITION, position).apply()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Any stored value other than 0 checks Stretch. This matches convertImageToPdf, which
        // stretches for every non-zero type.
        groupImageScale.check(if (prefs.getInt(SharePrefConstant.PDF_SETTINGS_IMAGE_SCALE_POSITION, 0) == 0) R.id.radioKeepRatio else R.id.radioStretch)
        // Stores 1 for Stretch and 0 for any other checked button.
        groupImageScale.setOnCheckedChangeListener { _, checkedId ->
            prefs.edit().putInt(SharePrefConstant.PDF_SETTINGS_IMAGE_SCALE_POSITION, if (checkedId == R.id.radioStretch) 1 else 0).apply()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        /**
         * Callers start the screen with this intent, which carries no extras.
         */
        fun newInstance(context: Context) = Intent(context, PdfSettingsActivity::class.java)
    }
}
