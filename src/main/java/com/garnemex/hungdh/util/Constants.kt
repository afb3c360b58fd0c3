/*
 * Groups string keys: the shared-preference keys that PdfSettingsActivity and ImageUtils read and
 * write, plus values for requesting other pages.
 */
package com.garnemex.hungdh.util

object Constants {
    /**
     * These are plain val, not const, so Java reaches them through INSTANCE getters, as ImageUtils
     * does.
     */
    object SharePrefConstant {
        val RESOLUTION_WIDTH = "resolution_width"
        val RESOLUTION_HEIGHT = "resolution_height"
        val PDF_SETTINGS_IMAGE_SCALE_POSITION = "pdf_settings_image_scale_position"
        val PDF_SETTINGS_PAGE_SIZE_POSITION = "pdf_settings_page_size_position"
    }

    object REQUEST_TYPE {
        const val OTHER_PAGES_CONTENT_TYPE = "other_pages_content_type"
    }

    object OTHER_PAGES {
        const val PRIVACY_POLICY = "privacy_policy"
        const val TERMS_CONDITION = "terms_condition"
    }
}
