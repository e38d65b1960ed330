package com.ralbetec.jalnoren.android.mytab.downloadmanager.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.DownloadFragment;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.DownloadVideoAlbumFragment;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import downloadevent.DownloadEventInfo;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The downloaded-album list of the download page: an album the parents agree to delete leaves the
 * download store, and the album beside it stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadedVideoAlbumsTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        Utils.getApp();
        new InitArouterAnchorTask(app).run();
        DownloadConfig.getInstance().setDbName("downloaded-albums-test.db").setDbVersion(1)
                .setVideoPath(app.getFilesDir().getAbsolutePath()).setSwitcher(null);
        DownloadManager.updateDownloadAlbumBean3(album(41, "Farm songs"));
        DownloadManager.updateDownloadAlbumBean3(album(42, "Sea songs"));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static DownloadAlbumBean album(int albumId, String name) {
        DownloadAlbumBean album = new DownloadAlbumBean();
        album.setAlbumId(albumId);
        album.setAlbumName(name);
        album.setAlbumType(DownloadInfo.Type.VIDEO);
        album.setAlbumNumber(2);
        album.setLanguage("zh");
        album.setUpdateTime(albumId);
        return album;
    }

    private static boolean stored(int albumId) {
        for (Object bean : (List<?>) DownloadManager.getVideoDownloadAlbumBeanList2()) {
            if (((DownloadAlbumBean) bean).getAlbumId() == albumId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void albumTheParentsAgreeToDeleteLeavesTheStore() throws Exception {
        DownloadFragment page = new DownloadFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadVideoAlbumFragment albums = null;
        for (Fragment child : page.getChildFragmentManager().getFragments()) {
            if (child instanceof DownloadVideoAlbumFragment) {
                albums = (DownloadVideoAlbumFragment) child;
            }
        }
        assertTrue(albums != null);
        // The album tab comes to the front: its list loads, then the manage button turns edit
        // mode on.
        ViewPager pager = page.getView().findViewById(R.id.my_tab_download_vp_video_download);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = albums.getView().findViewById(R.id.my_tab_download_rv_video_action);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        EventBus.getDefault().post(new DownloadEventInfo(7, 1));
        shadowOf(Looper.getMainLooper()).idle();

        // Selects the first row (the newest album, 42), then asks to delete.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        albums.showDeleteConfirm();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ParentChecker.Companion.isShowing(activity));
        Fragment check = activity.getSupportFragmentManager().findFragmentByTag("ParentCheckDialogFragment");
        Field callback = check.getClass().getDeclaredField("mResultCallback");
        callback.setAccessible(true);
        // The parents answer the check.
        ((OnResultCallback) callback.get(check)).onSuccess(null);

        assertTrue(!stored(42));
        assertTrue(stored(41));
    }
}
