/*
 * Exposes an item's span size as a single read-only integer.
 */
package com.ralbetec.android.framework.bav

interface IVhSpanSize {
    val spanSize: Int
}
