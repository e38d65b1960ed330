package com.ralbetec.jalnoren.android.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.videoplay.distance.dialog.DistanceViewDialog;
import com.ralbetec.jalnoren.base.DistanceSwitchManager;
import com.ralbetec.jalnoren.base.distance.DistanceDetector;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.distanceremider.DistanceConfigBean;
import com.ralbetec.jalnoren.network.BBNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The video page runs its own eye-distance reminder: once the reminder shows, the page's checks
 * close it at a good distance, and they stop when the page pauses and go when it closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayDistanceTest {

    private static final String TAG = "dialog_distance_view_tag";

    private final TestScheduler clock = new TestScheduler();
    private ActivityController<VideoPlayActivity> controller;
    private VideoPlayActivity activity;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // The page subscribes its 3 s start delay on the io scheduler: on the test clock too, so the
        // delay is set before the clock moves, however busy the machine is.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> clock);
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        new InitArouterAnchorTask(app).run();
        BBNetwork.getInstance().setBaseUrl("https://video.test/");
        // Checks go on while the reminder shows; it may close beyond 40 cm.
        Field config = GlobalConfigDataProvider.class.getDeclaredField("distanceConfig");
        config.setAccessible(true);
        config.set(GlobalConfigDataProvider.getInstance(), GsonUtils.fromJson(
                "{\"isBackGroundCheck\":1,\"disappearRange\":\"40\",\"appearRange\":\"30\"}", DistanceConfigBean.class));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DistanceSwitchManager.getInstance().setDistanceOpen(true);

        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("topic_id", 12);
        controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        activity = controller.get();
        // The reminder shows: on its resume it asks the page for the checks (checkAutoHideDialogDelay).
        new DistanceViewDialog().show(activity.getSupportFragmentManager(), TAG);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void elapse(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DistanceDetector.OnDistanceListener engine() throws Exception {
        Field field = DistanceDetector.class.getDeclaredField("listener");
        field.setAccessible(true);
        return (DistanceDetector.OnDistanceListener) field.get(DistanceDetector.getInstance());
    }

    @Test
    public void thePagesCheckClosesTheReminderAtAGoodDistance() throws Exception {
        elapse(4);
        // (35 + 55) / 2 = 45 lies beyond the 40 cm range.
        engine().onDistance(35);
        engine().onDistance(55);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
    }

    @Test
    public void theChecksStopWithThePage() throws Exception {
        View preview = activity.findViewById(R.id.camera_preview);
        elapse(4);
        assertEquals(View.VISIBLE, preview.getVisibility());

        controller.pause();
        elapse(8);
        // Paused: the camera is off and the 4 s checks do not come back.
        assertEquals(View.GONE, preview.getVisibility());
        assertNotNull(engine());

        controller.stop().destroy();
        assertNull(engine());
    }
}
