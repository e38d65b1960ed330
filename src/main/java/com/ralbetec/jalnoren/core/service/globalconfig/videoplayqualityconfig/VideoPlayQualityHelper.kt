/*
 * Class with no members beyond an empty companion object.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.videoplayqualityconfig

class VideoPlayQualityHelper {

    companion object {
    }
}
