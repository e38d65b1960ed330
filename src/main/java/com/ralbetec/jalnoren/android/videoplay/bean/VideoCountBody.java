/*
 * Holds a data string given at construction and an nonaes value that starts at 1; neither has an
 * accessor.
 */
package com.ralbetec.jalnoren.android.videoplay.bean;

import com.ralbetec.android.mvp.BaseModel;

public class VideoCountBody extends BaseModel {

    /**
     * data :
     * nonaes : 1
     */

    private String data;
    private int nonaes = 1;

    public VideoCountBody(String data) {
        this.data = data;
    }

}
