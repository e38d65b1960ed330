package com.ralbetec.jalnoren.android.videoplay.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;

import popupparam.PopupConfig;

/**
 * The episode download popup on mobile data: a paused episode resumes only with the parents'
 * consent, or at once when the mobile download switch is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumDownloadPopupWindowTest {

    private static int nextVideoId = 301;
    private static final int ALBUM_ID = 77;

    private FragmentActivity activity;
    private AlbumDownloadPopupWindow popup;
    // Each test has its own episode: a download started by an earlier test may still end on its record.
    private int videoId;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        videoId = nextVideoId++;
        BBModuleManager.init(app);
        Utils.getApp();
        new InitArouterAnchorTask(app).run();
        // Room on the card, whatever earlier tests left in the shared file system.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        DownloadConfig.getInstance().setDbName("popup-download-test.db").setDbVersion(1)
                .setVideoPath(app.getFilesDir().getAbsolutePath()).setSwitcher(null);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        DownloadInfo paused = new DownloadInfo();
        paused.setType(DownloadInfo.Type.VIDEO);
        paused.setAlbumType(DownloadInfo.Type.VIDEO);
        paused.setAlbumId(ALBUM_ID);
        paused.setSourceId(DownloadKeyUtil.Companion.formatKey(videoId, ALBUM_ID));
        paused.setLanguage("zh");
        paused.setDownloadUrl("http://example.invalid/" + videoId + ".mp4");
        paused.setFileSavePath(app.getFilesDir().getAbsolutePath() + "/" + videoId + ".mp4");
        paused.setState(DownloadState.STOPPED);
        DownloadManager.saveDownloadInfo2(paused);

        VideoDetailBean episode = new VideoDetailBean();
        episode.setID(videoId);
        episode.setAlbumId(ALBUM_ID);
        episode.setDefaultLang("zh");
        episode.setState(3);
        ArrayList<VideoDetailBean> episodes = new ArrayList<>();
        episodes.add(episode);
        VideoAlbumDetailBean album = new VideoAlbumDetailBean();
        album.setList(episodes);

        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PopupConfig config = new PopupConfig();
        config.context = activity;
        config.window = activity.getWindow();
        config.layoutId = R.layout.video_pop_album_download;
        config.width = 1080;
        config.height = 720;
        popup = new AlbumDownloadPopupWindow(config, album, "视频播放页");
    }

    private void tapFirstEpisode() throws InterruptedException {
        // Past the fast-click window of an earlier tap.
        Thread.sleep(600);
        View content = popup.createContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 720);
        RecyclerView list = content.findViewById(R.id.video_rv_video_album_download);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DownloadState storedState() {
        return DownloadManager.getDownloadInfoBySourceId2(DownloadKeyUtil.Companion.formatKey(videoId, ALBUM_ID), "zh").getState();
    }

    @Test
    public void pausedEpisodeOnMobileDataWaitsForTheParentsConsent() throws Exception {
        SettingHelper.getInstance().setCanDownloadWholeAppOn4G(false);
        SettingHelper.getInstance().setDirty(false);

        tapFirstEpisode();

        assertTrue(ParentChecker.Companion.isShowing(activity));
        assertEquals(DownloadState.STOPPED, storedState());
    }

    @Test
    public void mobileDownloadSwitchOnResumesWithoutAsking() throws Exception {
        SettingHelper.getInstance().setCanDownloadWholeAppOn4G(true);

        tapFirstEpisode();

        assertFalse(ParentChecker.Companion.isShowing(activity));
        assertTrue(storedState() != DownloadState.STOPPED);
    }

    @Test
    public void theEpisodeListLoadsMorePages() {
        SmartRefreshLayout pages = popup.createContentView().findViewById(R.id.video_pop_download_refreshLayout);

        assertTrue(pages.autoLoadMore());
    }
}
