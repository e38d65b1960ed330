package com.jalnoren.android.downloader.base.pendingtask

/**
 * 待下载队列控制
 */
interface IPendingDownloadTaskControl
