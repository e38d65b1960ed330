/*
 * Holds a memory-only Glide option named ExtModel, a check that a byte array starts with a fixed
 * four-byte signature, and a reader that takes the first bytes of a stream while leaving the
 * stream open for the caller.
 */
package com.jalnoren.android.magicimageview.glidex.core

import android.util.Log
import com.bumptech.glide.load.Option
import java.io.InputStream
import java.util.Arrays

val extModelOption = Option.memory<Any>("ExtModel")

internal fun isZipFormat(bytes: ByteArray?): Boolean {
    logDebug { "#isZipFormat" }

    // The size check comes first, so null or arrays shorter than four bytes return false before
    // slicing.
    return bytes != null && bytes.size >= 4
            && Arrays.equals(bytes.sliceArray(0..3), byteArrayOf(0x50.toByte(), 0x4B.toByte(), 0x03.toByte(), 0x04.toByte()))
}

internal fun InputStream?.readFirstBytes(length: Int = 4): ByteArray? {
    var bytes: ByteArray? = null

    try {
        if (this != null) {
            val buffer = ByteArray(4)
            // The buffer is returned if at least one byte was read, so a short read leaves zeros
            // at the end; a null stream, end of stream or an exception gives null.
            if (read(buffer, 0, 4) > 0) {
                bytes = buffer
            }
        }

        //Don't close the stream here.
    } catch (e: Exception) {
    } catch (t: Throwable) {
        Log.d("GlideX", "execute attempt action exception")
        t.printStackTrace()
    }

    return bytes
}
