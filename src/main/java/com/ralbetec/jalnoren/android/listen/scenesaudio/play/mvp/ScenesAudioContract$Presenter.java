package com.ralbetec.jalnoren.android.listen.scenesaudio.play.mvp;

import android.support.v4.media.session.MediaControllerCompat;

import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.listen.scenesaudio.bean.SceneDetailServerBean;

import java.util.List;

/**
 * Presenter for the scene playback page. It loads the recorded topic of every scene and the audio
 * list of a single topic, using the MediaController to mark play state.
 */
public interface ScenesAudioContract$Presenter extends IPresenter<ScenesAudioContract$View> {

    /**
     * 加载主题列表
     * @param isReload 是否重新加载
     * @param sceneList 场景列表
     * @param mediaController 当前的 MediaController
     */
    void loadSceneTopics(boolean isReload, List<SceneDetailServerBean.ChildSceneBean> sceneList
            , MediaControllerCompat mediaController);

    /**
     * 加载当前主题的音频列表
     *
     * @param screenName 场景的name
     * @param topicItem  当前主题
     * @param mediaController 当前的 MediaController
     */
    void loadTopicAudios(String screenName, SceneDetailServerBean.ChildSceneBean.TopicListBean topicItem, MediaControllerCompat mediaController);

}
