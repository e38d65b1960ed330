package com.ralbetec.jalnoren.android.listen.albumdetail;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.media.AudioProvider;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaMetadataCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.audio.AudioBeanStore;
import com.ralbetec.jalnoren.android.listen.audio.page.PlayPageAudioPresenter;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

import playpage.PlayerConfigBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The album page: its rows and the album's queue that the music service plays from the shared provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumDetailPresenterTest {

    private final Calls calls = new Calls();
    private final List<String> events = calls.events;
    /** Held here: the presenter keeps its view, and the AudioProvider its pages, only weakly. */
    private final View view = new View();
    private AlbumDetailPresenter presenter;
    private List<AlbumDetailItem> rows;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        // The presenter injects itself through ARouter, whose start reads the app's version name.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1";
        ARouter.init(app);
        CannedAnswers.install();
        CacheClient.getInstance().clear();
        AudioProvider.getInstance().release();
        AudioBeanStore.getInstance().setCurrentAudio(null);
    }

    @After
    public void tearDown() {
        AudioProvider.getInstance().release();
    }

    @Test
    public void albumLoadsIntoHeaderRowsAndAPlayableQueue() {
        CannedAnswers.answer("GetAlbumDetail", "{\"code\":\"0\",\"data\":{\"AlbumID\":7,\"AlbumName\":\"Songs\","
                + "\"List\":[{\"AudioID\":11,\"AudioName\":\"Rain\",\"No\":1,\"Duration\":125,\"ContentUrl\":\"http://a/11.mp3\"},"
                + "{\"AudioID\":12,\"AudioName\":\"Snow\",\"No\":2,\"Duration\":60,\"PublishType\":2}]}}");
        presenter = new AlbumDetailPresenter();
        presenter.attachView(view);
        presenter.loadAlbumDetail(true, 7, null, "", null);
        calls.await("list");

        assertEquals(List.of("loading", "content", "list"), events);
        assertEquals(3, rows.size());
        assertEquals(0, rows.get(0).getItemType());
        assertEquals(true, rows.get(0).isHasSpecialPublishAudio());
        assertEquals("Snow", rows.get(2).getAudioName());
        String queue = AudioProviderUtil.createAudioBelongPlayQueueBeanString("page_home_column", "page_home_column", 7, true);
        List<MediaMetadataCompat> playlist = AudioProvider.getInstance().getPlaylist(queue);
        assertEquals(2, playlist.size());
        AudioDetailBean first = AudioProviderUtil.createAudioDetailBean(playlist.get(0).getBundle());
        assertEquals("http://a/11.mp3", first.getAudioContentUrl());
        assertEquals(rows.get(1).getAudioToken(), first.getAudioToken());
    }

    @Test
    public void anAlbumAnsweredWithoutTracksStillAnswersTheWaitingPlayer() {
        CannedAnswers.answer("GetAlbumDetail", "{\"code\":\"0\",\"data\":{\"AlbumID\":7,\"AlbumName\":\"Songs\"}}");
        presenter = new AlbumDetailPresenter();
        presenter.attachView(view);
        presenter.loadAlbumData(QUEUE, () -> events.add("ready"));
        calls.await("ready");
    }

    @Test
    public void thePlayerPagesAlbumAnsweredWithoutTracksStillAnswersTheWaitingPlayer() {
        CannedAnswers.answer("GetAlbumDetail", "{\"code\":\"0\",\"data\":{\"AlbumID\":7,\"AlbumName\":\"Songs\"}}");
        new PlayPageAudioPresenter(0, new PlayerConfigBuilder()).loadAlbumData(QUEUE, () -> events.add("ready"));
        calls.await("ready");
    }

    private static final String QUEUE = AudioProviderUtil.createAudioBelongPlayQueueBeanString(
            "page_home_column", "page_home_column", 7, true);

    private class View implements IAlbumDetailView {
        @Override public void showAlbumDetailInfo(List<AlbumDetailItem> list) { rows = list; events.add("list"); }
        @Override public void setPlayingPosition(int position) { events.add("playing:" + position); }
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
