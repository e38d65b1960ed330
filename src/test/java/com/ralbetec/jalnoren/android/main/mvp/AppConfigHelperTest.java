package com.ralbetec.jalnoren.android.main.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask;
import com.ralbetec.jalnoren.base.weaknet.WeakNetHelper;
import com.ralbetec.jalnoren.core.service.ConfigCallback;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.column.ColumnConfigBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home screen's global config request (AppConfigHelper, as MainActivity makes it) after the
 * network start-up task alone, against the local server: the data's columns become the home columns,
 * and the request's 15 s weak-net clock, run out after the answer, leaves weak-net mode off.
 */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (the instrumented package sets it apart): the config singletons stay out of other tests
@Config(application = Application.class, instrumentedPackages = "com.ralbetec.jalnoren.android.main.mvp")
public class AppConfigHelperTest {

    @Test
    public void configRequestAfterStartGivesTheDataColumns() throws Exception {
        BBModuleManager.init((Application) RuntimeEnvironment.getApplication());
        new InitNetWorkAnchorTask().run();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try (LocalServer server = LocalServer.start()) {
            CountDownLatch answered = new CountDownLatch(1);
            List<String> errors = new ArrayList<>();
            AppConfigHelper.getInstance().request(new ConfigCallback() {
                @Override
                public void onSuccess(Object data) {
                    answered.countDown();
                }

                @Override
                public void onError(String message) {
                    errors.add(message);
                    answered.countDown();
                }

                @Override
                public void onVerData(VerData verData) {
                }
            });
            assertTrue("no answer to the config request", answered.await(20, TimeUnit.SECONDS));
            assertEquals(new ArrayList<>(), errors);
            clock.advanceTimeBy(15, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(WeakNetHelper.Companion.isWeakNet());
        } finally {
            RxJavaPlugins.reset();
        }
        List<String> columns = new ArrayList<>();
        for (ColumnConfigBean column : GlobalConfigDataProvider.getInstance().getColumnConfigs()) {
            columns.add(column.getColumnActionCode() + ":" + column.getColumnName());
        }
        assertEquals(Arrays.asList("Index:Home", "BabySee:Watch", "BabyPlay:Play", "history:My Videos"), columns);
    }
}
