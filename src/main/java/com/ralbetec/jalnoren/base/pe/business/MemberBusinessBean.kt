/*
 * Adds two boolean flags, flagPrimary and flagSecondary, on top of BusinessBean and passes every
 * other argument through to it, giving most of them defaults.
 */
package com.ralbetec.jalnoren.base.pe.business

import com.ralbetec.jalnoren.base.pe.config.AreaConfig

/**
 * PackageGameBean fills flagPrimary from a free-price check and flagSecondary from a paid-price
 * check.
 */
abstract class MemberBusinessBean(
    areaConfig: AreaConfig,
    title: String,
    cover: String,
    position: Int = 0,
    markTagConfig: String,
    style: BusinessStyleBean = BusinessStyleBean(),
    detailTitle: String? = null,
    marked: Boolean? = false,
    actualTitle: String? = null,
    subtitle: String? = null,
    titleExtraCount: Int? = null,
    titleExtraInfo: String? = null,
    val flagPrimary: Boolean = false,
    val flagSecondary: Boolean = false,
    title2: String? = null,
    fallbackPic: String = "",
    ratioText: String? = null
) : BusinessBean(
    areaConfig,
    title,
    cover,
    position,
    markTagConfig,
    style,
    detailTitle,
    marked,
    actualTitle,
    subtitle,
    titleExtraCount,
    titleExtraInfo,
    title2 = title2,
    fallbackPic = fallbackPic,
    ratioText = ratioText
) {
}
