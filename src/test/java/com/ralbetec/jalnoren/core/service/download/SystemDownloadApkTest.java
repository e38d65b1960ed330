package com.ralbetec.jalnoren.core.service.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.ad.bean.AdDownloadBean;
import com.ralbetec.android.ad.bean.SystemDownloadBean;
import com.ralbetec.android.ad.receiver.SystemDownloadReceiver;
import com.ralbetec.android.ad.util.DownloadUtil;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.core.service.apk.appinfo.AppDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An offered app that asks for the system downloader (as the exit recommendation builds it): a tap
 * hands its APK link to DownloadManager under the app's name, and the completion broadcast reaches
 * the manifest's download receiver, which offers the finished package for install.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.ad.apibase.receiver")
public class SystemDownloadApkTest {

    private static final String APK = "application/vnd.android.package-archive";

    @Test
    public void finishedApkFromTheSystemDownloaderIsOfferedForInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's download provider is there and enabled.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloads);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadManager system = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);

        for (String name : new String[]{"Driver Game", "Farm Friends"}) {
            String url = "https://cdn.example/files/apps/" + name.replace(' ', '-') + ".apk";
            AppDownloadInfo info = new AppDownloadInfo();
            info.setAppKey("com.example." + name.replace(" ", ""));
            info.setAppName(name);
            info.setAppDownloadUrl(url);
            info.setUseSystemDownload(true);
            AppDownloadHelper.download(activity, info, null);
            shadowOf(Looper.getMainLooper()).idle();

            AdDownloadBean record = null;
            for (int i = 0; i < 50 && record == null; i++) { // written on the ad SDK's work thread
                Thread.sleep(20);
                record = DownloadDao.getInstance(BaseDBHelper.getInstance(app)).queryAdDownloadBean(0, "", url);
            }
            assertNotNull(record);
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(system).getRequest(record.downloadId));
            assertEquals(url, request.getUri().toString());
            assertEquals(name + ".apk", request.getTitle().toString());
            assertEquals(APK, request.getMimeType().toString());
            assertEquals(record.path, request.getDestination().getPath());

            // The system finishes the download and tells the app.
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            File apk = new File(record.path);
            apk.getParentFile().mkdirs();
            apk.createNewFile();
            Intent complete = complete(app, record.downloadId);
            List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(complete, 0);
            assertEquals(1, receivers.size());
            assertEquals(SystemDownloadReceiver.class.getName(), receivers.get(0).activityInfo.name);
            app.sendBroadcast(complete);
            shadowOf(Looper.getMainLooper()).idle();

            Intent install = shadowOf(app).getNextStartedActivity();
            assertNotNull(name, install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", apk), install.getData());
            assertEquals(APK, install.getType());
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // A completion for a download the app did not start offers nothing.
        app.sendBroadcast(complete(app, 4711));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void appAskingForAParentCheckIsNotDownloadedWithoutIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppDownloadInfo info = new AppDownloadInfo();
        info.setAppKey("com.example.FarmFriends");
        info.setAppName("Farm Friends");
        info.setAppDownloadUrl("https://cdn.example/files/apps/Farm-Friends.apk");
        info.setUseSystemDownload(true);
        info.setPage("自媒体");
        info.setDownloadCheck(true);
        List<String> told = new ArrayList<>();
        AppDownloadCallback callback = new AppDownloadCallback() {
            @Override
            public void onCancel() {
                told.add("cancel");
            }

            @Override
            public void onResult(boolean installed) {
                told.add("result " + installed);
            }
        };

        // A list item's context wraps the activity: the parent check shows there first.
        AppDownloadHelper.onDownloadClick(new ContextThemeWrapper(activity, 0), info, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ParentChecker.Companion.isShowing(activity));
        // With no activity behind the context no check can show, so nothing is downloaded.
        AppDownloadHelper.onDownloadClick(RuntimeEnvironment.getApplication(), info, callback);
        assertEquals(Collections.singletonList("cancel"), told);
    }

    @Test
    public void downloadWithoutALinkIsToldOnTheMainThreadAndLeavesNoThread() {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        SystemDownloadBean noLink = new SystemDownloadBean();
        noLink.setName("Farm Friends");

        DownloadUtil.startDownload(RuntimeEnvironment.getApplication(), noLink);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("下载链接不正确", ShadowToast.getTextOfLatestToast());
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (!before.contains(thread.getKey())) {
                assertFalse(thread.getKey().getName(), Arrays.toString(thread.getValue()).contains("Looper.loop"));
            }
        }
    }

    private static Intent complete(Application app, long downloadId) {
        return new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId);
    }
}
