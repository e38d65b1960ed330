/*
 * Builds at most one private instance lazily, inside a synchronized lazy initializer.
 */
package com.ralbetec.jalnoren.core.util

class DevelopUtils private constructor() {

    companion object {
        private val instance: DevelopUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DevelopUtils() }
    }
}
