/*
 * Request body naming a video, a policy id, a definition key and a spare flag, fixed at
 * construction.
 */
package com.ralbetec.jalnoren.core.service.video.body;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Description: 视频播放/下载CDN地址
 */
public class VideoCdnUrlBody extends BaseModel {
    private String definitionKey;
    private String policyID;
    private int isSpare;
    private int videoID;

    /**
     * policyID and definitionKey are both String, so passing them in the wrong order compiles
     * silently.
     */
    public VideoCdnUrlBody(int videoID, String policyID, String definitionKey, int isSpare) {
        this.videoID = videoID;
        this.policyID = policyID;
        this.definitionKey = definitionKey;
        this.isSpare = isSpare;
    }
}
