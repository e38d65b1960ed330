package com.ralbetec.jalnoren.android.videoplay.distance;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;
import com.ralbetec.jalnoren.android.videoplay.distance.dialog.DistanceViewDialog;
import com.ralbetec.jalnoren.base.DistanceSwitchManager;
import com.ralbetec.jalnoren.base.distance.DistanceDetector;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.distanceremider.DistanceConfigBean;
import com.ralbetec.jalnoren.network.BBNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * While the distance reminder is up, the manager keeps measuring: the mean of two samples beyond
 * the configured range closes the reminder, a mean within it keeps it up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DistanceManagerTest {

    private static final String TAG = "dialog_distance_view_tag";

    private VideoPlayActivity activity;
    private DistanceManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        new InitArouterAnchorTask(app).run();
        BBNetwork.getInstance().setBaseUrl("https://video.test/");
        // The distance config as the server sends it: checks go on while the reminder is up, and
        // it may close beyond 40 cm. Set on the provider alone, so no other config is touched.
        Field config = GlobalConfigDataProvider.class.getDeclaredField("distanceConfig");
        config.setAccessible(true);
        config.set(GlobalConfigDataProvider.getInstance(), GsonUtils.fromJson(
                "{\"isBackGroundCheck\":1,\"disappearRange\":\"40\",\"appearRange\":\"30\"}", DistanceConfigBean.class));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DistanceSwitchManager.getInstance().setDistanceOpen(true);

        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("topic_id", 12);
        activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        manager = new DistanceManager(activity, true, null);
        new DistanceViewDialog().show(activity.getSupportFragmentManager(), TAG);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the post-check that the open reminder schedules and feeds it two samples. */
    private void measure(int first, int second) throws Exception {
        manager.scheduleAutoHide(0);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Field field = DistanceDetector.class.getDeclaredField("listener");
        field.setAccessible(true);
        DistanceDetector.OnDistanceListener engine = (DistanceDetector.OnDistanceListener) field.get(DistanceDetector.getInstance());
        engine.onDistance(first);
        engine.onDistance(second);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void farEnoughClosesTheReminder() throws Exception {
        // (35 + 55) / 2 = 45 lies beyond the 40 cm range.
        measure(35, 55);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
    }

    @Test
    public void stillTooCloseKeepsTheReminder() throws Exception {
        // A failed sample (0) is left out: the mean is 38, within the range.
        measure(38, 0);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
    }
}
