package com.ralbetec.android.business1.liteapp.base.interfaces

/**
 * 试玩对话框回调接口
 */
interface ITryPlayDialogCallback
