package com.ralbetec.jalnoren.base.packagegame;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The package-game download queue as the download paths ask about it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameDownloadManagerTest {

    @Test
    public void nothingIsDownloadingWhileTheQueueIsEmpty() {
        assertFalse(GameDownloadManager.INSTANCE.isDownloading());
    }
}
