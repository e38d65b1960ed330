package com.ralbetec.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Background tasks hand their result or failure to the main thread; a cancelled task reports only onCancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadUtilsTest {

    /** The result is posted to the main thread after the task is done: idle the main looper until it lands. */
    private static void awaitOnMain(Object[] landed) throws InterruptedException {
        for (int i = 0; i < 500 && landed[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void failureReachesOnFailOnTheMainThread() throws Exception {
        final Throwable[] failed = new Throwable[1];
        final Thread[] thread = new Thread[1];
        final IllegalStateException boom = new IllegalStateException("boom");
        ThreadUtils.SimpleTask<String> task = new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                throw boom;
            }

            @Override
            public void onSuccess(String result) {
                throw new AssertionError("no success expected");
            }

            @Override
            public void onFail(Throwable t) {
                failed[0] = t;
                thread[0] = Thread.currentThread();
            }
        };
        ThreadUtils.executeByIo(task);
        awaitOnMain(failed);

        assertSame(boom, failed[0]);
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
    }

    @Test
    public void cancelledTaskReportsCancelAndNoResult() throws Exception {
        final CountDownLatch started = new CountDownLatch(1);
        final String[] result = new String[1];
        final int[] cancels = new int[1];
        ThreadUtils.SimpleTask<String> task = new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                started.countDown();
                Thread.sleep(5000);
                return "late";
            }

            @Override
            public void onSuccess(String r) {
                result[0] = r;
            }

            @Override
            public void onCancel() {
                cancels[0]++;
            }
        };
        ThreadUtils.executeByCached(task);
        assertTrue(started.await(2, TimeUnit.SECONDS));
        ThreadUtils.cancel(task);
        ThreadUtils.cancel(task);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(task.isCanceled());
        assertEquals(1, cancels[0]);
        assertNull(result[0]);
    }
}
