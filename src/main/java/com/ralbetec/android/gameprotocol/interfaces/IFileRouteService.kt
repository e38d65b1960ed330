package com.ralbetec.android.gameprotocol.interfaces

import com.ralbetec.android.gameengine.base.business.ifs.IService

/**
 * 文件路由服务接口
 * 用于处理与文件相关的操作
 */
interface IFileRouteService : IService {
    /**
     * 判断文件是否存在
     * @param path 文件路径
     * @return true表示文件存在，false表示文件不存在
     */
    fun isFileExist(path: String): Boolean

    /**
     * 判断文件是否准备好
     * @param path 文件路径
     * @return true表示文件已准备好，false表示文件未准备好
     */
    fun isFileReady(path: String): Boolean

    /**
     * 删除文件
     * @param path 文件路径
     * @return true表示删除成功，false表示删除失败
     */
    fun deleteFile(path: String): Boolean
}
