package com.ralbetec.jalnoren.base.video.bean

/**
 * <pre>
 *     desc   : 简化命名
 * </pre>
 */
interface IRecordBean
