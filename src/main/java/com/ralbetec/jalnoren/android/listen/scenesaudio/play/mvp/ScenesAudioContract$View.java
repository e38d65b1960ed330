package com.ralbetec.jalnoren.android.listen.scenesaudio.play.mvp;

import android.support.v4.media.session.MediaControllerCompat;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;
import com.ralbetec.jalnoren.android.listen.scenesaudio.bean.SceneDetailServerBean;
import com.ralbetec.jalnoren.android.listen.scenesaudio.bean.SceneTopicItem;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

import java.util.List;

/**
 * View for the scene playback page. getMediaController may return null; the presenter then shows
 * the error view instead of the scene list or topic audios.
 */
public interface ScenesAudioContract$View extends IBaseView {

    /**
     * 更新所有主题列表
     * @param sceneList 所有场景主题
     * @param defaultAudio 默认播放的音频
     */
    void showSceneList(List<SceneTopicItem> sceneList, AudioDetailBean defaultAudio);

    /**
     * 更新主题下的音频列表
     * @param screenName  场景
     * @param childSceneBean 主题
     * @param audioList 音频列表
     * @param defaultAudio 默认播放的音频
     */
    void showTopicAudios(String screenName, SceneDetailServerBean.ChildSceneBean.TopicListBean childSceneBean, List<AlbumDetailItem> audioList
            , AudioDetailBean defaultAudio);

    /**
     * 获得 MediaController, 可能为null
     */
    MediaControllerCompat getMediaController();
}
