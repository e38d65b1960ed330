/*
 * ARouter provider with one query: whether a given video ID is downloading.
 */
package com.ralbetec.jalnoren.android.download.ifs;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 优酷下载
 */
public interface IYoukuDownloadManager extends IProvider {

    boolean isYoukuDownloading(String videoId);

}
