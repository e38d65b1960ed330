/*
 * Resumes a popup download once a confirmation step succeeds. It first sets the settings dirty
 * flag, which isDownloadNetworkAllowed reads to permit mobile-network downloads, and then asks the
 * owner to start or toggle the download. Cancel does nothing.
 */
package com.ralbetec.jalnoren.base.remoteload;

import android.content.Intent;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

class DemandResultCallback extends OnResultCallback {
    VideoDetailBean videoBean;
    String bundleId;
    RemoteLoadImpl owner;

    @Override
    public void onSuccess(Intent data) {
        SettingHelper.getInstance().setDirty(true);
        owner.startDemandDownload(videoBean, bundleId);
    }

    @Override
    public void onCancel(Intent data) {
    }
}
