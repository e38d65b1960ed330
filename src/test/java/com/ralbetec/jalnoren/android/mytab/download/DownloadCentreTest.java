package com.ralbetec.jalnoren.android.mytab.download;

import static com.ralbetec.jalnoren.android.videoplay.VideoPlayDownloadTest.open;
import static com.ralbetec.jalnoren.android.videoplay.VideoPlayDownloadTest.openDownloadPanel;
import static com.ralbetec.jalnoren.android.videoplay.VideoPlayDownloadTest.step;
import static com.ralbetec.jalnoren.android.videoplay.VideoPlayDownloadTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.service.DownloadServicePresenter;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix;
import com.ralbetec.jalnoren.base.widget.viewpager.CommonViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.mytab.download",
        qualifiers = "w800dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadCentreTest {

    /**
     * With two episodes of album 1 downloaded from the video page, the download centre (as the home
     * toolbar opens it) lists the album under its Videos tab; the album's page lists both episodes,
     * and one deleted in edit mode leaves the other with its file. The albums page
     * (/mytab/download_topic) lists the album too. The app's next start reads back the kept episode
     * alone, finished.
     */
    @Test
    public void listsAlbumAndDeletesAnEpisode() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            RecyclerView episodes = openDownloadPanel();
            tap(episodes.findViewHolderForAdapterPosition(0).itemView);
            tap(episodes.findViewHolderForAdapterPosition(1).itemView);
            step(3000);

            PageRouterFix.INSTANCE.build("/mytab/download_parent").withString("source", "顶部栏图标入口").navigation();
            Activity centre = open(DownloadParentActivity.class);
            step(2000);
            CommonViewPagerAdapter tabs = (CommonViewPagerAdapter) ((ViewPager) centre.findViewById(R.id.view_pager)).getAdapter();
            assertEquals("Videos", tabs.getPageTitle(0));
            assertEquals("Games", tabs.getPageTitle(1));
            RecyclerView albums = tabs.getItem(0).getView().findViewById(R.id.recyclerview);
            assertEquals(1, albums.getAdapter().getItemCount());

            tap(albums.findViewHolderForAdapterPosition(0).itemView);
            Activity detail = open(DownloadVideoTopicDetailActivity.class);
            step(2000);
            RecyclerView list = detail.findViewById(R.id.recyclerview);
            assertEquals(2, list.getAdapter().getItemCount());
            tap(detail.findViewById(R.id.iv_select_switcher));
            tap(list.findViewHolderForAdapterPosition(0).itemView);
            tap(detail.findViewById(R.id.iv_delete));
            step(1500);
            assertEquals(1, list.getAdapter().getItemCount());
            List<?> infos = DownloadManager.getDownloadInfoList2();
            assertEquals(1, infos.size());
            assertTrue(new File(((DownloadInfo) infos.get(0)).getFileSavePath()).exists());

            PageRouterFix.INSTANCE.build("/mytab/download_topic").withString("source", "下载页").navigation();
            Activity topics = open(DownloadVideoTopicActivity.class);
            step(1000);
            assertEquals(1, ((RecyclerView) topics.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

            DownloadServicePresenter restarted = new DownloadServicePresenter();
            restarted.initPresenter(RuntimeEnvironment.getApplication(), DownloadConfig.getInstance());
            List<?> reread = restarted.getDownloadInfoListByType(DownloadInfo.Type.VIDEO);
            assertEquals(1, reread.size());
            assertEquals(((DownloadInfo) infos.get(0)).getSourceId(), ((DownloadInfo) reread.get(0)).getSourceId());
            assertEquals(DownloadState.FINISHED, ((DownloadInfo) reread.get(0)).getState());
        }
    }
}
