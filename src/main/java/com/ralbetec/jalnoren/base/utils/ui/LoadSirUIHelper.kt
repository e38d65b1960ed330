/*
 * Declares a helper class whose only member is an empty companion object.
 */
package com.ralbetec.jalnoren.base.utils.ui

class LoadSirUIHelper {

    companion object
}
