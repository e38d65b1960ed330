package com.ralbetec.android.packmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameDownloadUrlBean;
import com.ralbetec.android.gameengine.base.packagemanager.bean.ServiceGameInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameDownloadUrlCallBack;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameServiceGameInfoCallBack;
import com.ralbetec.android.gameengine.library.download.GameFileDownloadCallback;
import com.ralbetec.android.gameengine.library.download.GameSoFileManager;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.init.task.InitDownloadTaskModule;
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/** A package game's info and file data come from the server's games; an id it does not hold is refused. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (the instrumented package sets it apart): no network set-up of other tests
@Config(application = Application.class, instrumentedPackages = "com.ralbetec.android.packmanager.net")
public class BBPackManagerServerTest {

    @Test
    public void infoAndFileDataOfAGameComeFromTheServer() throws Exception {
        BBModuleManager.init((Application) RuntimeEnvironment.getApplication());
        new InitNetWorkAnchorTask().run();
        try (LocalServer server = LocalServer.start()) {
            List<ServiceGameInfoBean> infos = new ArrayList<>();
            CountDownLatch infoDone = new CountDownLatch(1);
            BBPackManager.getInstance().getGameServerInfoBean(new IGameServiceGameInfoCallBack() {
                @Override
                public void onGameInfoLoaded(List gameInfos) {
                    infos.addAll(gameInfos);
                    infoDone.countDown();
                }

                @Override
                public void onError(String msg) {
                    infoDone.countDown();
                }
            }, 101);
            for (int i = 0; i < 200 && infoDone.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                infoDone.await(100, TimeUnit.MILLISECONDS);
            }
            assertEquals(1, infos.size());
            assertEquals("shape_match", infos.get(0).packageIdent);
            assertEquals("Shape Match", infos.get(0).packageTitle);

            String[] codes = new String[2];
            GameDownloadUrlBean[] files = new GameDownloadUrlBean[2];
            fileData(101, 0, codes, files);
            fileData(999, 1, codes, files);
            assertEquals("https://cdn.example/files/games/shape_match.zip", files[0].packageFileInfo.fileUrl);
            assertTrue(files[0].packageFileInfo.fileSize > 0);
            assertEquals("1001", codes[1]);
            assertNull(files[1]);
        }
    }

    @Test
    public void a64BitDeviceDownloadsTheEngineLibraryOfItsType() throws Exception {
        BBModuleManager.init((Application) RuntimeEnvironment.getApplication());
        new InitNetWorkAnchorTask().run();
        new InitDownloadTaskModule(true).run();
        SpUtil.getInstance().putString("sp_key_cpu_type_for_game_so_download", "64");
        try (LocalServer server = LocalServer.start()) {
            // a device with room for the engine library
            ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
            List<String> events = new ArrayList<>();
            GameSoFileManager.getInstance().startDownload(new GameFileDownloadCallback() {
                @Override
                public void onComplete() {
                    events.add("complete");
                }

                @Override
                public void onFailed() {
                    events.add("failed");
                }

                @Override
                public void onProgress(int progress) {
                    events.add("progress " + progress);
                }
            });
            for (int i = 0; i < 200 && !events.contains("complete") && !events.contains("failed"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // the full file shows as progress 100, and its end is told once
            assertTrue(events.contains("progress 100"));
            assertEquals(1, Collections.frequency(events, "complete"));
            assertTrue(GameSoFileManager.getInstance().isSoFileValid());
        }
    }

    private static void fileData(int id, int slot, String[] codes, GameDownloadUrlBean[] files) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        BBPackManager.getInstance().getGameDownloadUrl(id, "", new IGameDownloadUrlCallBack() {
            @Override
            public void onRequestSuccess(String url, long duration) {
            }

            @Override
            public void onRequestFailed(String url, String code, String msg) {
                codes[slot] = code;
            }

            @Override
            public void onDownloadUrlResult(GameDownloadUrlBean bean) {
                files[slot] = bean;
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }
}
