package com.ralbetec.jalnoren.android.mytab.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheAlbumBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.audio.MusicService;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.listen.audio.bean.AudioCacheAlbumBean;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.cache.CacheActivity;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.DownloadActivity;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.DownloadAudioListActivity;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.DownloadVideoListActivity;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.video.helper.VideoCacheAlbumHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

/**
 * The legacy download and cache pages open from their paths (the video list from its album on the
 * download page) and list what the download and cache stores hold, the lists under their title
 * bar; the download page's videos tab plays its episode and deletes it, the video list deletes a
 * selected episode and plays another; the audio lists connect to the music service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.mytab.downloadmanager.cache")
public class LegacyOfflineListsTest {

    @Test
    @SuppressWarnings("unchecked")
    public void pagesOpenFromTheirPathsAndListTheStores() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        MusicService music = Robolectric.buildService(MusicService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), music.onBind(bind));

        for (int id = 1; id <= 2; id++) { // album 2's one episode is listed on the videos tab
            DownloadAlbumBean album = new DownloadAlbumBean();
            album.setAlbumId(id);
            album.setAlbumName(id == 1 ? "Farm songs" : "Sea clips");
            album.setAlbumType(DownloadInfo.Type.VIDEO);
            album.setLanguage("en");
            DownloadManager.updateDownloadAlbumBean3(album);
        }
        DownloadManager.saveDownloadInfo2(finished(DownloadInfo.Type.VIDEO, 1, DownloadKeyUtil.Companion.formatKey(101, 1), "en", file(app, "101.mp4")));
        DownloadManager.saveDownloadInfo2(finished(DownloadInfo.Type.VIDEO, 1, DownloadKeyUtil.Companion.formatKey(102, 1), "en", file(app, "102.mp4")));
        DownloadManager.saveDownloadInfo2(finished(DownloadInfo.Type.VIDEO, 2, DownloadKeyUtil.Companion.formatKey(201, 2), "en", file(app, "201.mp4")));
        DownloadInfo song = finished(DownloadInfo.Type.AUDIO, 7, "701", "en", file(app, "701.mp3"));
        song.setAudioId("701");
        song.setAudioName("Moon song");
        song.setAudioPlayLength("60");
        DownloadManager.saveDownloadInfo2(song);

        VideoCacheBean video = new VideoCacheBean();
        video.setVideoId(11);
        video.setAlbumId(3);
        video.setLanguage("en");
        video.setVideoName("Cached eleven");
        video.setVideoDefinition("hd");
        video.setVideoCachePath(file(app, "11.mp4"));
        video.setVideoFileLength(1024);
        VideoCacheAlbumBean videoAlbum = new VideoCacheAlbumBean();
        videoAlbum.setAlbumId(3);
        videoAlbum.setAlbumName("Sea songs");
        VideoCacheAlbumHelper.Companion.addVideoToAlbum(videoAlbum, video);
        AudioCacheAlbumBean audioAlbum = new AudioCacheAlbumBean();
        audioAlbum.setAlbumId(8);
        audioAlbum.setAlbumName("Rain album");
        audioAlbum.setAlbumNumber(1);
        audioAlbum.setAudioCacheBeanList(Collections.singletonList(new AudioCacheBean().setAudioId(801).setAlbumId(8)
                .setAudioAlbumId(8).setNo(1).setAudioName("Rain song").setAudioPlayLen("60").setLang("en")));
        audioAlbum.save();
        idle(1000);

        String[][] pages = {
                {"/mytab/download", null, "Farm songs"},
                {null, null, "Red clip"}, // opened by tapping that album
                {"/mytab/cache", null, "Sea songs"},
                {"/mytab/cache_video_list", "3", "Cached eleven"},
                {"/mytab/download_audio_list", "7", "Moon song"},
                {"/mytab/cache_audio_list", "8", "Rain song"},
        };
        for (String[] page : pages) {
            Bundle extras = new Bundle();
            if (page[1] != null) {
                extras.putInt("album_id", Integer.parseInt(page[1]));
                extras.putString("album_name", "Album " + page[1]);
            }
            if (page[0] != null) {
                ModuleRouter.getInstance().build(page[0]).with(extras).navigation();
            }
            Intent started = null;
            for (int i = 0; i < 50 && started == null; i++) { // the route is found on the router's own thread
                Thread.sleep(20);
                idle(20);
                started = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(page[0], started);
            Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(started.getComponent().getClassName()), started)
                    .setup().get();
            if (activity instanceof DownloadActivity) { // the videos tab plays its episode, then selects and deletes it
                RecyclerView rows = activity.findViewById(R.id.my_tab_download_rv_video_action);
                for (int i = 0; i < 50 && rows.getChildCount() < 2; i++) { // its row and the list's footer, loaded off the main thread
                    Thread.sleep(20);
                    idle(20);
                }
                Thread.sleep(250);
                rows.getChildAt(0).performClick();
                assertEquals(VideoPlayActivity.class.getName(), nextStarted(app).getComponent().getClassName());
                for (View tap : new View[] {activity.findViewById(R.id.common_main_toolbar_tv_right), rows.getChildAt(0), activity.findViewById(R.id.my_tab_download_tv_delete)}) {
                    Thread.sleep(250);
                    tap.performClick();
                    idle(100);
                }
                assertNull(DownloadManager.getDownloadInfoBySourceId2(DownloadKeyUtil.Companion.formatKey(201, 2), "en"));
                assertFalse(new File(app.getFilesDir(), "201.mp4").exists());
            }
            if (activity instanceof CacheActivity || activity instanceof DownloadActivity) { // the albums tab
                ((ViewPager) activity.findViewById(R.id.my_tab_download_vp_video_download)).setCurrentItem(1, false);
            }
            for (int i = 0; i < 10; i++) { // the video list shows its rows 300 ms after loading them
                Thread.sleep(50);
                idle(100);
            }
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            assertFalse(page[0], activity.isFinishing());
            assertTrue(page[0] + " lists " + page[2], shows(root, page[2]));
            if (activity instanceof DownloadActivity) {
                View row = find(root, page[2]);
                while (!(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                row.performClick();
            }
            if (activity.getClass().getSimpleName().endsWith("ListActivity")) { // the bar of title, back and manage
                String title = page[0] == null ? "Farm songs" : "Album " + page[1];
                assertTrue(page[0] + " shows " + title, shows(((BaseActivity) activity).getToolbar(), title));
            }
            if (activity instanceof DownloadVideoListActivity) { // Manage, select one, delete it, play the other
                RecyclerView rows = activity.findViewById(R.id.my_tab_download_rv_video_action);
                for (View tap : new View[] {((BaseActivity) activity).getToolbarRightView(), rows.getChildAt(0), activity.findViewById(R.id.commonBottomBarDelete)}) {
                    Thread.sleep(250);
                    tap.performClick();
                    idle(100);
                }
                assertEquals(1, DownloadManager.getVideoDownloadInfoListByAlbumId2(1, "en").size());
                Thread.sleep(250);
                rows.getChildAt(0).performClick();
                assertEquals(VideoPlayActivity.class.getName(), nextStarted(app).getComponent().getClassName());
            }
            if (activity instanceof DownloadAudioListActivity) {
                MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
                assertEquals(music.getSessionToken(), controller.getSessionToken());
                assertTrue(shows(root, "01:00")); // the downloaded audio's play length
            }
        }
    }

    @Test
    public void aRecreatedDownloadPageHoldsOnePage() {
        ActivityController<DownloadActivity> page = Robolectric.buildActivity(DownloadActivity.class).setup();
        page.recreate();
        idle(100);
        int pages = 0;
        for (Fragment fragment : page.get().getSupportFragmentManager().getFragments()) {
            pages += fragment.getId() == R.id.my_tab_fl_fragment ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    private static DownloadInfo finished(DownloadInfo.Type type, int albumId, String sourceId, String language, String path) {
        DownloadInfo info = new DownloadInfo();
        info.setType(type);
        info.setAlbumType(type);
        info.setAlbumId(albumId);
        info.setSourceId(sourceId);
        info.setVideoName("Red clip");
        info.setLanguage(language);
        info.setFileSavePath(path);
        info.setFileLength(1024);
        info.setState(DownloadState.FINISHED);
        return info;
    }

    private static Intent nextStarted(Application app) throws InterruptedException {
        Intent play = null;
        for (int i = 0; i < 50 && play == null; i++) {
            Thread.sleep(20);
            idle(20);
            play = shadowOf(app).getNextStartedActivity();
        }
        return play;
    }

    private static String file(Application app, String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        return file.getPath();
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
