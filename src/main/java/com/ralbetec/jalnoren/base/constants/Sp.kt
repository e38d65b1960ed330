/*
 * Groups nested singleton objects under Sp as named namespaces for stored settings; none of the
 * nested objects shown here declares any member, so nothing in this file holds values.
 */
package com.ralbetec.jalnoren.base.constants

object Sp {

    object Comment {
    }

    object IncentiveSystem {

    }
    object SecondFloor {
    }

    object File {

    }

    /** 入口导流 */
    object TipGuideSound {

    }

    object PackageGameGuide {

    }

    object DownloadGuide {

    }

    /** 包内游戏的数据 */
    object InsidePackageGame {

    }

    /**
     * 包内游戏下载提示数据
     * */
    object TipPackageGameDownload {

    }

    object MainTab {

    }

    /* 功能迁移 */
    object FunctionMigrate {

    }

}
