/*
 * Builds a record of a native ad's title, description, icon, first image and unit ids. It does so
 * only for third-party providers and only on devices picked by a percentage rollout. A decision of
 * enabled, or of disabled because of the flag or rate, is cached in status. After that, setEnable
 * and setRate no longer change the outcome.
 */
package com.ralbetec.jalnoren.ad.strategy.material;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.network.encrypt.MD5;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

/**
 * 素材记录帮助类
 */
public class MaterialHelper {

    private static final int STATUS_INIT = -1;
    private static final int STATUS_ENABLE = 1;
    private static final int STATUS_DISABLE = 2;

    private static boolean enable;
    private static int rate;

    /**
     * Stays STATUS_INIT until isEnable first reaches a cached decision.
     */
    private static int status = STATUS_INIT;

    public static MaterialInfoBean getMaterialInfoBean(BAdInfo bAdInfo) {
        MaterialInfoBean bean = null;

        if (bAdInfo == null) {
            return null;
        }
        if (bAdInfo.getAdNativeBean() == null) {
            return null;
        }
        if (bAdInfo.getAdUnit() == null) {
            return null;
        }
        if (bAdInfo.getAdUnit().getAdProviderType() == null) {
            return null;
        }
        AdProviderType adProviderType = bAdInfo.getAdUnit().getAdProviderType();
        // OWN and WEMEDIA ads are never recorded.
        if (AdProviderType.WEMEDIA.equals(adProviderType) || AdProviderType.OWN.equals(adProviderType)) {
            return null;
        }

        if (!isEnable()) {
            return null;
        }

        AdNativeBean adNativeBean = bAdInfo.getAdNativeBean();
        AdPlacement.AdUnit adUnit = bAdInfo.getAdUnit();

        // adNativeBean cannot be null here after the check above; a missing content object still
        // yields null.
        if (adNativeBean != null && adNativeBean.getContent() != null) {
            AdNativeContentBean adNativeContentBean = adNativeBean.getContent();

            String image = null;
            // Only the first image is kept; an empty or null list leaves image null.
            if (adNativeContentBean.getImgList() != null && !adNativeContentBean.getImgList().isEmpty()) {
                image = adNativeContentBean.getImgList().get(0);
            }

            bean = new MaterialInfoBean(
                    adNativeContentBean.getTitle(),
                    adNativeContentBean.getDescription(),
                    adNativeContentBean.getIcon(),
                    image,
                    adUnit.getAdProviderType().getName(),
                    adUnit.getAppId(),
                    adUnit.getUnitId(),
                    adUnit.getPlacementId()
            );
        }
        return bean;
    }

    private static boolean isEnable() {
        if (status != STATUS_INIT) {
            return status == STATUS_ENABLE;
        }
        if (!enable) {
            status = STATUS_DISABLE;
            return false;
        }
        try {
            // A rate of 0 or less, or over 100, disables for good; a rate of 100 enables every
            // device without hashing.
            if (rate > 0 && rate <= 100) {
                if (rate == 100) {
                    status = STATUS_ENABLE;
                    LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:true");
                    return true;
                }

                // Scales the percentage onto 0–255. For example, rate 30 gives 30*256/100 =
                // 7680/100 = 76 after integer division.
                int comparePenCent = rate * 256 / 100;   //16进制00~FF  256长度，去百分比的值
                String hexCode = MD5.encode(DeviceHelper.getAndroidId(BBAdPlatform.getInstance().getContext()));
                // The last two hex digits of the Android ID's MD5 give a stable 0–255 value per
                // device. With rate 30, values 0–75 enable, which is roughly 30% of devices.
                int mapCent = Integer.valueOf(hexCode.substring(hexCode.length() - 2), 16); //MD5最后两位
                if (mapCent >= 0 && mapCent < comparePenCent) {

                    status = STATUS_ENABLE;
                    LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:true");
                    return true;
                }
                // This branch leaves status at STATUS_INIT, so the hash is computed again on the
                // next call.
                LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:false");
                return false;
            } else {
                LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:false");
                status = STATUS_DISABLE;
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when the hashing throws; the device is then cached as disabled.
        status = STATUS_DISABLE;
        return false;
    }

    public static void setEnable(boolean isEnable) {
        enable = isEnable;
    }

    public static void setRate(int rate) {
        MaterialHelper.rate = rate;
    }
}
