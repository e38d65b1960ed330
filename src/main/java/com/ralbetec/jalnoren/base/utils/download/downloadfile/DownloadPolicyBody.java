/*
 * Holds the one video id that VideoItemDownloadPolicyModel posts as its request body.
 */
package com.ralbetec.jalnoren.base.utils.download.downloadfile;

import com.ralbetec.android.mvp.BaseModel;

public class DownloadPolicyBody extends BaseModel {

    private int videoID;

    public DownloadPolicyBody(int videoID) {
        this.videoID = videoID;
    }
}
