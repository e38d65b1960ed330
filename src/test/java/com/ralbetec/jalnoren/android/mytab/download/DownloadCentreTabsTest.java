package com.ralbetec.jalnoren.android.mytab.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix;
import com.ralbetec.jalnoren.base.widget.tab.AverageStyleTabLayout;
import com.ralbetec.jalnoren.base.widget.viewpager.CommonViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * The download centre as the home toolbar's download button opens it: the video tab shows the
 * downloading entrance and the downloaded albums as its rows, the tabs are the two pages it makes
 * (videos, games), the games tab opens its page, and back on the videos tab (after the empty games
 * list) the select button is there again and deletes a selected album. Its tab layout also draws a
 * bitmap indicator when a layout gives it one.
 */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (the instrumented package sets it apart): the download store's singletons stay out of other tests
@Config(application = Application.class, instrumentedPackages = "com.ralbetec.jalnoren.android.mytab.download")
public class DownloadCentreTabsTest {

    @Test
    public void videoRowsShowTheGamesTabOpensAndBackOnVideosSelectDeletes() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        Utils.getApp();
        new InitArouterAnchorTask(app).run();
        DownloadConfig.getInstance().setDbName("download-centre-test.db").setDbVersion(1)
                .setVideoPath(app.getFilesDir().getAbsolutePath()).setSwitcher(null);
        saveVideoAlbum(51, "Farm songs", 2);
        saveVideoAlbum(53, "Sea songs", 1);
        DownloadInfo pending = new DownloadInfo();
        pending.setType(DownloadInfo.Type.VIDEO);
        pending.setAlbumType(DownloadInfo.Type.VIDEO);
        pending.setState(DownloadState.STARTED);
        pending.setAlbumId(52);
        pending.setSourceId("5201");
        DownloadManager.saveDownloadInfo2(pending);

        // MainActivity.onDownloadClick
        PageRouterFix.INSTANCE.build("/mytab/download_parent").withString("source", "顶部栏图标入口").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        DownloadParentActivity activity = Robolectric.buildActivity(DownloadParentActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        CommonViewPagerAdapter pages = (CommonViewPagerAdapter) pager.getAdapter();
        RecyclerView rows = pages.getItem(0).getView().findViewById(R.id.recyclerview);
        // The store is read on a background thread.
        for (int i = 0; i < 50 && rows.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The downloading entrance, then the downloaded albums.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertNotNull(rows.findViewHolderForAdapterPosition(0));
        assertNotNull(rows.findViewHolderForAdapterPosition(1));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Videos", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_tab_title)).getText().toString());
        assertEquals("Games", ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_tab_title)).getText().toString());
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pages.getItem(1) instanceof DownloadChildGameFragment);
        assertTrue(pages.getItem(1).isResumed());

        // The empty games list hides the select button; back on the videos tab it shows again.
        View select = activity.findViewById(R.id.iv_select_switcher);
        tabs.getChildAt(0).performClick();
        for (int i = 0; i < 50 && select.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, select.getVisibility());
        Thread.sleep(250); // clicks are debounced
        select.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(250);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(250);
        activity.findViewById(R.id.iv_delete).performClick();
        for (int i = 0; i < 50 && rows.getAdapter().getItemCount() > 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabLayoutDrawsTheBitmapIndicatorItsLayoutSets() {
        Application app = RuntimeEnvironment.getApplication();
        AverageStyleTabLayout tabs = new AverageStyleTabLayout(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tl_indicator_bitmap, "@drawable/ic_default_logo")
                .addAttribute(R.attr.tl_indicator_color, "#FFFF0000").build());
        tabs.setup(Arrays.asList("Videos", "Games"), new ViewPager(app));
        tabs.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 600, 100);
        Bitmap drawn = Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888);
        tabs.draw(new Canvas(drawn));
        // The first tab's indicator is the logo's colour, not the plain red indicator.
        assertEquals(0xFF2E7D9A, drawn.getPixel(150, 5));
    }

    /** A downloaded video album of so many episodes, as the download store keeps it. */
    private static void saveVideoAlbum(int albumId, String name, int episodes) {
        DownloadAlbumBean album = new DownloadAlbumBean();
        album.setAlbumId(albumId);
        album.setAlbumName(name);
        album.setAlbumType(DownloadInfo.Type.VIDEO);
        album.setAlbumNumber(episodes);
        album.setLanguage("en");
        DownloadManager.updateDownloadAlbumBean3(album);
    }
}
