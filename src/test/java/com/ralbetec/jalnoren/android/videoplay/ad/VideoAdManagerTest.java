package com.ralbetec.jalnoren.android.videoplay.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.ralbetec.android.ad.ui.library.bean.ParentCheckEvent;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The banner under the video follows the player's visibility, and a parent gate over the video
 * pauses it and resumes it only when the gate is passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoAdManagerTest {

    public static class PlayerActivity extends Activity implements VideoActionInterface {
        int paused;
        int played;

        @Override
        public AdMediaBean getVideoParams() {
            return null;
        }

        @Override
        public void pauseVideo() {
            paused++;
        }

        @Override
        public void playVideo() {
            played++;
        }
    }

    private PlayerActivity activity;
    private VideoAdManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        manager = new VideoAdManager(activity);
    }

    @After
    public void tearDown() {
        manager.onStateChanged(null, Lifecycle.Event.ON_DESTROY);
    }

    private static ParentCheckEvent gate(int placeId, int type) {
        ParentCheckEvent event = new ParentCheckEvent();
        event.setPlaceId(placeId);
        event.setType(type);
        return event;
    }

    @Test
    public void bannerShowsOnlyWhilePlayerVisible() {
        FrameLayout banner = new FrameLayout(activity);
        banner.setVisibility(View.INVISIBLE);
        manager.registerAdContainer(41, banner);
        manager.onVisibilityChanged(View.VISIBLE);
        assertEquals(View.VISIBLE, banner.getVisibility());
        manager.onVisibilityChanged(View.GONE);
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void parentGatePausesAndResumesOnlyAfterPassing() {
        EventBus.getDefault().post(gate(5, 0));
        assertEquals(1, activity.paused);
        // Closing the gate without passing keeps the video paused; a later pass resumes nothing.
        EventBus.getDefault().post(gate(5, 2));
        EventBus.getDefault().post(gate(5, 1));
        assertEquals(0, activity.played);
        EventBus.getDefault().post(gate(5, 0));
        EventBus.getDefault().post(gate(5, 3));
        assertEquals(2, activity.paused);
        assertEquals(1, activity.played);
        // Place 47's gate and place 1's events leave the video alone.
        EventBus.getDefault().post(gate(47, 0));
        EventBus.getDefault().post(gate(1, 0));
        assertEquals(2, activity.paused);
    }
}
