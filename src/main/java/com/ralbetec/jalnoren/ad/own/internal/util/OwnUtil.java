/*
 * Static helpers for in-house ads. One picks a material config by a distribution rule, and one
 * expands a tracking URL with device identifiers and their MD5 forms. The others detect large
 * screens and return a local audio file only when its download is known to be finished.
 */
package com.ralbetec.jalnoren.ad.own.internal.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.ad.apibase.util.OkDownloadUtil;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.android.ad.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.download.okhttp.DownloadStatus;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

@Keep
public class OwnUtil {
    public static AdOwnMaterialConfig getAdOwnImage(int distribLogic, List<AdOwnMaterialConfig> adOwnMaterialConfigList) {
        // An empty list returns null; a null list throws before any selection.
        if (!adOwnMaterialConfigList.isEmpty()) {
            int size = adOwnMaterialConfigList.size();
            // 1: random, 2: lowest materialValue, otherwise weighted random
            switch (distribLogic) {
                case 1:
                    // Math.random is in [0, 1), so the index covers 0 to size - 1; for example,
                    // size 3 and 0.7 give index 2.
                    int randomIndex = (int) (Math.random() * size);
                    return adOwnMaterialConfigList.get(randomIndex);
                case 2:
                    int index = 0;
                    int materialValue = adOwnMaterialConfigList.get(index).materialValue;

                    for (int i = 1; i < size; i++) {
                        int temp = adOwnMaterialConfigList.get(i).materialValue;
                        // The strict comparison keeps the earliest entry on ties; values [5, 2, 2]
                        // give index 1.
                        if (materialValue > temp) {
                            index = i;
                            materialValue = temp;
                        }
                    }
                    return adOwnMaterialConfigList.get(index);
                case 3:
                default:
                    return getAdOwnMaterialConfig(adOwnMaterialConfigList, size);
            }
        }
        return null;
    }

    private static AdOwnMaterialConfig getAdOwnMaterialConfig(List<AdOwnMaterialConfig> adOwnImageBeanList, int size) {
        WeightHelper<AdOwnMaterialConfig> weightHelper = new WeightHelper<>();
        // When the total weight is zero, a weighted draw is not possible, so the pick falls back
        // to uniform random.
        if (weightHelper.getSum(adOwnImageBeanList) == 0) {
            int randomIndex1 = (int) (Math.random() * size);
            return adOwnImageBeanList.get(randomIndex1);
        }
        return weightHelper.getRandomWithWeight(adOwnImageBeanList);
    }

    public static String getOwnAdUrl(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if (url.contains("?")) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        // The OAID stays empty when no callback is configured or the callback returns an empty
        // value.
        String OAID = "";
        AdConfig.IOaidCallBack oaidCallBack = BBAdPlatform.getInstance().getAdConfig().getOaidCallBack();
        if (oaidCallBack != null) {
            String temp = oaidCallBack.getOaid();
            if (!TextUtils.isEmpty(temp)) {
                OAID = temp;
            }
        }
        String IMEI = DeviceHelper.getImei();
        String MAC = DeviceHelper.getMac();
        String DID = DeviceHelper.getDeviceId(context);

        // Each macro is replaced with the URL-encoded raw value or its MD5 string; the package
        // name is inserted without encoding.
        return url.replace("{_OAID_}", URLEncoder.encode(OAID))
                .replace("{_OAIDMD5_}", EncryptUtils.encryptMD5ToString(OAID))
                .replace("{_IMEI_}", URLEncoder.encode(IMEI))
                .replace("{_IMEIMD5_}", EncryptUtils.encryptMD5ToString(IMEI))
                .replace("{_MAC_}", URLEncoder.encode(MAC))
                .replace("{_MACMD5_}", EncryptUtils.encryptMD5ToString(MAC))
                .replace("{_DID_}", URLEncoder.encode(DID))
                .replace("{_DIDMD5_}", EncryptUtils.encryptMD5ToString(DID))
                .replace("{_Package_}", context.getPackageName());
    }

    public static boolean isPad(Context context) {
        // Masking keeps only the screen-size bits, so both large and xlarge layouts count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    public static String getAudioDownloadPath(Context context, String voiceUrl) {
        try {
            // The record is looked up by type 2, an empty second key and the voice URL.
            AdDownloadBean adDownloadBean = DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAdDownloadBean(2, "", voiceUrl);
            if (adDownloadBean != null) {
                String voicePath = adDownloadBean.path;
                if (!TextUtils.isEmpty(voicePath)) {
                    File file = new File(voicePath);
                    if (file.exists()) {
                        // An existing file is returned when its stored state is 8 or the
                        // downloader reports COMPLETED. Otherwise the partial file is deleted and
                        // null is returned, as it is for a missing record, path or file, or any
                        // exception.
                        if (adDownloadBean.state == 8) {
                            return voicePath;
                        }
                        if (DownloadStatus.COMPLETED == OkDownloadUtil.queryDownloadStatus(voiceUrl)) {
                            return voicePath;
                        }
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
