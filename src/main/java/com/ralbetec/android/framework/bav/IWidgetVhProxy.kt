package com.ralbetec.android.framework.bav

/**
 * 头部、底部、整页状态与分页状态等固定项的代理：占满整行，不派发条目点击
 */
interface IWidgetVhProxy : IVhProxy
