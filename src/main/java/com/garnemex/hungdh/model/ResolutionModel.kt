/*
 * Pairs a Resolution with a display title and mutable flags; ResolutionPopUp sets isChecked.
 */
package com.garnemex.hungdh.model

import io.fotoapparat.parameter.Resolution

data class ResolutionModel(
    var title: String = "",
    var resolution: Resolution? = null,
    var isChecked: Boolean = false,
    var isAdsWatched: Boolean = false
)
