package com.ralbetec.android.framework.bav

/**
 * 由头部、数据与底部组成的列表
 */
interface IWrapper
