/*
 * Request body that carries one video ID, set once through the constructor and kept on a BaseModel
 * subclass.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.bean;

import com.ralbetec.android.mvp.BaseModel;

public class DownloadPolicyBody extends BaseModel {

    private int videoID;

    public DownloadPolicyBody(int videoID) {
        this.videoID = videoID;
    }
}
