package com.ralbetec.jalnoren.android.download.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.bean.DownloadGameBean;
import com.ralbetec.jalnoren.android.download.bean.GameBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Game packages as the mini-game pages ask for them: a download to play now keeps the game's id,
 * an offline one is kept under the id of its version, each id is downloaded once, and a game
 * without the address of its mode is not added.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameDownloadTaskTest {

    private DownloadServicePresenter presenter;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadServicePresenterTest.initModules(app);
        // the database layer keeps its databases for the whole run: each test gets its own
        DownloadConfig config = DownloadConfig.getInstance().setDbName("game-download-" + System.nanoTime() + ".db").setDbVersion(1)
                .setVideoPath(app.getFilesDir().getAbsolutePath()).setSwitcher(null);
        presenter = new DownloadServicePresenter();
        presenter.initPresenter(app, config);
    }

    private static DownloadGameBean game(int downloadMode) {
        DownloadGameBean game = new DownloadGameBean("g1", "http://example.invalid/g1.zip", "1.0.0", "Game", null,
                null, 0, true, 0, downloadMode, "1.0.0");
        game.setOfflineResUrl("http://example.invalid/g1-offline.zip");
        return game;
    }

    @Test
    public void anOfflinePackageIsKeptUnderItsVersionAndAddedOnce() {
        assertTrue(presenter.addGameDownloadTask(new GameBean(game(1))));

        DownloadInfo offline = presenter.getDownloadInfoByGameId("doffline_g1_1.0.0");
        assertEquals(DownloadInfo.GameDownMode.OFFLINE, offline.getGameDownloadMode());
        assertEquals("http://example.invalid/g1-offline.zip", offline.getDownloadUrl());
        assertNull(presenter.getDownloadInfoByGameId("g1"));

        assertFalse(presenter.addGameDownloadTask(new GameBean(game(1))));
        assertEquals(1, presenter.getGameDownloadInfoListCount());
    }

    @Test
    public void aPackageToPlayNowKeepsTheGameId() {
        assertTrue(presenter.addGameDownloadTask(new GameBean(game(0))));

        DownloadInfo cache = presenter.getDownloadInfoByGameId("g1");
        assertEquals(DownloadInfo.GameDownMode.CACHE, cache.getGameDownloadMode());
        assertEquals("http://example.invalid/g1.zip", cache.getDownloadUrl());
    }

    @Test
    public void aGameWithoutTheAddressOfItsModeIsNotAdded() {
        DownloadGameBean game = game(1);
        game.setOfflineResUrl(null);
        assertFalse(presenter.addGameDownloadTask(new GameBean(game)));
        assertEquals(0, presenter.getGameDownloadInfoListCount());
    }
}
