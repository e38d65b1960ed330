package com.ralbetec.android.protocolagent.implementation.file

import com.ralbetec.android.gameprotocol.interfaces.IFileRouteService
import com.ralbetec.android.util.FileUtils

/**
 * File requests from the game protocol; deletion goes through FileUtils and returns its boolean
 * result unchanged.
 */
class FileRouteService:IFileRouteService {
    //是否存在
    override fun isFileExist(path: String): Boolean {
        return false
    }
    //文件是否准备好
    override fun isFileReady(path: String): Boolean {
        return FileUtils.delete(path)
    }
    override fun deleteFile(path: String): Boolean {
        return FileUtils.delete(path)
    }

}
