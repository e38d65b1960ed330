package com.ralbetec.jalnoren.base.remoteload;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import com.ralbetec.android.bundle.bean.CheckInfo;
import com.ralbetec.android.bundle.listener.OnCompleteListener;
import com.ralbetec.android.bundle.listener.OnFailureListener;
import com.ralbetec.android.bundle.model.DynamicDownloadInfo;
import com.ralbetec.android.bundle.task.IAssetTask;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Closing the video page stops remote loading, which walks the fast-follow list once; a check in
 * which every bundle fails reports the failed bundles' ids; a download the user confirms in the
 * download dialog is queued and started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteLoadImplTest {

    @Test
    public void stoppingWithNoFastFollowBundlesEndsTheWalk() {
        new RemoteLoadImpl().stopLoad();
    }

    /** Its own sandbox (instrumented package): the download store keeps the first setup it sees. */
    @Test
    @Config(instrumentedPackages = "com.ralbetec.jalnoren.base.remoteload")
    public void downloadConfirmedInTheDialogStartsAndIsRecordedAsWaiting() {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        Utils.getApp();
        new InitArouterAnchorTask(app).run();
        DownloadConfig.getInstance().setDbName("remote-load-test.db").setDbVersion(1)
                .setVideoPath(app.getFilesDir().getAbsolutePath()).setSwitcher(null);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        VideoDetailBean video = new VideoDetailBean();
        video.setID(57);
        video.setName("Red Day");
        video.setDefaultLang("en");
        DemandResultCallback callback = new DemandResultCallback();
        callback.owner = new RemoteLoadImpl();
        callback.videoBean = video;
        callback.bundleId = "57";

        callback.onSuccess(null);

        assertEquals(DownloadState.WAITING, DownloadManager.getDownloadInfoBySourceId2("57/0", "en").getState());
    }

    @Test
    public void checkWhereEveryBundleFailsReportsTheirIds() {
        BundleCheckFailureListener listener = new BundleCheckFailureListener();
        listener.owner = new RemoteLoadImpl();
        listener.failedTaskNames = new ArrayList();
        listener.failedTasks = new ArrayList();
        listener.allTasks = Arrays.asList("video_bundle_1", "video_bundle_2");
        List<String> reported = new ArrayList<>();
        listener.checkCallback = (type, ids) -> {
            for (String id : ids) {
                reported.add(type + ":" + id);
            }
        };

        listener.onFailure(failedCheck("video_bundle_1"));
        listener.onFailure(failedCheck("video_bundle_2"));

        assertEquals(Arrays.asList("4:video_bundle_1", "4:video_bundle_2"), reported);
    }

    private static IAssetTask failedCheck(String key) {
        return new IAssetTask() {
            @Override
            public CheckInfo getCheckInfo() {
                return null;
            }

            @Override
            public DynamicDownloadInfo getDownloadInfo2() {
                return null;
            }

            @Override
            public String getKey() {
                return key;
            }

            @Override
            public IAssetTask addOnFailureListener(OnFailureListener listener) {
                return this;
            }

            @Override
            public IAssetTask addOnCompleteListener(OnCompleteListener listener) {
                return this;
            }

            @Override
            public void execute() {
            }

            @Override
            public String getMessage() {
                return "check failed";
            }
        };
    }
}
