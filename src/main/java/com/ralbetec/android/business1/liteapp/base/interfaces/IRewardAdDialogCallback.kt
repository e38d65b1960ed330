package com.ralbetec.android.business1.liteapp.base.interfaces

/**
 * 激励视频回调接口
 */
interface IRewardAdDialogCallback
