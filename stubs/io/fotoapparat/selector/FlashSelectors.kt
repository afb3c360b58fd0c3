// Stand-in for Fotoapparat's flash selectors.
package io.fotoapparat.selector

import io.fotoapparat.parameter.Flash

@JvmSuppressWildcards
fun off(): Selector<Flash> = single(Flash.Off)

@JvmSuppressWildcards
fun torch(): Selector<Flash> = single(Flash.Torch)
