package com.ralbetec.jalnoren.base.aiolos;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The fast-follow download time is kept across pauses and saved when the app leaves the foreground. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteLoadAiolosTest {

    private static final String KEY = "fast_follow_total_time";

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        SpUtil.getInstance().putLong(KEY, 0L);
    }

    @Test
    public void aRestartAfterAPauseKeepsTheEarlierTimeOnce() throws Exception {
        RemoteLoadAiolos aiolos = new RemoteLoadAiolos();
        aiolos.startFastFollowDownload();
        Thread.sleep(300);
        aiolos.onBackgroundChanged(true);
        aiolos.onBackgroundChanged(false);
        aiolos.pauseFastFollowDownload();
        aiolos.startFastFollowDownload();
        aiolos.onBackgroundChanged(true);

        long saved = SpUtil.getInstance().getLong(KEY, 0L);
        assertTrue("saved " + saved, saved >= 300 && saved < 550);
    }

    @Test
    public void aSavedTotalIsReported() {
        SpUtil.getInstance().putLong(KEY, 5000L);

        new RemoteLoadAiolos().reportFastFollowDownloadTime();
    }
}
