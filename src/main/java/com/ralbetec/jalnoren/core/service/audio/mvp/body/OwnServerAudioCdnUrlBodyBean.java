package com.ralbetec.jalnoren.core.service.audio.mvp.body;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Describe：获取音频CDN地址的BodyBean
 */
public class OwnServerAudioCdnUrlBodyBean extends BaseModel {
    /**
     * policyID is a String here, while OwnAudioUrlRetryBean returns it as an int, so callers
     * convert it.
     */
    private String policyID;    //CDN策略ID
    private String rateKey;     //要获取的是哪个区间的比率
    private int audioID;        //音频ID

    /**
     * @param audioID   音频ID
     * @param policyID  CDN策略ID
     * @param rateKey   要获取哪个区间的比率
     */
    public OwnServerAudioCdnUrlBodyBean(int audioID, String policyID, String rateKey) {
        this.audioID = audioID;
        this.policyID = policyID;
        this.rateKey = rateKey;
    }
}
