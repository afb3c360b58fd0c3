/*
 * Holds a camera option's title and whether it is selected.
 */
package com.garnemex.hungdh.model

data class CameraOptionsModel(
    var title: String? = null,
    var isSelected: Boolean = false
)
