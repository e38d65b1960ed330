package com.ralbetec.jalnoren.core.service.dynamichost

/**
 * 域名替换规则的标记接口
 */
interface IHostReplaceRule
