package com.ralbetec.android.framework.bav

/**
 * 另含整页状态与分页状态代理的列表
 */
interface IWrapperState : IWrapper
