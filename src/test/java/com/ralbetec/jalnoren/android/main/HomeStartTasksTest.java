package com.ralbetec.jalnoren.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;
import com.ralbetec.android.cache.base.utils.StorageUtils;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.AppStartRun;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.mytab.download.DownloadParentActivity;
import com.ralbetec.jalnoren.base.widget.viewpager.CommonViewPagerAdapter;
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager;
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The home screen's start tasks: an unfinished video cache file of an earlier run is deleted, and a
 * game download that was running when the app closed is queued again, waits on the mobile network
 * (listed in the download centre) and resumes (to its install) once Wi-Fi comes. Its own sandbox (instrumented package) keeps the
 * download queue's singletons apart; the application starts once the server runs (lazily).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.base.packagegame.looper")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeStartTasksTest {

    @Test
    public void startDeletesUnfinishedCacheFilesAndResumesAStoredGameDownloadOnWifi() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            // a device with room for the package and its storage mounted
            ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File stale = new File(StorageUtils.getVideoCacheDir(RuntimeEnvironment.getApplication()), "1001-2.mp4.download");
            assertTrue(stale.getParentFile().mkdirs() && stale.createNewFile());
            LiteAppBean game = new LiteAppBean();
            game.setLiteAppId("101");
            game.setOriginAppId("101");
            game.setPackageIdent("shape_match");
            PackageDownloadBean stored = PackageDownloadBean.Companion.fromLiteAppBean(game);
            stored.setDownloadState(2);
            stored.save();

            // Robolectric's device is on the mobile network
            Activity home = AppStartRun.startHome(AppStartRun.launcher());
            List<PackageDownloadBean> queued = GameDownloadManager.INSTANCE.getDownloadList();
            for (int i = 0; i < 50 && queued.isEmpty(); i++) {
                step();
                queued = GameDownloadManager.INSTANCE.getDownloadList();
            }
            assertFalse(stale.exists());
            assertEquals(1, queued.size());
            assertEquals("101", queued.get(0).getGameId());
            assertEquals(4, queued.get(0).getDownloadState());

            // the download centre, from the home toolbar, lists it under Games
            home.findViewById(R.id.iv_download).performClick();
            Activity centre = Robolectric.buildActivity(DownloadParentActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            ViewGroup tabs = (ViewGroup) ((ViewGroup) centre.findViewById(R.id.tab_layout)).getChildAt(0);
            tabs.getChildAt(1).performClick();
            CommonViewPagerAdapter pages = (CommonViewPagerAdapter) ((ViewPager) centre.findViewById(R.id.view_pager)).getAdapter();
            RecyclerView games = pages.getItem(1).getView().findViewById(R.id.recyclerview);
            for (int i = 0; i < 50 && games.getAdapter().getItemCount() == 0; i++) {
                step();
            }
            assertEquals(1, games.getAdapter().getItemCount());

            // Wi-Fi comes, as the app's network callback hears it
            ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onCapabilitiesChanged(ShadowNetwork.newInstance(7), wifi);
            }
            for (int i = 0; i < 100 && !BBPackManager.getInstance().isGameInstalled("101"); i++) {
                step();
            }
            assertTrue(BBPackManager.getInstance().isGameInstalled("101"));
            assertTrue(GameDownloadManager.INSTANCE.getDownloadList().isEmpty());
        }
    }

    private static void step() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
