/*
 * Source-only annotation marking string parameters that carry an error place type.
 */
package com.ralbetec.jalnoren.core.service.trace.infocollect

@Retention(AnnotationRetention.SOURCE)
annotation class ErrorPlaceType {
    companion object
}
