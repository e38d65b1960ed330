package com.ralbetec.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Dialogs and routes look up the top live activity; a finished one no longer counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityUtilsTest {

    public static class First extends Activity {
    }

    public static class Second extends Activity {
    }

    @Test
    public void topActivityIsTheLatestLiveOne() {
        Utils.getApp();
        assertNull(ActivityUtils.getTopActivity());
        Activity first = Robolectric.buildActivity(First.class).setup().get();
        ActivityController<Second> second = Robolectric.buildActivity(Second.class).setup();

        assertSame(second.get(), ActivityUtils.getTopActivity());
        assertSame(first, ActivityUtils.getActivityByContext(new ContextWrapper(first)));
        ActivityUtils.finishActivity(Second.class);
        assertFalse(ActivityUtils.isActivityAlive(second.get()));
        assertSame(first, ActivityUtils.getTopActivity());

        second.pause().stop().destroy();
        assertEquals(1, ActivityUtils.getActivityList().size());
        assertTrue(ActivityUtils.isActivityAlive((android.content.Context) first));
    }

    @Test
    public void appGoesToBackgroundAfterARotation() {
        int[] background = {0};
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
            }

            @Override
            public void onBackground(Activity activity) {
                background[0]++;
            }
        });
        ActivityController<First> first = Robolectric.buildActivity(First.class).setup();
        first.recreate();
        assertEquals(0, background[0]);
        first.pause().stop();
        assertEquals(1, background[0]);
    }
}
