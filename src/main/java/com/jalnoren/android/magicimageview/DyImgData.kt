/*
 * Describes one dynamic image to load: tag, path, repeat count (default -1), start progress and a
 * hardware-acceleration flag.
 */
package com.jalnoren.android.magicimageview

data class DyImgData(
    val tag: String,
    val path: String,
    val repeatCount: Int = -1,
    val progress: Float = 0f,
    val useHardwareAcceleration: Boolean = true,
) {
    companion object {}

    override fun toString(): String {
        return "DyImgData(tag=$tag, path=$path, repeatCount=$repeatCount, progress=$progress, isUseHardwareAcceleration=$useHardwareAcceleration)"
    }
}
