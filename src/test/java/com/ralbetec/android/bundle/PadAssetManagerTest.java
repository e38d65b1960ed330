package com.ralbetec.android.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.bundle.business.BaseDownLoadInfoManager;
import com.ralbetec.android.bundle.business.bean.DownloadStateInfo;
import com.ralbetec.android.bundle.business.task.ConsumptionTask;
import com.ralbetec.android.bundle.business.task.LineUpTaskHelp;
import com.ralbetec.android.bundle.model.DynamicDownloadInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Game asset packs when the store holds none: nothing counts as installed, a download ends in a
 * failure followed by the finish, and a check fails for every pack it names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PadAssetManagerTest {

    private PadAssetManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        manager = PadAssetManager.getInstance();
        manager.init(app, false);
    }

    @Test
    public void downloadOfAPackTheStoreLacksFailsThenFinishes() {
        assertTrue(manager.isSupport());
        assertFalse(manager.isInstall("level1"));
        assertNull(manager.getRootPath("level1"));
        assertFalse(manager.isFileExist("level1", "map.png"));

        List<String> events = new ArrayList<>();
        manager.download("level1")
                .addOnFailureListener(task -> events.add("failed " + task.getKey() + ": " + task.getMessage()))
                .addOnCompleteListener(task -> events.add("finished " + task.getKey()))
                .execute();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("failed level1: ")
                && events.get(0).contains("asset pack unavailable"));
        assertEquals("finished level1", events.get(1));
    }

    @Test
    public void checkFailsForEveryPackItNames() {
        List<String> failed = new ArrayList<>();
        List<String> completed = new ArrayList<>();
        manager.checkKeyList(Arrays.asList("a", "b"))
                .addOnFailureListener(task -> failed.add(task.getKey()))
                .addOnCompleteListener(task -> completed.add(task.getKey()))
                .execute();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("a", "b"), failed);
        assertEquals(new ArrayList<String>(), completed);
    }

    /** The store reports a state for a pack, as the state listener hands it on. */
    private static void report(String key, int state) {
        DownloadStateInfo stateInfo = new DownloadStateInfo();
        stateInfo.key = key;
        DynamicDownloadInfo downloadInfo = new DynamicDownloadInfo();
        downloadInfo.key = key;
        downloadInfo.state = state;
        BaseDownLoadInfoManager.getInstance().updateDownloadState(stateInfo, downloadInfo, true);
    }

    private static ConsumptionTask queued(String downloadId) {
        ConsumptionTask task = new ConsumptionTask();
        task.downloadId = downloadId;
        task.bundleKey = "on-demand";
        task.taskId = "on-demand";
        LineUpTaskHelp.getInstance().enqueue(task);
        return task;
    }

    @Test
    public void pauseOfAQueuedPackKeepsTheRunningDownloadInItsSlot() {
        LineUpTaskHelp queue = LineUpTaskHelp.getInstance();
        queue.setListener(null);
        ConsumptionTask running = queued("level3");
        ConsumptionTask waiting = queued("level4");
        queue.setRunningTask(running);

        report("level4", 6);
        assertTrue(waiting.done);
        assertSame(running, queue.getRunningTask());
        assertFalse(running.done);

        report("level3", 6);
        assertTrue(running.done);
        assertNull(queue.getRunningTask());
    }
}
