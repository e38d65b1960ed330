package com.ralbetec.jalnoren.android.download.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadVideoListener;
import com.ralbetec.jalnoren.android.download.state.DownloadState;

import java.lang.reflect.Constructor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Download rules: album bookkeeping, state changes of a running task, the cellular switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServicePresenterTest {

    private DownloadServicePresenter presenter;
    private DownloadConfig config;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        initModules(app);
        config = DownloadConfig.getInstance().setDbName("download-test.db").setDbVersion(1)
                .setVideoPath(app.getFilesDir().getAbsolutePath()).setSwitcher(null);
        presenter = new DownloadServicePresenter();
        presenter.initPresenter(app, config);
    }

    private DownloadInfo finishedVideo(String sourceId, long length) {
        DownloadInfo info = new DownloadInfo();
        info.setType(DownloadInfo.Type.VIDEO);
        info.setAlbumType(DownloadInfo.Type.VIDEO);
        info.setAlbumId(7);
        info.setAlbumName("album");
        info.setSourceId(sourceId);
        info.setFileSavePath("/nowhere/" + sourceId + ".mp4");
        info.setDownloadUrl("http://example.invalid/" + sourceId + ".mp4");
        info.setLanguage("zh");
        info.setFileLength(length);
        info.setState(DownloadState.FINISHED);
        return info;
    }

    /** Starts the module registry and ARouter as the app does; shared with GameDownloadTaskTest. */
    static void initModules(Application app) {
        BBModuleManager.init(app);
        // ARouter reads its route list from the APK unless it already knows this version.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "1.0";
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putString("LAST_VERSION_NAME", "1.0").putInt("LAST_VERSION_CODE", info.versionCode).commit();
        ARouter.init(app);
    }

    @Test
    public void albumCountsFinishedItemsAndGoesWithTheLast() {
        DownloadInfo first = finishedVideo("a", 100);
        DownloadInfo second = finishedVideo("b", 50);
        DownloadInfo running = finishedVideo("c", 30);
        running.setState(DownloadState.STARTED);

        presenter.saveAlbumDownloadInfo(first);
        presenter.saveAlbumDownloadInfo(second);
        presenter.saveAlbumDownloadInfo(running);
        DownloadAlbumBean album = presenter.getVideoDownloadAlbumBean(7, "zh");
        assertEquals(2, album.getAlbumNumber());
        assertEquals(150, album.getAlbumFileLength());

        presenter.updateDownloadAlbumBean(first);
        album = presenter.getVideoDownloadAlbumBean(7, "zh");
        assertEquals(1, album.getAlbumNumber());
        assertEquals(50, album.getAlbumFileLength());

        presenter.updateDownloadAlbumBean(second);
        assertNull(presenter.getVideoDownloadAlbumBean(7, "zh"));
    }

    @Test
    public void userStopInterruptAndErrorSetTheRightState() {
        // The service that the route /download/native names.
        IDownloadVideoListener service = new DownloadVideoServiceNative();
        service.setPresenter(presenter);
        DownloadInfo stopped = finishedVideo("s", 10);
        stopped.setFileType(1);
        stopped.setState(DownloadState.STARTED);
        stopped.setNeedResumeDown(true);
        service.stopDownload(stopped);
        assertEquals(DownloadState.STOPPED, stopped.getState());
        assertFalse(stopped.isNeedResumeDown());

        DownloadInfo interrupted = finishedVideo("i", 10);
        interrupted.setFileType(1);
        interrupted.setState(DownloadState.WAITING);
        service.stopDownloadInterrupt(interrupted);
        assertEquals(DownloadState.STOPPED, interrupted.getState());
        assertTrue(interrupted.isNeedResumeDown());

        DownloadInfo failed = finishedVideo("e", 10);
        failed.setState(DownloadState.STARTED);
        service.errorAllDownload(failed);
        assertEquals(DownloadState.ERROR, failed.getState());

        DownloadInfo done = finishedVideo("d", 10);
        service.errorAllDownload(done);
        service.stopDownload(done);
        assertEquals(DownloadState.FINISHED, done.getState());
    }

    @Test
    public void removeAllVideoDownloadDropsLocalVideosAfterAYoukuOne() {
        IDownloadVideoListener service = new DownloadVideoServiceNative();
        service.setPresenter(presenter);
        DownloadInfo youku = finishedVideo("y", 10);
        youku.setYoukuId("yk");
        DownloadInfo local = finishedVideo("l", 10);
        presenter.videoInfos.add(youku);
        presenter.videoInfos.add(local);
        service.removeAllVideoDownload();
        assertFalse(presenter.videoInfos.contains(local));
    }

    @Test
    public void cellularDownloadIsRefusedUnlessTheSwitcherAllowsIt() {
        assertFalse(presenter.canDownloadWithCellular());
        config.setSwitcher(() -> false);
        assertFalse(presenter.canDownloadWithCellular());
        config.setSwitcher(() -> true);
        assertTrue(presenter.canDownloadWithCellular());
    }

    @Test
    public void bothAlbumLanguageSettingsSurviveARestart() throws Exception {
        config.setAlbumMultiLanguage(true).setAlbumMultiLanguageSecond(false);

        Constructor<DownloadConfig> restart = DownloadConfig.class.getDeclaredConstructor();
        restart.setAccessible(true);
        DownloadConfig restarted = restart.newInstance();
        assertTrue(restarted.isAlbumMultiLanguage());
        assertFalse(restarted.isAlbumMultiLanguageSecond());
    }
}
