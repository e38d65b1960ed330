package com.ralbetec.android.cache.libraryhls.utils

import java.security.MessageDigest

/**
 * MD5 of a string as 32 lowercase hex digits; names the cache folder of an HLS play url.
 */
object MD5Utils {

    @JvmStatic
    fun encode(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
