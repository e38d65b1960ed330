package com.ralbetec.jalnoren.base.download.video

import android.app.Application
import com.ralbetec.jalnoren.android.download.state.DownloadState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The time a video download spends downloading, as its state events record it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoDownloadUseTimeHelperTest {

    /** A download that fails and is then stopped without a new start adds no time. */
    @Test
    fun stopAfterErrorAddsNoTime() {
        VideoDownloadUseTimeHelper.updateDownloadState("video-1", DownloadState.STARTED.value())
        VideoDownloadUseTimeHelper.updateDownloadState("video-1", DownloadState.ERROR.value())
        VideoDownloadUseTimeHelper.updateDownloadState("video-1", DownloadState.STOPPED.value())
        assertEquals(0L, VideoDownloadUseTimeHelper.queryTotalUseTime("video-1"))
    }
}
