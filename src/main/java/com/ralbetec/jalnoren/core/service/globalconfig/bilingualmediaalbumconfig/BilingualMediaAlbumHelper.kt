/*
 * The private constructor blocks outside creation, so the single shared instance is reached only
 * through a static field.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.bilingualmediaalbumconfig

/**
 * @desc :双语相关配置，使用单利
 */
class BilingualMediaAlbumHelper private constructor() {

    companion object{
        @JvmField
        val instance = BilingualMediaAlbumHelper()
    }
}
