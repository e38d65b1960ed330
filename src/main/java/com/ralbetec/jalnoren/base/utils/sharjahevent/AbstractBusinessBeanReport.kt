package com.ralbetec.jalnoren.base.utils.sharjahevent

/**
 * 从业务数据中获取上报的参数
 */
internal abstract class AbstractBusinessBeanReport : IBusinessBeanReport
