package com.ralbetec.jalnoren.android.listen.albumdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.IMediaSession;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.audio.AudioBeanStore;
import com.ralbetec.jalnoren.android.audio.MusicService;
import com.ralbetec.jalnoren.android.audio.PlaybackController;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask;
import com.ralbetec.jalnoren.android.listen.audio.PlayAudioActivity;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.parentcheck.SettingsParentCheckTest;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTransportControls;

/**
 * An audio album as its callers open it (/audio/albumdetail with the album id): the page lists the
 * album's audios from the server, and a tapped audio plays through the music service from the
 * album's queue, on the file that the server serves, while the player page opens on it. On mobile
 * data an album opened on its track plays it only once the parent check is answered.
 */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (the instrumented package sets it apart): no network set-up of other tests
@Config(application = Application.class, instrumentedPackages = "com.ralbetec.jalnoren.android.listen.albumdetail",
        shadows = AlbumDetailPlayTest.SessionService.class)
public class AlbumDetailPlayTest {

    /**
     * Robolectric has no media session service: this stands in for its delivery of a page's play
     * command to the session that the music service set up.
     */
    @Implements(MediaController.TransportControls.class)
    public static class SessionService extends ShadowTransportControls {
        static MediaSessionCompat.Callback session;

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            new Handler(Looper.getMainLooper()).post(() -> session.onPlayFromMediaId(mediaId, extras));
        }
    }

    @Test
    public void aTappedAudioOfTheAlbumPlaysItsServedFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1";
        new InitNetWorkAnchorTask().run();
        new InitArouterAnchorTask(app).run();
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.get().onBind(bind));
        Field controller = MusicService.class.getDeclaredField("playbackController");
        controller.setAccessible(true);
        SessionService.session = ((PlaybackController) controller.get(service.get())).getMediaSessionCallback();
        IMediaSession session = service.get().getSessionToken().getExtraBinder();

        try (LocalServer server = LocalServer.start()) {
            Bundle bundle = new Bundle();
            bundle.putInt("album_id", 51);
            bundle.putString("album_img", "");
            bundle.putString("from_tag", "tab_listen");
            ModuleRouter.getInstance().build("/audio/albumdetail").with(bundle).navigation();
            AlbumDetailActivity page = Robolectric.buildActivity(AlbumDetailActivity.class, nextStarted(app)).setup().get();
            RecyclerView list = page.findViewById(R.id.albumdetail_recyclerView);
            for (int i = 0; i < 40 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 3); i++) {
                step();
            }
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("Sun Songs", text(list, 0, R.id.albumdetail_tv_album_name));
            assertEquals("Good Morning Sun", text(list, 1, R.id.albumdetail_tv_audio_name));
            assertEquals("Yellow Flowers", text(list, 2, R.id.albumdetail_tv_audio_name));

            list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.albumdetail_audio_content).performClick();
            for (int i = 0; i < 40 && session.getPlaybackState().getState() != PlaybackStateCompat.STATE_PLAYING; i++) {
                step();
            }
            assertEquals(PlaybackStateCompat.STATE_PLAYING, session.getPlaybackState().getState());
            // the second item of the album's queue, on its served file
            assertEquals(1, session.getPlaybackState().getActiveQueueItemId());
            AudioDetailBean playing = AudioBeanStore.getInstance().getCurrentAudio();
            assertEquals(5102, playing.getAudioId());
            assertEquals("https://cdn.example/files/audio/sun-2.mp3", playing.getAudioContentUrl());

            PlayAudioActivity player = Robolectric.buildActivity(PlayAudioActivity.class, nextStarted(app)).setup().get();
            step();
            MediaControllerCompat playerController = MediaControllerCompat.getMediaController(player);
            assertNotNull(playerController);
            assertEquals(PlaybackStateCompat.STATE_PLAYING, playerController.getPlaybackState().getState());
            assertEquals(5102, player.getIntent().getIntExtra("audio_id", 0));

            // On mobile data an album's own track waits for the parent check: a cancel leaves
            // without playing it, a right answer plays it
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            AlbumDetailActivity cancelled = openOnTrack(app, 5201);
            tap(check(cancelled).findViewById(com.ralbetec.jalnoren.base.R.id.iv_back));
            step();
            assertTrue(cancelled.isFinishing());
            assertNotEquals(5201, AudioBeanStore.getInstance().getCurrentAudio().getAudioId());

            View check = check(openOnTrack(app, 5202));
            for (char digit : SettingsParentCheckTest.answer(check).toCharArray()) {
                tap(SettingsParentCheckTest.key(check, digit - '0'));
            }
            for (int i = 0; i < 40 && AudioBeanStore.getInstance().getCurrentAudio().getAudioId() != 5202; i++) {
                step();
            }
            assertEquals(5202, AudioBeanStore.getInstance().getCurrentAudio().getAudioId());
        } finally {
            service.destroy();
        }
    }

    /** Album 52 opened on one of its tracks, as the collection page opens an album (page code 258). */
    private static AlbumDetailActivity openOnTrack(Application app, int audioId) throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putInt("album_id", 52);
        bundle.putInt("album_audio_id", audioId);
        bundle.putInt("from_page_code", 258);
        ModuleRouter.getInstance().build("/audio/albumdetail").with(bundle).navigation();
        AlbumDetailActivity page = Robolectric.buildActivity(AlbumDetailActivity.class, nextStarted(app)).setup().get();
        for (int i = 0; i < 40 && !ParentChecker.Companion.isShowing(page); i++) {
            step();
        }
        return page;
    }

    private static View check(AlbumDetailActivity page) {
        return ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ParentCheckDialogFragment")).requireView();
    }

    /** Clicks are debounced on the wall clock. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(300);
        view.performClick();
    }

    private static Intent nextStarted(Application app) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 20 && intent == null; i++) {
            step();
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Lets the main looper, the player's threads and the wall clock move on. */
    private static void step() throws InterruptedException {
        Thread.sleep(250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }
}
