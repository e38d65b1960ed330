/*
 * Holds a video ID, policy ID, definition key and isSpare value, each set once by the constructor;
 * the class declares no accessors of its own.
 */
package com.ralbetec.android.business1.playmodepolicy.mvp.body;

import com.ralbetec.android.mvp.BaseModel;

public class VideoCdnUrlBody extends BaseModel {
    private int videoID;
    private String policyID;
    private String definitionKey;
    private int isSpare;

    public VideoCdnUrlBody(int videoID, String policyID, String definitionKey, int isSpare) {
        this.videoID = videoID;
        this.policyID = policyID;
        this.definitionKey = definitionKey;
        this.isSpare = isSpare;
    }
}
