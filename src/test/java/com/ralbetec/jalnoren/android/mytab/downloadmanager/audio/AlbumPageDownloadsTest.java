package com.ralbetec.jalnoren.android.mytab.downloadmanager.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.account.member.viewmodel.LoginByEmailVModel;
import com.ralbetec.jalnoren.android.audio.MusicService;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.service.DownloadServicePresenter;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.init.task.InitAccountModuleAnchorTask;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailActivity;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.DownloadAudioListActivity;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.DownloadAudioListFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Songs downloaded on the album page (signed in, on Wi-Fi) are fetched from the server and listed on
 * the album's downloaded-audio page, and the ones deleted there stay deleted when the app reads its
 * downloads again at its next start.
 */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (the instrumented package sets it apart): the download store and account are singletons
@Config(application = Application.class, shadows = ShadowMMKV.class,
        instrumentedPackages = "com.ralbetec.jalnoren.android.mytab.downloadmanager.download")
public class AlbumPageDownloadsTest {

    @Test
    public void songsDownloadedOnTheAlbumPageStayDeletedOnceDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        new InitNetWorkAnchorTask().run();
        new InitArouterAnchorTask(app).run();
        new InitAccountModuleAnchorTask().run();
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        MusicService music = Robolectric.buildService(MusicService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), music.onBind(bind));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        try (LocalServer server = LocalServer.start()) {
            // downloading asks for a signed-in user
            LoginByEmailVModel login = new LoginByEmailVModel(new Page());
            login.sendCaptchaNo("parent@example.com");
            idleUntil(() -> !server.stateText("mailbox.txt").isEmpty());
            login.login("parent@example.com", "", server.stateText("mailbox.txt").trim().split(" ")[1]);
            idleUntil(() -> AccountCentre.getInstance().isLogin());

            AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class,
                    new Intent(app, AlbumDetailActivity.class).putExtra("album_id", 51)).setup().get();
            RecyclerView tracks = album.findViewById(com.ralbetec.jalnoren.android.audio.R.id.albumdetail_recyclerView);
            idleUntil(() -> tracks.getAdapter() != null && tracks.getAdapter().getItemCount() == 3);
            for (int position = 1; position <= 2; position++) {
                tap(tracks.findViewHolderForAdapterPosition(position).itemView
                        .findViewById(com.ralbetec.jalnoren.android.audio.R.id.albumdetail_ic_audio_download));
            }
            idleUntil(() -> finishedSongs() == 2);
        }

        Intent intent = new Intent(app, DownloadAudioListActivity.class).putExtra("album_id", 51).putExtra("album_name", "Sun Songs");
        DownloadAudioListActivity activity = Robolectric.buildActivity(DownloadAudioListActivity.class, intent).setup().get();
        DownloadAudioListFragment page = (DownloadAudioListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        idleUntil(() -> page.getAudioCount() == 2);
        tap(activity.getToolbarRightView());
        RecyclerView rows = page.getView().findViewById(R.id.my_tab_download_rv_video_action);
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        tap(rows.findViewHolderForAdapterPosition(1).itemView);
        tap(page.getView().findViewById(R.id.my_tab_download_tv_delete));
        assertEquals(0, page.getAudioCount());

        // the app's next start reads its downloads from the database
        DownloadServicePresenter restarted = new DownloadServicePresenter();
        restarted.initPresenter(app, DownloadConfig.getInstance());
        assertTrue(restarted.getDownloadInfoListByType(DownloadInfo.Type.AUDIO).isEmpty());
    }

    private static int finishedSongs() {
        int finished = 0;
        for (Object info : DownloadManager.getDownloadInfoListByType(DownloadInfo.Type.AUDIO)) {
            finished += ((DownloadInfo) info).getState() == DownloadState.FINISHED ? 1 : 0;
        }
        return finished;
    }

    /** Clicks are debounced on the wall clock. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(300);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done (answers and downloads come back on their own threads). */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("not done in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static class Page implements LifecycleOwner {
        private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }
}
