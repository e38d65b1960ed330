/*
 * Open base class for tab repositories, holding only a private empty name.
 */
package com.ralbetec.jalnoren.base.pe.mvi

open class BaseTabRepository {
    private val name = ""
}
