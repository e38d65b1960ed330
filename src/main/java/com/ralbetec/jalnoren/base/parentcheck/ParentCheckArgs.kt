/*
 * Packs a title, a source and a delay-dismiss flag into a Bundle, with empty strings and false as
 * defaults.
 */
package com.ralbetec.jalnoren.base.parentcheck

import android.os.Bundle

class ParentCheckArgs(private val title: String = "", private val source: String = "", private val delayDismiss: Boolean = false) {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("source", source)
        bundle.putBoolean("bundleKeyDelayDismiss", delayDismiss)
        return bundle
    }
}
