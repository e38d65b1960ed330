package com.ralbetec.android.game.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.IUnZipListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * How a mini-game that is already stored opens under the open strategy the app picks: 1 opens the
 * stored copy at once, 3 (the preview tool's) downloads the package again whatever is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameOpenStrategyTest {

    private final List<String> results = new ArrayList<>();
    private final IUpdateListener listener = new IUpdateListener() {
        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void result(boolean success, int code, String msg, SimpleGameBean gameBean, boolean stop) {
            results.add(success + " " + code);
        }
    };
    private BBGame game;

    @Before
    public void setUp() throws Exception {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("game"), "g1");
        dir.mkdirs();
        File index = new File(dir, "index.html");
        try (FileOutputStream out = new FileOutputStream(index)) {
            out.write("<html></html>".getBytes("UTF-8"));
        }
        SimpleGameBean stored = new SimpleGameBean("g1", "https://cdn.example/g1.zip", "1.0.0");
        Map<String, Long> files = new HashMap<>();
        files.put(URLEncoder.encode(index.getAbsolutePath(), "UTF-8"), index.length());
        stored.setFileMap(files);
        // the facade loads its stored-game list on a worker when it starts; it finds this one too
        SpUtil.getDefaultInstance().putString("persist_game_list", GsonUtils.toJson(Collections.singletonList(stored)));
        game = BBGame.getInstance();
        settle();
        assertEquals(dir.getAbsolutePath(), game.getGamePath("g1"));
        game.saveGameInfo(stored);
    }

    private List<String> open(int strategy) {
        game.setStrategy(strategy);
        game.openGame("g1", new SimpleGameBean("g1", "https://cdn.example/g1.zip", "1.0.0"), listener, null, false);
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            settle();
        }
        return results;
    }

    private static void settle() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openPersistOpensTheStoredGameAtOnce() {
        assertEquals("[true 1]", open(1).toString());
        assertTrue(game.getStrategy() instanceof OpenPersistStrategy);
    }

    @Test
    public void forceUpdateDownloadsAgainThoughTheGameIsStored() {
        // no download module in this process: the download step answers 1003
        assertEquals("[false 1003]", open(3).toString());
        assertTrue(game.getStrategy() instanceof ForceUpdateStrategy);
    }

    @Test
    public void aNewGameUnzipsWithoutTheFilesAnEarlierUnzipLeftBehind() throws Exception {
        // an earlier unzip that was stopped left a file of another game in the shared temp folder
        File tmp = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("game"), "game-zip-tmp");
        tmp.mkdirs();
        new FileOutputStream(new File(tmp, "other.js")).close();
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "g2.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html></html>".getBytes("UTF-8"));
            out.closeEntry();
        }
        game.unzipGame(new SimpleGameBean("g2", "https://cdn.example/g2.zip", "1.0.0"), zip.getAbsolutePath(), new IUnZipListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void result(boolean success, String path, String msg, Map<String, Long> fileMap, boolean stop) {
                results.add(success + " " + msg);
            }
        });
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            settle();
        }
        assertEquals("[true 文件解压完成]", results.toString());
        assertTrue(new File(game.getGamePath("g2"), "index.html").exists());
        assertFalse(new File(game.getGamePath("g2"), "other.js").exists());
    }

    @Test
    public void unzipProgressReachesTheListenerOnTheMainThread() throws Exception {
        // big enough that the unzip is still running when the task first reports progress
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "g1-res.zip");
        Random random = new Random(1);
        byte[] data = new byte[1 << 20];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < 16; i++) {
                out.putNextEntry(new ZipEntry("res/part" + i + ".bin"));
                random.nextBytes(data);
                out.write(data);
                out.closeEntry();
            }
        }
        List<String> progressThreads = new ArrayList<>();
        IUnZipListener unZipListener = new IUnZipListener() {
            @Override
            public void onProgress(int progress) {
                progressThreads.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker");
            }

            @Override
            public void result(boolean success, String path, String msg, Map<String, Long> fileMap, boolean stop) {
                results.add(success + " " + msg);
            }
        };
        // a game's resource package, then a new game's package
        game.unzipGameRes(new SimpleGameBean("g1", "https://cdn.example/g1.zip", "1.0.0"), zip.getAbsolutePath(), unZipListener);
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            settle();
        }
        game.unzipGame(new SimpleGameBean("g3", "https://cdn.example/g3.zip", "1.0.0"), zip.getAbsolutePath(), unZipListener);
        for (int i = 0; i < 100 && results.size() < 2; i++) {
            settle();
        }
        assertEquals("[true 文件解压完成, true 文件解压完成]", results.toString());
        assertFalse(progressThreads.isEmpty());
        assertFalse(progressThreads.toString(), progressThreads.contains("worker"));
    }

    @Test
    public void anUnknownTypeKeepsTheStrategyInUse() {
        game.setStrategy(1);
        game.setStrategy(7);
        assertTrue(game.getStrategy() instanceof OpenPersistStrategy);
    }
}
