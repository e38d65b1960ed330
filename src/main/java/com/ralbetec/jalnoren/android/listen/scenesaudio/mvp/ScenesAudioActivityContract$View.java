/*
 * View contract for the scene-audio screen: besides the base view states, it receives the loaded
 * scene detail to display.
 */
package com.ralbetec.jalnoren.android.listen.scenesaudio.mvp;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.android.listen.scenesaudio.bean.SceneDetailServerBean;

public interface ScenesAudioActivityContract$View extends IBaseView {

    /**
     * 更新 View
     * @param sceneDetailServerBean 数据
     */
    void showData(SceneDetailServerBean sceneDetailServerBean);
}
