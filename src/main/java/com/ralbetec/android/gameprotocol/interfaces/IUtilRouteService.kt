package com.ralbetec.android.gameprotocol.interfaces

import com.ralbetec.android.gameengine.base.business.ifs.IService

/**
 * 工具路由服务接口
 * 用于处理与工具相关的操作
 */
interface IUtilRouteService : IService {
    /**
     * 获取总内存（字节）
     */
    fun getTotalMemory(): Long

    /**
     * 获取可用内存（字节）
     */
    fun getAvailMemory(): Long

    /**
     * 显示Toast
     * @param toastStr 要显示的内容
     */
    fun showToast(toastStr: String)

    /**
     * 获取网络类型
     * @return 网络类型
     */
    fun getNetworkType(): String

    /**
     * 获取SD卡可用空间减去要预留的字节数
     * @param reserveBytes 预留字节数
     * @return 剩余字节数，负数表示放不下
     */
    fun getSDAvailableSizeByte(reserveBytes: Long): Long

    /**
     * 按比例缩放图片
     * @param pathIn 源文件路径
     * @param pathOut 目标文件路径
     * @param scale 缩放比例
     * @return 是否保存成功
     */
    fun imageScaleByPercentage(pathIn: String?, pathOut: String?, scale: Float): Boolean
}
