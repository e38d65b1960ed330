package com.ralbetec.android.gameprotocol.interfaces

import com.ralbetec.android.gameengine.base.business.ifs.IService

/**
 * 文件路由服务接口
 * 用于处理与文件相关的操作
 */
interface IFileRouteService : IService {
    /**
     * 判断Assets中是否存在文件或目录
     * @param path 文件路径
     */
    fun existsAssets(path: String): Boolean

    /**
     * 删除文件夹
     * @param path 文件夹路径
     * @return true表示删除成功
     */
    fun removeDirectory(path: String): Boolean

    /**
     * 删除文件
     * @param path 文件路径
     * @return true表示删除成功，false表示删除失败
     */
    fun removeFile(path: String): Boolean
}
