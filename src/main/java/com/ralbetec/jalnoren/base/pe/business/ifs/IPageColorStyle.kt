package com.ralbetec.jalnoren.base.pe.business.ifs

/**
 * 页面色调相关
 */
interface IPageColorStyle {

}
