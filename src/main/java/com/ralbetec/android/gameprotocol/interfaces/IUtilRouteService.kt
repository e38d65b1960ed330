package com.ralbetec.android.gameprotocol.interfaces

import com.ralbetec.android.gameengine.base.business.ifs.IService

/**
 * 工具路由服务接口
 * 用于处理与工具相关的操作
 */
interface IUtilRouteService : IService {
    /**
     * 获取可用存储空间大小
     * @return 可用存储空间大小
     */
    fun getAvailableStorage(): Long

    /**
     * 获取总存储空间大小
     * @return 总存储空间大小
     */
    fun getTotalStorage(): Long

    /**
     * 打印日志
     * @param message 日志内容
     */
    fun printLog(message: String)

    /**
     * 获取网络类型
     * @return 网络类型
     */
    fun getNetworkType(): String

    /**
     * 转换字节单位
     * @param bytes 字节数
     * @return 转换后的数值
     */
    fun convertBytes(bytes: Long): Long

    /**
     * 检查文件进度
     * @param filePath 文件路径
     * @param fileUrl 文件URL
     * @param fileSize 文件大小
     * @return 检查结果
     */
    fun checkFileProgress(filePath: String?, fileUrl: String?, fileSize: Float): Boolean
}
