package com.ralbetec.jalnoren.base.constants

/**
 * 插入APP日志系统定义的日志类型
 */
object AppLogTag {

}
