/*
 * Holds two zip file paths under the "picnic" game root, each resolved from the pack manager only
 * when first read.
 */
package com.ralbetec.jalnoren.base.packagegame.inside

import com.ralbetec.android.packmanager.BBPackManager
import java.io.File

object InsidePackageGameRepository {
    private val secondPackageZipDir by lazy {
        BBPackManager.getInstance()
            .getGameRootPath("picnic") + File.separator + "doffline_2369_1.2.4.1.zip"
    }
    private val firstPackageZipDir by lazy {
        BBPackManager.getInstance()
            .getGameRootPath("picnic") + File.separator + "game.zip.zip"
    }
}
