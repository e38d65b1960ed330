package com.ralbetec.jalnoren.android.videoplay.util;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A play error that comes before the video's details are known is not reported, and does not crash. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmengPostWithExceptionUtilTest {

    @Test
    public void aPlayErrorWithoutVideoDetailsIsSkipped() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());

        UmengPostWithExceptionUtil.reportPlayError(new IllegalStateException("MD5 is no equal"), null,
                "播放失败", 1, false, "在线");
    }
}
