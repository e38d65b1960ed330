package com.jalnoren.android.downloader.base.pendingtask

/**
 * 待下载任务自身的控制
 */
interface IPendingTaskInnerControl
