package com.ralbetec.jalnoren.android.listen.scenesaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;
import com.ralbetec.jalnoren.android.listen.scenesaudio.bean.SceneDetailServerBean;
import com.ralbetec.jalnoren.android.listen.scenesaudio.bean.SceneTopicItem;
import com.ralbetec.jalnoren.android.listen.scenesaudio.play.mvp.ScenesAudioContract$View;
import com.ralbetec.jalnoren.android.listen.scenesaudio.play.mvp.ScenesAudioPresenter;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A scene page loads the album of each scene's chosen topic and shows them side by side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScenesAudioPresenterTest {

    /** Held here: the presenter keeps its view only weakly. */
    private final View view = new View();
    private final Calls calls = new Calls();
    private final List<String> events = calls.events;
    private List<SceneTopicItem> scenes;
    private AudioDetailBean defaultAudio;
    private MediaControllerCompat controller;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        CannedAnswers.install();
        controller = new MediaControllerCompat(app, new MediaSessionCompat(app, "scenes").getSessionToken());
    }

    private static SceneDetailServerBean.ChildSceneBean scene(String id, int... topicIds) {
        SceneDetailServerBean.ChildSceneBean scene = new SceneDetailServerBean.ChildSceneBean();
        scene.setSceneID(id);
        scene.setName("scene " + id);
        List<SceneDetailServerBean.ChildSceneBean.TopicListBean> topics = new ArrayList<>();
        for (int topicId : topicIds) {
            SceneDetailServerBean.ChildSceneBean.TopicListBean topic = new SceneDetailServerBean.ChildSceneBean.TopicListBean();
            topic.setTopicID(topicId);
            topics.add(topic);
        }
        scene.setTopicList(topics);
        return scene;
    }

    @Test
    public void eachSceneWithTopicsShowsTheAudiosOfItsFirstTopic() {
        CannedAnswers.answer("GetAlbumDetail", "{\"code\":\"0\",\"data\":{\"AlbumID\":101,\"AlbumName\":\"Lullabies\","
                + "\"List\":[{\"AudioID\":7,\"AudioName\":\"Moon\",\"Duration\":120},{\"AudioID\":8,\"AudioName\":\"Stars\",\"Duration\":90}]}}");
        ScenesAudioPresenter presenter = new ScenesAudioPresenter("page_test_night");
        presenter.attachView(view);

        presenter.loadSceneTopics(true, Arrays.asList(scene("a", 101, 102), scene("empty"), scene("c", 301)), controller);
        calls.await("scenes");

        assertEquals(List.of("loading", "content", "scenes"), events);
        assertEquals(2, scenes.size());
        assertEquals("a", scenes.get(0).getSceneId());
        assertEquals(101, scenes.get(0).getTopic().getTopicID());
        assertEquals("c", scenes.get(1).getSceneId());
        assertEquals("scene c", scenes.get(1).getName());
        assertEquals(301, scenes.get(1).getTopic().getTopicID());
        List<AlbumDetailItem> audios = scenes.get(1).getAudioList();
        assertEquals(Arrays.asList(7, 8), Arrays.asList(audios.get(0).getAudioId(), audios.get(1).getAudioId()));
        assertEquals(7, defaultAudio.getAudioId());
        assertEquals("page_test_night", defaultAudio.getAudioBelongPage());
        assertEquals("a", PageNameResolver.getCurrentSceneId("page_test_night"));
        assertEquals(301, PageNameResolver.getTopicRecord("c").getTopicID());
    }

    @Test
    public void unreachableAlbumShowsTheErrorView() {
        ScenesAudioPresenter presenter = new ScenesAudioPresenter("page_test_morning");
        presenter.attachView(view);

        presenter.loadSceneTopics(true, Arrays.asList(scene("m", 501)), controller);
        calls.await("errorView");

        assertEquals(List.of("loading", "errorView"), events);
        assertNull(scenes);
    }

    private class View implements ScenesAudioContract$View {
        @Override public void showSceneList(List<SceneTopicItem> sceneList, AudioDetailBean audio) {
            scenes = sceneList;
            defaultAudio = audio;
            events.add("scenes");
        }
        @Override public void showTopicAudios(String screenName, SceneDetailServerBean.ChildSceneBean.TopicListBean topic,
                                              List<AlbumDetailItem> audioList, AudioDetailBean audio) {
            events.add("topic");
        }
        @Override public MediaControllerCompat getMediaController() { return controller; }
        @Override public void showLoadingView() { events.add("loading"); }
        @Override public void showContentView() { events.add("content"); }
        @Override public void showEmptyView(int type) { events.add("empty"); }
        @Override public void showErrorView() { events.add("errorView"); }
        @Override public void showLoadingDialog(String msg) { }
        @Override public void hideLoadingDialog() { }
        @Override public void showErrorView(String message) { }
        @Override public void showErrorView(ErrorEntity errorEntity) { }
        @Override public void showErr(ErrorEntity e) { }
    }
}
