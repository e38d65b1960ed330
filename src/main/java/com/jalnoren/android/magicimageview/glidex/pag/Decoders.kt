/*
 * Detects PAG data by checking that the bytes from readFirstBytes start with the ASCII letters P,
 * A and G; a null head or one shorter than three bytes counts as not PAG.
 */
package com.jalnoren.android.magicimageview.glidex.pag

import com.jalnoren.android.magicimageview.glidex.core.logDebug
import com.jalnoren.android.magicimageview.glidex.core.readFirstBytes
import java.io.InputStream

/**
 * 根据文件流读取头部字节，判断是否是 PAG 格式
 */
internal fun isPagFormat(inputStream: InputStream): Boolean {
    logDebug { "isPagFormat" }
    val byteHead = inputStream.readFirstBytes()
    return byteHead != null && byteHead.size >= 3 && byteHead[0] == 'P'.toByte() && byteHead[1] == 'A'.toByte() && byteHead[2] == 'G'.toByte()
}
