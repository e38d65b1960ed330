/*
 * Request body for an audio play count, holding a data string and an int nonaes, both set only by
 * the constructor.
 */
package com.ralbetec.jalnoren.android.audio.mvp.body;

import com.ralbetec.android.mvp.BaseModel;

public class AudioPlayCountBodyBean extends BaseModel {

    private String data;
    private int nonaes;

    public AudioPlayCountBodyBean(String data, int nonaes) {
        this.data = data;
        this.nonaes = nonaes;
    }
}
