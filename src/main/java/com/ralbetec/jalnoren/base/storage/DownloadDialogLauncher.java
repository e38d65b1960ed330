package com.ralbetec.jalnoren.base.storage;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

import java.io.File;
import java.util.List;

/**
 * Where downloaded videos are stored.
 */
public class DownloadDialogLauncher {

    /**
     * The video folder on the removable card while "SD card first" is on and a card is present,
     * else the video folder in the app's own files.
     */
    public static String getVideoPath() {
        Context context = BBModuleManager.getContext();
        if (SettingHelper.getInstance().isCanSDFirst()) {
            List<SDCardUtils.StorageBean> cards = SDCardUtils.getStorageData(context, SDCardUtils.Type.REMOVABLE);
            if (cards != null && !cards.isEmpty()) {
                return cards.get(0).getPath() + File.separator + "video" + File.separator;
            }
        }
        return SDCardUtils.getBaseFilePath(context) + File.separator + "video" + File.separator;
    }
}
