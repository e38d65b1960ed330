package com.ralbetec.jalnoren.android.mytab.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.cache.CacheActivity;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.cache.CacheFragment;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.cache.CacheVideoFragment;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My cache page: a cached video is listed, manage mode opens from the toolbar, and deleting it there removes the cache record and file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CachedVideosPageTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void cachedVideoIsListedAndDeletedInManageMode() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cached-11.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        VideoCacheBean cache = new VideoCacheBean();
        cache.setVideoId(11);
        cache.setAlbumId(3);
        cache.setLanguage("zh");
        cache.setVideoName("Cached eleven");
        cache.setVideoDefinition("hd");
        cache.setVideoCachePath(file.getPath());
        cache.setVideoFileLength(file.length());
        cache.setOrderDate(1L);
        assertTrue(cache.save());

        CacheActivity activity = Robolectric.buildActivity(CacheActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CacheFragment host = (CacheFragment) activity.getSupportFragmentManager().getFragments().get(0);
        CacheVideoFragment page = null;
        for (Fragment child : host.getChildFragmentManager().getFragments()) {
            if (child instanceof CacheVideoFragment) {
                page = (CacheVideoFragment) child;
            }
        }
        View pageView = page.getView();
        assertEquals(1, page.getVideoCount());
        RecyclerView list = pageView.findViewById(R.id.my_tab_download_rv_video_action);
        assertTrue(list.getAdapter().getItemCount() >= 1);

        TextView manage = activity.findViewById(R.id.common_main_toolbar_tv_right);
        assertEquals(View.VISIBLE, manage.getVisibility());
        assertEquals(activity.getString(R.string.my_tab_downloadmanager_btn_manager), manage.getText().toString());
        manage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pageView.findViewById(R.id.my_tab_download_ll_action).getVisibility());

        pageView.findViewById(R.id.my_tab_download_tv_select).performClick();
        pageView.findViewById(R.id.my_tab_download_tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, page.getVideoCount());
        assertTrue(VideoCacheHelper.getInstance().getAllCaches().isEmpty());
        assertTrue(!file.exists());
        assertEquals(activity.getString(R.string.my_tab_record_delect_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, manage.getVisibility());
    }

    @Test
    public void aRebuiltScreenKeepsOneCachePage() {
        CacheActivity activity = Robolectric.buildActivity(CacheActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CacheFragment).count());
    }
}
