package com.ralbetec.jalnoren.android.listen.scenesaudio;

import com.ralbetec.jalnoren.android.listen.scenesaudio.bean.SceneDetailServerBean;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

import java.util.HashMap;
import java.util.Map;

/**
 * What the scene page remembers while the app runs: for each module page (page_morning,
 * page_heart, page_night) the scene chosen last and the audio it played, and for each scene the
 * topic chosen last.
 */
public final class PageNameResolver {

    private static final Map<String, String> SCENE_IDS = new HashMap<>();
    private static final Map<String, SceneDetailServerBean.ChildSceneBean.TopicListBean> TOPICS = new HashMap<>();
    private static final Map<String, AudioDetailBean> AUDIOS = new HashMap<>();

    private PageNameResolver() {
    }

    /** The scene chosen last on a module page, "" when none was chosen. */
    public static synchronized String getCurrentSceneId(String page) {
        String sceneId = SCENE_IDS.get(page);
        return sceneId == null ? "" : sceneId;
    }

    public static synchronized void setCurrentSceneId(String page, String sceneId) {
        SCENE_IDS.put(page, sceneId);
    }

    /** The topic chosen last in a scene, null when none (a null topic forgets it). */
    public static synchronized SceneDetailServerBean.ChildSceneBean.TopicListBean getTopicRecord(String sceneId) {
        return TOPICS.get(sceneId);
    }

    public static synchronized void setTopicRecord(String sceneId, SceneDetailServerBean.ChildSceneBean.TopicListBean topic) {
        TOPICS.put(sceneId, topic);
    }

    /** The audio a module page played last, null when none. */
    public static synchronized AudioDetailBean getPlayingAudio(String page) {
        return AUDIOS.get(page);
    }

    public static synchronized void setPlayingAudio(String page, AudioDetailBean audio) {
        AUDIOS.put(page, audio);
    }
}
