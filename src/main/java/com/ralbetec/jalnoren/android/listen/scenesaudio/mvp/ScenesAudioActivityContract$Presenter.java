/*
 * Presenter contract for the scene-audio screen: it loads data for a given column ID.
 */
package com.ralbetec.jalnoren.android.listen.scenesaudio.mvp;

import com.ralbetec.android.mvp.ifs.IPresenter;

public interface ScenesAudioActivityContract$Presenter extends IPresenter<ScenesAudioActivityContract$View> {

    /**
     * 加载数据
     * @param columnID id
     */
    void loadScenesAudio(String columnID);
}
