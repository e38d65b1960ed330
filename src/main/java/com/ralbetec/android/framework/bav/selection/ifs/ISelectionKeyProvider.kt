/*
 * Declares one method that returns a String key, plus an empty companion object.
 */
package com.ralbetec.android.framework.bav.selection.ifs

interface ISelectionKeyProvider {

    fun getKey():String

    companion object
}
