package com.ralbetec.jalnoren.base.video.submit;

import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Play errors are reported only for web sources: local and empty URLs start no report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoErrorHelperTest {

    @Test
    public void emptyAndNonWebUrlsAreNotReported() {
        VideoErrorHelper.submitter = null;

        VideoErrorHelper.reportError(7, "song", true, "", "p1");
        VideoErrorHelper.reportError(7, "song", true, "file:///sdcard/video/7.mp4", "p1");

        assertNull(VideoErrorHelper.submitter);
    }
}
