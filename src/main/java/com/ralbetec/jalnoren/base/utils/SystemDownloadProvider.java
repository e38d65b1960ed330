/*
 * Registered as an ARouter route, this provider copies a download request's name, URL, description
 * and flags into a SystemDownloadBean and passes it to DownloadUtil.startDownload.
 */
package com.ralbetec.jalnoren.base.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.android.appdetail.systemdownload.ISystemDownloadProvider;

@Route(path = "/systemdownload/provider")
public class SystemDownloadProvider implements ISystemDownloadProvider {

  public SystemDownloadProvider() {
  }

  @Override
  public void init(Context context) {

  }

  @Override
  public void startDownload(Context context, String url, String name) {
    // This overload receives url before name and reorders them for the full overload, with an
    // empty description, a notification shown and no download confirmation.
    startDownload(context, name, url, "", true, false);
  }

  @Override
  public void startDownload(Context context, String name, String url, String description, boolean showNotification, boolean downloadConfirm) {
    SystemDownloadBean bean = new SystemDownloadBean();
    bean.setName(name);
    bean.setDesc(description);
    bean.setDownloadConfirm(downloadConfirm);
    bean.setUrl(url);
    bean.setShowNotification(showNotification);
    DownloadUtil.startDownload(context, bean);
  }

}
