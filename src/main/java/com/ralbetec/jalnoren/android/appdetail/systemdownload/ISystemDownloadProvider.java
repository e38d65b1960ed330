/*
 * Declares a router-provided download service with two overloads: a short one taking a URL and
 * file name, and one adding a save path and two flags.
 */
package com.ralbetec.jalnoren.android.appdetail.systemdownload;

import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.template.IProvider;

@Keep
public interface ISystemDownloadProvider extends IProvider {
    void startDownload(Context context, String url, String fileName);

    void startDownload(Context context, String url, String savePath, String fileName, boolean supportPause, boolean ignoreNetChange);
}
