package com.ralbetec.jalnoren.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.main.offlinemode.OfflineModeFragment;
import com.ralbetec.jalnoren.base.weaknet.WeakNetHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A home screen that opens with the offline-mode intent (/main/main with offline_mode, as the
 * no-network pages send it) shows the offline page, which lists the album of the download store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.main.offlinemode")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineModeIntentTest {

    @Test
    public void offlineIntentOpensOfflineModeWithTheDownloadedAlbum() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            // With the first home closed, the route starts a new one, whose tab pages have no views yet.
            ActivityController<Activity> home = HomeStartTest.startHome();
            home.pause().stop().destroy();
            DownloadAlbumBean album = new DownloadAlbumBean();
            album.setAlbumId(1);
            album.setAlbumName("Colours album");
            album.setAlbumType(DownloadInfo.Type.VIDEO);
            album.setAlbumNumber(2);
            DownloadManager.updateDownloadAlbumBean3(album);

            WeakNetHelper.Companion.navigateToOfflineMain("\u65e0\u7f51\u9875");
            HomeStartTest.step(1);
            Intent offline = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(offline.getBooleanExtra("offline_mode", false));
            Activity main = Robolectric.buildActivity(MainActivity.class, offline).setup().get();
            HomeStartTest.step(3);
            HomeStartTest.save(main.getWindow().getDecorView(), "offline");
            OfflineModeFragment page = null;
            for (Object f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof OfflineModeFragment) page = (OfflineModeFragment) f;
            }
            assertTrue(page != null && page.getView().isShown());
            RecyclerView list = page.getView().findViewById(R.id.rv);
            TextView name = list.getChildAt(1).findViewById(R.id.tv_media);
            assertEquals("Colours album", name.getText().toString());
        }
    }
}
