/*
 * Decides whether the app update dialog may be shown from the UpdateConfigBean in BBConfig and the
 * SoftUpdateRemindVer and SoftUpdateIsRemind entries of the appGlobalConfig store. The checks run
 * in order: missing config, a changed target version that re-enables reminders, time window,
 * installed version, a shown mandatory-update button, and finally the remind flag.
 * GrayReleaseDialogHelper calls it so that a pending update dialog blocks the gray dialog.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.TimeUtils;

// 升级弹窗
class UpdateDialogHelper {
    public boolean shouldShowUpdateDialog() {
        UpdateConfigBean updateConfigBean = BBConfig.getInstance().getUpdateConfig();
        if (updateConfigBean == null) {
            L.log("UpdateDialogHelper", " [showUpdateDialog] update dialog bean is null");
            return false;
        }

        // 检测 version
        if (updateConfigBean.getTargetUpdateVersion() != (SpUtil.getInstance("appGlobalConfig").getInt("SoftUpdateRemindVer", 0))) {
            SpUtil.getInstance("appGlobalConfig").putInt("SoftUpdateRemindVer", updateConfigBean.getTargetUpdateVersion());
            // 更新版本,重置是否提醒
            SpUtil.getInstance("appGlobalConfig").putBoolean("SoftUpdateIsRemind", true);
        }
        // 检测弹窗时间
        if (!TimeUtils.compareTimeCurrentStamp(updateConfigBean.getStartTime(), updateConfigBean.getEndTime())) {
            L.log("UpdateDialogHelper", " [showUpdateDialog] update dialog time is out ");
            return false;
        }
        // 版本检测
        if (updateConfigBean.getTargetUpdateVersion() <= AppUtils.getAppVersionCode()) {
            L.log("UpdateDialogHelper", " [showUpdateDialog] update dialog version is little ");
            return false;
        }


        // =====❗️下面的判断，一旦满足，就直接返回 =======
        int buttonListSize = updateConfigBean.getButtonList().size();

        // A shown MandatoryUpdate button returns true even when reminders are turned off.
        for (int i = 0; i < buttonListSize; i++) {
            if ("MandatoryUpdate".equals(updateConfigBean.getButtonList().get(i).getActionCode())
                    && updateConfigBean.getButtonList().get(i).getIsShow() == 1) {
                L.log("UpdateDialogHelper", " [showUpdateDialog] update dialog mandatory update ");
                return true;
            }
        }


        // 这里只检测是否点击了不再提醒
        return SpUtil.getInstance("appGlobalConfig").getBoolean("SoftUpdateIsRemind", true);
    }
}
