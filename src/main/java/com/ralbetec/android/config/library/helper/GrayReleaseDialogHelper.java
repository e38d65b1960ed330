/*
 * Decides whether the gray-release dialog may be shown, using the GrayReleaseConfigBean from
 * BBConfig and flags and counters kept in the appGlobalConfig SpUtil store. shouldShowGrayDialog
 * runs its checks in a fixed order: missing config, a pending update dialog, a changed target
 * version that resets all stored gray state, time window, installed version, a percentage draw
 * remembered across calls, a shown mandatory-update button, the no-remind flag, and the remind
 * count. DialogFactory calls increaseRemindTimes after the dialog is reported, which is what makes
 * the count limit bite.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.TimeUtils;

import java.util.Random;

// 灰度弹窗
class GrayReleaseDialogHelper {
    /**
     * May arrive null from DialogFactory; shouldShowGrayDialog then creates its own instance.
     */
    private UpdateDialogHelper updateDialogHelper;

    public GrayReleaseDialogHelper(UpdateDialogHelper updateDialogHelper) {
        this.updateDialogHelper = updateDialogHelper;
    }

    /**
     * Draws once per target version and stores both that a draw happened and its outcome; the
     * version reset in shouldShowGrayDialog clears the first flag so a new target draws again.
     */
    private boolean isInterceptedByPercent(GrayReleaseConfigBean grayReleaseConfigBean) {
        // 概率值只计算一次,目标版本变化时重置
        if (SpUtil.getInstance("appGlobalConfig").getBoolean("grayReleasePercent", false)) {
            // 已经算过概率了
            if (SpUtil.getInstance("appGlobalConfig").getBoolean("grayReleasePercentValue", true)) {
                // 可以展示
                L.log("GrayReleaseDialogHelper", " [calculateGrayDialog] has calculate percent value show");
                return false;
            } else {
                // 已经判断拦截
                L.log("GrayReleaseDialogHelper", " [calculateGrayDialog] has calculate percent value intercept");
                return true;
            }
        } else {

            // Example: showPersent 30 stores true for draws 0 to 29 and false for 30 to 99, and
            // that outcome then holds on every call until the target version changes.
            if (isShowByPercent(grayReleaseConfigBean.getShowPersent())) {
                L.log("GrayReleaseDialogHelper", " [calculateGrayDialog] random number is low persent ");
                SpUtil.getInstance("appGlobalConfig").putBoolean("grayReleasePercent", true);
                SpUtil.getInstance("appGlobalConfig").putBoolean("grayReleasePercentValue", true);
                return false;
            } else {
                // 不在范围内
                L.log("GrayReleaseDialogHelper", " [calculateGrayDialog] random number is big persent ");
                SpUtil.getInstance("appGlobalConfig").putBoolean("grayReleasePercent", true);
                SpUtil.getInstance("appGlobalConfig").putBoolean("grayReleasePercentValue", false);
                return true;
            }
        }
    }

    /**
     * randomValue is 0 to 99 and passes when it is below percent. So percent 30 shows for 30 of
     * 100 draws, 0 never shows, and 100 or more always shows.
     */
    public static boolean isShowByPercent(int percent) {
        Random random = new Random();
        int randomValue = random.nextInt(100);
        L.log("isShowByPercent", " n2 = " + randomValue);
        return randomValue < percent;
    }

    public boolean shouldShowGrayDialog() {
        // Fetched on every call, so a new config from BBConfig applies at the next check.
        GrayReleaseConfigBean grayReleaseConfigBean = BBConfig.getInstance().getGrayReleaseConfig();
        if (grayReleaseConfigBean == null) {
            L.log("GrayReleaseDialogHelper", " [showGrayDialog] gray dialog bean is null ");
            return false;
        }
        if (updateDialogHelper == null) {
            updateDialogHelper = new UpdateDialogHelper();
        }
        // A pending update dialog takes priority and returns before the version reset below, so
        // that reset waits until the update dialog no longer applies.
        if (updateDialogHelper.shouldShowUpdateDialog()) {
            return false;
        }

        // 检测 version,数据是否跟本地一样,不一样清空次数
        if (grayReleaseConfigBean.getTargetUpdateVersion() != (SpUtil.getInstance("appGlobalConfig").getInt("grayReleaseRemindVer", 0))) {
            SpUtil.getInstance("appGlobalConfig").putInt("grayReleaseRemindVer", grayReleaseConfigBean.getTargetUpdateVersion());
            SpUtil.getInstance("appGlobalConfig").putInt("grayReleaseRemindTimes", 0);
            // 更新版本,重置是否提醒
            SpUtil.getInstance("appGlobalConfig").putBoolean("grayReleaseIsRemind", true);
            // 重置概率
            SpUtil.getInstance("appGlobalConfig").putBoolean("grayReleasePercent", false);
            // 重置概率值
            SpUtil.getInstance("appGlobalConfig").putBoolean("grayReleasePercentValue", true);
        }

        // 检测弹窗时间
        if (!TimeUtils.compareTimeCurrentStamp(grayReleaseConfigBean.getStartTime(), grayReleaseConfigBean.getEndTime())) {
            L.log("GrayReleaseDialogHelper", " [showGrayDialog] gray dialog time is out ");
            return false;
        }


        // 检测版本
        if (grayReleaseConfigBean.getTargetUpdateVersion() <= AppUtils.getAppVersionCode()) {
            L.log("GrayReleaseDialogHelper", " [showGrayDialog] gray dialog version is little ");
            return false;
        }

        // 检测概率
        if (isInterceptedByPercent(grayReleaseConfigBean)) {
            L.log("GrayReleaseDialogHelper", " [showGrayDialog] calculate dialog percent is no allow");
            return false;
        }


        // =====❗️下面的判断，一旦满足，就直接返回showGrayDialog为true =======
        int buttonListSize = grayReleaseConfigBean.getButtonList().size();

        // A shown MandatoryUpdate button (isShow 1) returns true before the no-remind flag and the
        // count limit, so neither can suppress a mandatory dialog.
        for (int i = 0; i < buttonListSize; i++) {
            if ("MandatoryUpdate".equals(grayReleaseConfigBean.getButtonList().get(i).getActionCode())
                    && grayReleaseConfigBean.getButtonList().get(i).getIsShow() == 1) {
                L.log("GrayReleaseDialogHelper", " [showUpdateDialog] update dialog mandatory update ");
                return true;
            }
        }


        // 这里只检测是否点击了不再提醒
        if (!SpUtil.getInstance("appGlobalConfig").getBoolean("grayReleaseIsRemind", false)) {
            L.log("GrayReleaseDialogHelper", " [showGrayDialog] has set no remind ");
            return false;
        }

        // 检测提醒次数
        if (SpUtil.getInstance("appGlobalConfig").getInt("grayReleaseRemindTimes", 0) >= grayReleaseConfigBean.getNotifyCount()) {
            L.log("GrayReleaseDialogHelper", " [showGrayDialog] dialog remind count has limited ");
            return false;
        }

        return true;
    }

    /**
     * 增长提醒次数
     */
    protected void increaseRemindTimes() {
        // Read-then-write increment of the stored count, which is set back to 0 only by the
        // version reset in shouldShowGrayDialog.
        SpUtil.getInstance("appGlobalConfig").putInt("grayReleaseRemindTimes", SpUtil.getInstance("appGlobalConfig").getInt("grayReleaseRemindTimes", 0) + 1);
    }
}
