package com.ralbetec.jalnoren.android.videoplay.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The anthology's click gate: an episode must be bought (members at a lower price) unless it
 * carries a reference price; one that members watch free is never a purchase.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoListenAnthologyAdapterTest {

    private static VideoDetailBean episode(double price, double vipPrice, double refPrice) {
        VideoDetailBean bean = new VideoDetailBean();
        bean.setPrice(price);
        bean.setVipPrice(vipPrice);
        bean.setRefPrice(refPrice);
        return bean;
    }

    @Test
    public void mustBuyEpisodesBlockUnlessTheyCarryAReferencePrice() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        List<VideoDetailBean> list = new ArrayList<>();
        list.add(episode(12, 6, 0));
        list.add(episode(12, 6, 12));
        list.add(episode(12, 0, 0));
        VideoListenAnthologyAdapter adapter = new VideoListenAnthologyAdapter(list, "test", true, false, false, 0);

        assertTrue(adapter.isPurchaseRequired(0));
        assertFalse(adapter.isPurchaseRequired(1));
        assertFalse(adapter.isPurchaseRequired(2));
    }

    @Test
    public void anEpisodeWhoseRowIsNotBoundYetIsNotVipAhead() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        List<VideoDetailBean> list = new ArrayList<>();
        list.add(episode(12, 6, 0));
        VideoListenAnthologyAdapter adapter = new VideoListenAnthologyAdapter(list, "test", true, false, false, 0);

        assertFalse(adapter.isVipAheadAt(0));
    }
}
