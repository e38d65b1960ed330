package com.ralbetec.jalnoren.android.listen.scenesaudio.mvp;

import com.ralbetec.android.engine.bean.StyleFieldDataBean;

/**
 * Style field data of one scene area: its scene type ("Sleep", "MorningCall" or "ListenRandom").
 */
public class SceneStyleBean extends StyleFieldDataBean {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
