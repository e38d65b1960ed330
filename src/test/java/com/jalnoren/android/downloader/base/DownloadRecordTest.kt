package com.jalnoren.android.downloader.base

import android.app.Application
import androidx.collection.ArrayMap
import com.jalnoren.android.downloader.base.database.DownloadDBManager
import com.jalnoren.android.downloader.base.pendingtask.PendingTaskBean
import com.jalnoren.android.downloader.base.task.toDownloadRecordBean
import com.jalnoren.android.downloader.base.task.toPendingTaskBean
import com.jalnoren.android.downloader.base.task.toPendingTaskRecordBean
import com.jalnoren.android.downloader.base.task.toTaskBean
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.cache.base.server.LocalOrigin
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Download records: one row per task hash whose state follows the task, kept across starts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadRecordTest {

    @Before
    fun setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun stateUpdatesKeepOneRecordPerTaskAndStartResetsPausedOnes() {
        val paused = DownloadManager.createTaskBean(url = "http://h/p.bin", path = "/d", fileName = "p.bin")
        offMain { DownloadDBManager.insertDownloadRecords(paused.toDownloadRecordBean(null, 2)) }
        DownloadManager.init()
        LocalOrigin.waitFor { offMain { DownloadManager.queryTaskStatus(paused) } != 2 }
        assertEquals(0, offMain { DownloadManager.queryTaskStatus(paused) })

        val task = DownloadManager.createTaskBean(url = "http://h/t.bin", path = "/d", fileName = "t.bin")
        DownloadManager.updateTaskStatus(task, 3)
        // each update is sent to the ordered database queue from its own coroutine: wait between them
        LocalOrigin.waitFor { offMain { DownloadManager.queryTaskStatus(task) } == 3 }
        DownloadManager.updateTaskStatus(task, 8)
        LocalOrigin.waitFor { offMain { DownloadManager.queryTaskStatus(task) } == 8 }
        assertTrue(offMain { DownloadDBManager.getDownloadRecordsByState(3) }.none { it.taskId == task.urlPathHash })

        // a group update moves every task's state; only tasks without a record join the group
        val other = DownloadManager.createTaskBean(url = "http://h/o.bin", path = "/d", fileName = "o.bin")
        val group = DownloadManager.createTaskGroupBean(listOf(task, other), "g")
        DownloadManager.updateTaskGroupStatus(group, 5)
        LocalOrigin.waitFor { offMain { DownloadManager.queryTaskStatus(other) } == 5 }
        assertEquals(5, offMain { DownloadManager.queryTaskStatus(task) })
        assertEquals(
            listOf(other.urlPathHash),
            offMain { DownloadDBManager.getDownloadRecordsByTaskGroupId(group.groupId) }.map { it.taskId }
        )
    }

    @Test
    fun removingATaskDeletesItsRecord() {
        val task = DownloadManager.createTaskBean(url = "http://h/r.bin", path = "/d", fileName = "r.bin")
        DownloadManager.updateTaskStatus(task, 4)
        LocalOrigin.waitFor { offMain { DownloadManager.queryTaskStatus(task) } == 4 }
        task.remove()
        LocalOrigin.waitFor { offMain { DownloadManager.queryTaskStatus(task) } == null }
    }

    @Test
    fun recordsTurnBackIntoTheSameTasks() {
        val task = DownloadManager.createTaskBean(
            url = "http://h/a.bin", standbyUrlList = listOf("http://m/a.bin"), path = "/d", fileName = "a.bin",
            md5 = "abc", metric = 2, maxRetries = 7, downloaderKey = "ok"
        )
        val group = DownloadManager.createTaskGroupBean(listOf(task), "pack")

        val record = task.toDownloadRecordBean(group, 1)
        val back = record.toTaskBean()

        assertEquals(group.groupId, record.taskGroupId)
        assertEquals("pack", record.groupTag)
        assertEquals(task.urlPathHash, back.urlPathHash)
        assertEquals(listOf("http://m/a.bin"), back.standbyUrlList)
        assertEquals(listOf(task.url, task.path, task.fileName, task.md5), listOf(back.url, back.path, back.fileName, back.md5))
        assertEquals(2, back.retryCount)
        assertEquals(7, back.priority)
        assertEquals(emptyList<String>(), DownloadManager.createTaskBean(url = "u", path = "p", fileName = "f")
            .toDownloadRecordBean(null, 0).toTaskBean().standbyUrlList)
    }

    @Test
    fun restoredTasksKeepTheirDownloaderKeyAndPendingTasksTheirTag() {
        val task = DownloadManager.createTaskBean(url = "http://h/k.bin", path = "/d", fileName = "k.bin", downloaderKey = "ok")
        assertEquals("ok", task.toDownloadRecordBean(null, 0).toTaskBean().downloaderKey)

        val pending = PendingTaskBean(ArrayMap<String, String>().apply { put("id", "3") }, "album", "/d", "p.bin", taskTag = "album-3")
        assertEquals("album-3", pending.toPendingTaskRecordBean().toPendingTaskBean().taskTag)
    }

    /** Room refuses queries on the main thread, which runs the test. */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()
}
