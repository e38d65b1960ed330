package com.ralbetec.jalnoren.base.remoteload;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Closing the video page stops remote loading, which walks the fast-follow list once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteLoadImplTest {

    @Test
    public void stoppingWithNoFastFollowBundlesEndsTheWalk() {
        new RemoteLoadImpl().stopLoad();
    }
}
