/*
 * Tells whether a path or a byte buffer holds SVGA content: strings by a case-insensitive ".svga"
 * suffix, bytes by their first two bytes.
 */
package com.jalnoren.android.magicimageview.glidex.svga

import com.jalnoren.android.magicimageview.glidex.core.logDebug
import java.util.Locale

/**
 * 是否为 SVGA 格式
 */
fun String?.isSVGAFormat(): Boolean {
    logDebug { "String#isSVGAFormat" }
    // Null gives false; for example, "anim.SVGA" is lowercased to "anim.svga" and matches.
    return this?.lowercase(Locale.getDefault())?.endsWith(".svga") ?: false
}

/**
 * 是否为 SVGA 格式
 */
fun ByteArray?.isSVGAFormat(): Boolean {
    logDebug { "ByteArray#isSVGAFormat" }
    // svga 二进制的开头是 0x78、0x9c，这个数据是0x78zlib方式，当然使用zip方式压缩的初始也是这个，同时区分svga、zip方式就需要在后面的部分了
    return this != null && this.size >= 2 && this.copyOfRange(0, 2).contentEquals(byteArrayOf(0x78, 0x9c.toByte()))
}
