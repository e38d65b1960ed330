package com.ralbetec.jalnoren.android.main.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.main.ui.subject.detail.SubjectDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A push route opens its page through the route protocol and the route tables.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRouteActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        new InitArouterAnchorTask(app).run();
        // ARouter keeps its first init for the whole JVM: an earlier test's application would
        // swallow the start, and an init made before the tables were registered left it without
        // its interceptor service. Both are set up again for this test's application.
        try {
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Field context = router.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private PushRouteActivity open(String route) {
        Intent intent = new Intent(app, PushRouteActivity.class).putExtra(PushRouteActivity.KEY_ROUTE, route);
        return Robolectric.buildActivity(PushRouteActivity.class, intent).setup().get();
    }

    /** Navigation passes ARouter's interceptor thread before it reaches the main looper. */
    private Intent awaitStartedActivity() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void routeOpensTheSubjectPageAndLeavesNoScreenBehind() throws InterruptedException {
        assertTrue(open("action=PageInfo&pagetype=subjectDetail&PageID=7&title=Zoo").isFinishing());

        Intent started = awaitStartedActivity();
        assertNotNull(started);
        assertEquals(SubjectDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("page_id"));
    }
}
