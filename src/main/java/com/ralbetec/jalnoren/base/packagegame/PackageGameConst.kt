/*
 * Groups package game constants, currently only an empty nested STATUS object.
 */
package com.ralbetec.jalnoren.base.packagegame

/**
 * Description:定制包游戏常量
 */
object PackageGameConst {

    object STATUS

}
