/*
 * Implements the file route: both delete calls pass the path unchanged to FileUtils.delete, and
 * the assets check reads nothing.
 */
package com.ralbetec.android.protocolagent.implementation.file

import com.ralbetec.android.gameprotocol.interfaces.IFileRouteService
import com.ralbetec.android.util.FileUtils

class FileRouteService:IFileRouteService {
    //Assets中是否存在
    override fun existsAssets(path: String): Boolean {
        // Returns false for every path, whatever the assets contain.
        return false
    }
    //删除文件夹
    override fun removeDirectory(path: String): Boolean {
        return FileUtils.delete(path)
    }
    override fun removeFile(path: String): Boolean {
        return FileUtils.delete(path)
    }

}
