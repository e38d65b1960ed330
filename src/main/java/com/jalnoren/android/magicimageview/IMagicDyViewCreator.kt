/*
 * Builds an IMagicDyView from the standard view constructor arguments.
 */
package com.jalnoren.android.magicimageview

import android.content.Context
import android.util.AttributeSet

fun interface IMagicDyViewCreator {
    fun create(context: Context, attrs: AttributeSet?, defStyleAttr: Int): IMagicDyView
}
