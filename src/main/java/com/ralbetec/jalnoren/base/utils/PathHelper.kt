package com.ralbetec.jalnoren.base.utils

/***
 * @describe 文件路径帮助
 */

object PathHelper {

    /**
     * cache path
     */
    var path:String = ""

    /**
     * 备份缓存路径
     */
    private var backupPath:String = ""
}
