package com.ralbetec.jalnoren.android.listen.scenesaudio.bean;

import com.ralbetec.android.mvp.BaseModel;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;

import java.util.List;

/**
 * One scene of the scene audio page: its cover and name, the topic chosen in it (the last one
 * played there, or null) and the audios of that topic.
 */
public class SceneTopicItem extends BaseModel {

    private final String sceneId;
    private final String coverUrl;
    private final String name;
    private SceneDetailServerBean.ChildSceneBean.TopicListBean topic;
    private List<AlbumDetailItem> audioList;
    /** The scene shown in the pager now. */
    private boolean selected;

    public SceneTopicItem(String sceneId, String coverUrl, String name,
                          SceneDetailServerBean.ChildSceneBean.TopicListBean topic, List<AlbumDetailItem> audioList) {
        this.sceneId = sceneId;
        this.coverUrl = coverUrl;
        this.name = name;
        this.topic = topic;
        this.audioList = audioList;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getName() {
        return name;
    }

    public SceneDetailServerBean.ChildSceneBean.TopicListBean getTopic() {
        return topic;
    }

    public void setTopic(SceneDetailServerBean.ChildSceneBean.TopicListBean topic) {
        this.topic = topic;
    }

    public List<AlbumDetailItem> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<AlbumDetailItem> audioList) {
        this.audioList = audioList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
