package com.jalnoren.android.download.okdownloader

import android.app.Application
import com.jalnoren.android.downloader.base.DownloadManager
import com.jalnoren.android.downloader.base.task.ITaskDownloadListener
import com.jalnoren.android.downloader.base.task.TaskBean
import com.jalnoren.android.downloader.base.taskgroup.ITaskDownloadGroupListener
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.cache.base.server.LocalOrigin
import java.io.File
import java.nio.file.Files
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

/**
 * Downloads through DownloadManager and the OkDownload downloader against a local origin: task
 * states, MD5 check, retry on the standby url, and a group with a failing task.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OkDownloaderTest {

    private lateinit var origin: LocalOrigin
    private lateinit var dir: File
    private val events = CopyOnWriteArrayList<String>()

    private val taskListener = object : ITaskDownloadListener {
        override fun onTaskProgress(taskBean: TaskBean, progress: Int, downloadedBytes: Long, totalBytes: Long) {
            if (progress == 10000 && downloadedBytes == totalBytes) events.add("progress100:${taskBean.fileName}")
        }
        override fun onTaskRetry(taskBean: TaskBean, retryCount: Int) { events.add("retry$retryCount:${taskBean.fileName}") }
        override fun onTaskAdded(taskBean: TaskBean) { events.add("added:${taskBean.fileName}") }
        override fun onTaskStarted(taskBean: TaskBean) { events.add("started:${taskBean.fileName}") }
        override fun onTaskPaused(taskBean: TaskBean) { events.add("paused:${taskBean.fileName}") }
        override fun onTaskResumed(taskBean: TaskBean) { events.add("resumed:${taskBean.fileName}") }
        override fun onTaskCompleted(taskBean: TaskBean) { events.add("completed:${taskBean.fileName}") }
        override fun onTaskCanceled(taskBean: TaskBean) { events.add("canceled:${taskBean.fileName}") }
        override fun onTaskFailed(taskBean: TaskBean, failReason: String, e: Exception?) {
            events.add("failed:${taskBean.fileName}:$failReason")
        }
    }

    private val groupListener = object : ITaskDownloadGroupListener {
        override fun onTaskStatusChanged(taskGroup: TaskGroupBean, progress: Int, completedTaskList: MutableList<TaskBean>) {}
        override fun onGroupFinished(
            taskGroup: TaskGroupBean, isSuccess: Boolean,
            succeedTasks: MutableList<TaskBean>, failedTasks: MutableList<TaskBean>
        ) {
            events.add("groupFinished:$isSuccess:${succeedTasks.map { it.fileName }}:${failedTasks.map { it.fileName }}")
        }
        override fun onGroupStart(taskGroup: TaskGroupBean) { events.add("groupStart") }
        override fun onGroupPaused(taskGroup: TaskGroupBean) { events.add("groupPaused") }
        override fun onGroupCancelled(taskGroup: TaskGroupBean) { events.add("groupCancelled") }
        override fun onTaskError(taskGroup: TaskGroupBean, taskBean: TaskBean, errorMessage: String, exception: Exception?) {
            events.add("taskError:${taskBean.fileName}")
        }
        override fun onTaskComplete(taskGroup: TaskGroupBean, taskBean: TaskBean) { events.add("taskComplete:${taskBean.fileName}") }
        override fun onGroupTasksChanged(
            taskGroup: TaskGroupBean, completedTaskList: MutableList<TaskBean>, uncompletedTaskList: MutableList<TaskBean>
        ) {}
    }

    @Before
    fun setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication())
        origin = LocalOrigin()
        dir = Files.createTempDirectory("downloads").toFile()
        // OkDownload checks free space before it writes; Robolectric reports none unless told
        ShadowStatFs.registerStats(dir, 100_000, 100_000, 100_000)
        DownloadManager.registerDownloader(KEY, OkDownloader()).init()
        DownloadManager.registerTaskListener(KEY, taskListener)
        DownloadManager.registerGroupListener(KEY, groupListener)
    }

    @After
    fun tearDown() {
        DownloadManager.removeTaskListener(KEY)
        DownloadManager.removeGroupListener(KEY)
        origin.close()
    }

    @Test
    fun taskIsCheckedAgainstItsMd5AndRetriedOnTheStandbyUrl() {
        val content = LocalOrigin.bytes(300_000, 1)
        val good = DownloadManager.createTaskBean(
            url = origin.put("/f/good.bin", content), path = dir.path, fileName = "good.bin",
            md5 = md5(content), downloaderKey = KEY
        )
        good.resume()
        await { events.containsAll(listOf("added:good.bin", "started:good.bin", "progress100:good.bin", "completed:good.bin")) }
        assertArrayEquals(content, File(dir, "good.bin").readBytes())
        await { offMain { DownloadManager.queryTaskStatus(good) } == 8 }

        val bad = DownloadManager.createTaskBean(
            url = origin.put("/f/main.bin", LocalOrigin.bytes(50_000, 2)),
            standbyUrlList = listOf(origin.put("/f/standby.bin", LocalOrigin.bytes(60_000, 3))),
            path = dir.path, fileName = "bad.bin", md5 = "0123456789abcdef0123456789abcdef",
            metric = 1, downloaderKey = KEY
        )
        bad.resume()
        await { events.containsAll(listOf("failed:bad.bin:md5 check failed", "retry1:bad.bin")) }
        assertFalse("completed:bad.bin" in events)
        assertFalse("retry2:bad.bin" in events)
        assertTrue(origin.hits("/f/standby.bin") > 0)
        assertFalse(File(dir, "bad.bin").exists())
        await { offMain { DownloadManager.queryTaskStatus(bad) } == 5 }
    }

    @Test
    fun groupReportsEachTaskAndFinishesWithTheFailedOnes() {
        val ok = DownloadManager.createTaskBean(
            url = origin.put("/g/ok.bin", LocalOrigin.bytes(200_000, 4)), path = dir.path,
            fileName = "ok.bin", downloaderKey = KEY
        )
        val missing = DownloadManager.createTaskBean(
            url = origin.url("/g/missing.bin"), path = dir.path, fileName = "missing.bin", downloaderKey = KEY
        )
        val group = DownloadManager.createTaskGroupBean(listOf(ok, missing), "g", KEY)

        // cancel() enqueues the group, as the package download starts it
        group.cancel()
        await {
            events.containsAll(listOf("groupStart", "taskComplete:ok.bin", "taskError:missing.bin")) &&
                events.any { it.startsWith("groupFinished") }
        }
        assertEquals("groupFinished:false:[ok.bin]:[missing.bin]", events.first { it.startsWith("groupFinished") })
        await { offMain { DownloadManager.queryTaskStatus(ok) } == 8 }
        assertEquals(5, offMain { DownloadManager.queryTaskStatus(missing) })
    }

    /** Listener events come from Dispatchers.Default in no fixed order: wait for each. */
    private fun await(condition: () -> Boolean) {
        try {
            LocalOrigin.waitFor { condition() }
        } catch (e: AssertionError) {
            throw AssertionError("events: $events", e)
        }
    }

    private fun md5(bytes: ByteArray) =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    /** Room refuses queries on the main thread, which runs the test. */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private companion object {
        const val KEY = "ok"
    }
}
