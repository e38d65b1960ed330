/*
 * Kotlin object singleton that declares no members or state.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.audioqualityconfig

object AudioQualityConfigHelper {

}
