// Stand-in for Fotoapparat's lens position selectors.
package io.fotoapparat.selector

import io.fotoapparat.parameter.LensPosition

@JvmSuppressWildcards
fun back(): Selector<LensPosition> = single(LensPosition.Back)
