// Stand-in for Fotoapparat's Capabilities: what the camera offers.
package io.fotoapparat.capability

import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.Zoom

data class Capabilities(val zoom: Zoom, val pictureResolutions: Set<Resolution>)
