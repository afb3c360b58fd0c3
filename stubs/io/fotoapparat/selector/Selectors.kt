// Stand-in for Fotoapparat's selectors: each picks one of the values the camera offers, or null.
package io.fotoapparat.selector

typealias Selector<T> = (Iterable<T>) -> T?

@JvmSuppressWildcards
fun <T> firstAvailable(vararg functions: Selector<T>): Selector<T> = { offered -> functions.asSequence().mapNotNull { it(offered) }.firstOrNull() }

internal fun <T> single(value: T): Selector<T> = { offered -> value.takeIf { it in offered } }
