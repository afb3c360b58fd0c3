// Stand-in for Fotoapparat's focus mode selectors.
package io.fotoapparat.selector

import io.fotoapparat.parameter.FocusMode

/**
 * Fotoapparat also offers macro, infinity and video focus selectors.
 */
@JvmSuppressWildcards
fun autoFocus(): Selector<FocusMode> = single(FocusMode.Auto)

@JvmSuppressWildcards
fun continuousFocusPicture(): Selector<FocusMode> = single(FocusMode.ContinuousFocusPicture)

@JvmSuppressWildcards
fun fixed(): Selector<FocusMode> = single(FocusMode.Fixed)
