package com.ralbetec.jalnoren.android.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.media.AudioProvider;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.listen.recent.RecentPresenter;
import com.ralbetec.jalnoren.network.CacheClient;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The music service's queue: a page's playlist, taken from the shared AudioProvider by its queue string. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueueManagerTest {

    private static final String AREA = "{\"code\":\"0\",\"data\":["
            + "{\"AlbumID\":7,\"AudioID\":11,\"AudioName\":\"Rain\",\"Duration\":125},"
            + "{\"AlbumID\":7,\"AudioID\":12,\"AudioName\":\"Snow\",\"Duration\":60}]}";
    private static final String QUEUE = AudioProviderUtil.createAudioBelongPlayQueueBeanString("page_recent", "page_recent");

    /** Records what reaches the test, one event a call; await runs the main looper until one arrives. */
    private final Calls calls = new Calls();
    private final List<String> events = calls.events;
    private QueueManager queue;
    /** Held here: the provider keeps pages only weakly, as an open page's presenter is held by its page. */
    private RecentPresenter page;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        CannedAnswers.install();
        CacheClient.getInstance().clear();
        AudioProvider.getInstance().release();
        queue = new QueueManager(AudioProvider.getInstance(), new QueueManager.Callback() {
            @Override public void onQueueUpdated(String title, List<MediaSessionCompat.QueueItem> newQueue) {
                events.add("queue:" + newQueue.size());
            }
            @Override public void onMetadataChanged(MediaMetadataCompat metadata) {
                events.add("metadata:" + metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            }
            @Override public void onMetadataRetrieveError() { events.add("error"); }
            @Override public void onCurrentQueueIndexUpdated(int queueIndex) { }
            @Override public void onPlayRequested() { events.add("requested"); }
        });
    }

    @After
    public void tearDown() {
        AudioProvider.getInstance().release();
    }

    @Test
    public void tappedRowPlaysFromThereAndOnlyRepeatGoesRound() {
        CannedAnswers.answer("LastestArea", AREA);
        page = new RecentPresenter();
        page.loadAlbumData(QUEUE, () -> events.add("loaded"));
        calls.await("loaded");
        events.clear();

        queue.setQueueFromMediaId(QUEUE + "12", QUEUE, false, () -> events.add("play"));
        queue.updateMetadata();

        assertEquals(List.of("queue:2", "requested", "play", "metadata:Snow"), events);
        assertFalse(queue.skipQueuePosition(1, false));
        assertTrue(queue.skipQueuePosition(1, true));
        assertEquals(QUEUE + "11", queue.getCurrentMusic().getDescription().getMediaId());
    }

    @Test
    public void queueNoPageHoldsIsLoadedThroughThePageThatNotifiedLast() {
        CannedAnswers.answer("LastestArea", AREA);
        page = new RecentPresenter();
        page.notifyAudioProvider();

        queue.setQueueFromMediaId(QUEUE + "11", QUEUE, false, () -> events.add("play"));
        calls.await("play");

        assertEquals(List.of("queue:2", "requested", "play"), events);
        assertEquals(QUEUE + "11", queue.getCurrentMusic().getDescription().getMediaId());
    }

    @Test
    public void queueThatCannotBeHadIsAnError() {
        queue.setQueueFromMediaId(QUEUE + "11", QUEUE, false, () -> events.add("play"));

        assertEquals(List.of("error"), events);
    }

}
