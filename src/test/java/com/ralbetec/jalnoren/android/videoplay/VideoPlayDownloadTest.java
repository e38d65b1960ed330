package com.ralbetec.jalnoren.android.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.mytab.download.DownloadVideoDownloadingActivity;
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix;
import com.ralbetec.jalnoren.base.utils.JumpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads from the video page's download panel: album 1 of the local server's data, episodes 101
 * and 102.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.download",
        qualifiers = "w800dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayDownloadTest {

    private static final int MYTAB_LIST = com.ralbetec.jalnoren.android.mytab.R.id.recyclerview;

    /**
     * Each tapped episode asks the server for its address (DownloadUrl) and downloads to FINISHED
     * with its file and one album record; while the second one's address is still on its way, the
     * downloading page shows it, and drops it once it is done.
     */
    @Test
    public void videoPageDownloadsTwoEpisodes() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            RecyclerView episodes = openDownloadPanel();
            tap(episodes.findViewHolderForAdapterPosition(0).itemView);
            step(2000);
            ExecutorService held = Executors.newSingleThreadExecutor();
            CountDownLatch gate = new CountDownLatch(1);
            held.execute(() -> {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(held));
            tap(episodes.findViewHolderForAdapterPosition(1).itemView);
            PageRouterFix.INSTANCE.build("/mytab/topic_detail_downloading").withString("source", "下载页").navigation();
            Activity downloading = open(DownloadVideoDownloadingActivity.class);
            step(1000);
            RecyclerView rows = downloading.findViewById(MYTAB_LIST);
            assertEquals(1, rows.getAdapter().getItemCount());

            RxJavaPlugins.setIoSchedulerHandler(null);
            gate.countDown();
            step(3000);
            held.shutdown();
            assertEquals(0, rows.getAdapter().getItemCount());
            List<?> infos = DownloadManager.getDownloadInfoList2();
            assertEquals(2, infos.size());
            for (Object o : infos) {
                DownloadInfo info = (DownloadInfo) o;
                assertEquals(DownloadState.FINISHED, info.getState());
                assertEquals("https://cdn.example/files/media/clip-red.mp4", info.getDownloadUrl());
                assertTrue(new File(info.getFileSavePath()).length() > 0);
            }
            List<?> albums = DownloadManager.getVideoDownloadAlbumBeanList2();
            assertEquals(1, albums.size());
            assertEquals("Red Day", ((DownloadAlbumBean) albums.get(0)).getAlbumName());
        }
    }

    /** The video page of album 1 (as a home card opens it) with its download panel open. */
    public static RecyclerView openDownloadPanel() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        step(2000);
        JumpUtil.INSTANCE.openVideoSimple("Index-Category-Watch", "Index", "Watch0", "1001-2", 1, "Red Day", "en");
        Activity video = open(VideoPlayActivity.class);
        step(3000);
        tap(video.findViewById(R.id.video_play_iv_download));
        return video.findViewById(R.id.video_play_rv_download);
    }

    public static Activity open(Class<? extends Activity> type) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            step(20);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a view once the click debounce (200 ms on the wall clock) has passed. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(250);
        view.performClick();
        step(500);
    }

    public static void step(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
