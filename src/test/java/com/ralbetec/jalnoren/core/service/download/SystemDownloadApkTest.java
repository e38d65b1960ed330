package com.ralbetec.jalnoren.core.service.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.ad.bean.AdDownloadBean;
import com.ralbetec.android.ad.receiver.SystemDownloadReceiver;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.core.service.apk.appinfo.AppDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.List;

/**
 * An offered app that asks for the system downloader (as the exit recommendation builds it): a tap
 * hands its APK link to DownloadManager under the app's name, and the completion broadcast reaches
 * the manifest's download receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.ad.apibase.receiver")
public class SystemDownloadApkTest {

    private static final String URL = "https://cdn.example/files/apps/driver-game.apk";

    @Test
    public void apkLinkGoesToTheSystemDownloaderWithItsName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's download provider is there and enabled.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloads);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        AppDownloadInfo info = new AppDownloadInfo();
        info.setAppKey("com.example.drivergame");
        info.setAppName("Driver Game");
        info.setAppDownloadUrl(URL);
        info.setUseSystemDownload(true);
        AppDownloadHelper.download(activity, info, null);
        shadowOf(Looper.getMainLooper()).idle();

        AdDownloadBean record = null;
        for (int i = 0; i < 50 && record == null; i++) { // written on the ad SDK's work thread
            Thread.sleep(20);
            record = DownloadDao.getInstance(BaseDBHelper.getInstance(app)).queryAdDownloadBean(0, "", URL);
        }
        assertNotNull(record);
        DownloadManager system = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(system).getRequest(record.downloadId));
        assertEquals(URL, request.getUri().toString());
        assertEquals("Driver Game.apk", request.getTitle().toString());
        assertEquals("application/vnd.android.package-archive", request.getMimeType().toString());
        assertEquals(record.path, request.getDestination().getPath());

        // The system finishes the download and tells the app.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        new File(record.path).getParentFile().mkdirs();
        new File(record.path).createNewFile();
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, record.downloadId);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(complete, 0);
        assertEquals(1, receivers.size());
        assertEquals(SystemDownloadReceiver.class.getName(), receivers.get(0).activityInfo.name);
        app.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver installs only the packages that the ad SDK's own table (bb_ad.db) records;
        // this download is recorded in the api ad store, so no installer starts for it.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
