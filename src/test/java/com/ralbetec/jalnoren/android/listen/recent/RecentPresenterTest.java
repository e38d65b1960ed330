package com.ralbetec.jalnoren.android.listen.recent;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.media.AudioProvider;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaMetadataCompat;

import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.audio.AudioBeanStore;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The latest-area page: its rows and the playlist it hands the music service's AudioProvider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentPresenterTest {

    /** Records what reaches the test, one event a call; await runs the main looper until one arrives. */
    private final Calls calls = new Calls();
    private final List<String> events = calls.events;
    /** Held here: the presenter keeps its view, and the AudioProvider its pages, only weakly. */
    private final View view = new View();
    private RecentPresenter presenter;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        CannedAnswers.install();
        // The area is cached (FIRSTREMOTE): an earlier answer would stand in for an unreachable server.
        CacheClient.getInstance().clear();
        AudioProvider.getInstance().release();
        AudioBeanStore.getInstance().setCurrentAudio(null);
    }

    @After
    public void tearDown() {
        AudioProvider.getInstance().release();
    }

    @Test
    public void latestAreaRowsArePlayableFromTheSharedProvider() {
        CannedAnswers.answer("LastestArea", "{\"code\":\"0\",\"data\":["
                + "{\"AlbumID\":7,\"AudioID\":11,\"AudioName\":\"Rain\",\"Duration\":125,\"SubTitle\":\"s1\"},"
                + "{\"AlbumID\":7,\"AudioID\":12,\"AudioName\":\"Snow\",\"Duration\":60}]}");
        presenter = new RecentPresenter();
        presenter.attachView(view);
        presenter.loadRecentList(true, null);
        calls.await("list");

        assertEquals(List.of("loading", "content", "list"), events);
        String queue = AudioProviderUtil.createAudioBelongPlayQueueBeanString("page_recent", "page_recent");
        List<MediaMetadataCompat> playlist = AudioProvider.getInstance().getPlaylist(queue);
        assertEquals(2, playlist.size());
        AudioDetailBean second = AudioProviderUtil.createAudioDetailBean(playlist.get(1).getBundle());
        assertEquals("Snow", second.getAudioName());
        assertEquals("60", second.getAudioPlayLen());
        assertEquals(queue + "12", rows.get(1).getAudioToken());
        assertEquals(second.getAudioToken(), rows.get(1).getAudioToken());
        assertEquals("Rain", AudioProvider.getInstance().getMetadata(queue + "11")
                .getString(MediaMetadataCompat.METADATA_KEY_TITLE));
    }

    @Test
    public void unreachableAreaLeavesOnlyThePlayingAudioInTheQueue() {
        AudioDetailBean playing = new AudioDetailBean();
        playing.setAudioId(5);
        playing.setAudioName("Now");
        playing.setAudioBelongPlayQueueBeanString("q");
        AudioBeanStore.getInstance().setCurrentAudio(playing);
        presenter = new RecentPresenter();
        presenter.attachView(view);
        String queue = AudioProviderUtil.createAudioBelongPlayQueueBeanString("page_recent", "page_recent");

        presenter.loadAlbumData(queue, () -> events.add("ready"));
        calls.await("ready");

        List<MediaMetadataCompat> playlist = AudioProvider.getInstance().getPlaylist(queue);
        assertEquals(1, playlist.size());
        assertEquals("q5", playlist.get(0).getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
    }

    @Test
    public void anAreaAnsweredWithoutDataStillAnswersTheWaitingPlayer() {
        CannedAnswers.answer("LastestArea", "{\"code\":\"0\"}");
        presenter = new RecentPresenter();
        presenter.attachView(view);

        presenter.loadAlbumData(AudioProviderUtil.createAudioBelongPlayQueueBeanString("page_recent", "page_recent"),
                () -> events.add("ready"));
        calls.await("ready");
    }

    private List<RecentAudioBean> rows;

    private class View implements RecentView {
        @Override public void showRecentList(List<RecentAudioBean> list) { rows = list; events.add("list"); }
        @Override public void showLoadingView() { events.add("loading"); }
        @Override public void showContentView() { events.add("content"); }
        @Override public void showErr(ErrorEntity e) { events.add("err:" + e.code); }
        @Override public void showErrorView() { events.add("errorView"); }
        @Override public void showLoadingDialog(String msg) { }
        @Override public void hideLoadingDialog() { }
        @Override public void showErrorView(String message) { events.add("errorView"); }
        @Override public void showErrorView(ErrorEntity errorEntity) { events.add("errorView"); }
        @Override public void showEmptyView(int type) { }
    }
}
