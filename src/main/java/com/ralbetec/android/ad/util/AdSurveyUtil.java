/*
 * Decides at random whether a single ad report is sent, so that on average a surveyRate share of
 * calls return true.
 */
package com.ralbetec.android.ad.util;

import com.ralbetec.android.base.util.L;

/**
 * 广告数据上报使用
 */

public class AdSurveyUtil {



    /**
     * 是否进行数据上报
     * @param surveyRate 上报比例
     * @return true表示上报，false表示不上报
     */
    public static boolean isCanReport(int adId,float surveyRate){
        // A rate of zero or below returns false without drawing a random number.
        if (0 >= surveyRate) {
            L.i("AdTest", adId + "_广告监测上报: 比例为0");
            L.i("AdTest", "------------------------------------------------------------");
            L.e("BbAd", "AdSurveyUtil_isCanReport: " + adId + "_0");
            return false;
        }else {
            // 随机1到1000000000的整数
            int random = (int) (Math.random() * 1000000000) + 1;
            // 如果随机的值 在比例范围内的话，就上报
            int ratio = (int) (surveyRate * 1000000000);

            // random runs from 1 to 1000000000, and ratio is surveyRate scaled by the same factor,
            // so the chance is about surveyRate: 0.25 gives a ratio of 250000000 and a 25% chance,
            // and any rate of 1 or more always reports.
            if (random <= ratio) {
                L.i("AdTest", adId + "_广告监测上报: 在比例内");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "AdSurveyUtil_isCanReport: " + adId + "_inner_" + random);
                return true;
            }else {
                L.i("AdTest", adId + "_广告监测上报: 在比例外");
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "AdSurveyUtil_isCanReport: " + adId + "_outer_" + random);
                return false;
            }
        }
    }
}
