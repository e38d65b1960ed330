/*
 * Declares an empty class whose companion object has no members.
 */
package com.ralbetec.jalnoren.base.utils

class ImageUtils {
    companion object
}
