package com.ralbetec.jalnoren.android.listen.scenesaudio.mvp;

import com.ralbetec.android.engine.bean.FieldDataBean;

/**
 * Field data of one topic on the scene page: the page engine's item fields plus the topic's
 * short description.
 */
public class SceneDataBean extends FieldDataBean {

    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
