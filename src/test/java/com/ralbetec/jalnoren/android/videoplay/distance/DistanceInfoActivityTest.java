package com.ralbetec.jalnoren.android.videoplay.distance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.android.videoplay.distance.ui.DistanceInfoActivity;
import com.ralbetec.jalnoren.base.DistanceSwitchManager;
import com.ralbetec.jalnoren.base.dialog.DistanceDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Turning the eye-distance reminder on from its info screen: the explanation comes first, the
 * camera permission decides whether the switch goes on, and back presses during a load only hint
 * before they cancel it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DistanceInfoActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        SpUtil.getDefaultInstance().clear();
        SpUtil.getInstance("distance_switch").clear();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
    }

    private DistanceInfoActivity open() {
        return Robolectric.buildActivity(DistanceInfoActivity.class).setup().get();
    }

    private static void settle() throws InterruptedException {
        // The screen shows its follow-up dialogs 100 ms later on the main thread.
        Thread.sleep(250);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void explanationThenGrantedCameraTurnsReminderOn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DistanceInfoActivity activity = open();

        activity.findViewById(R.id.tv_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DistanceDialog explanation = (DistanceDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog_distance_confirm_tag");
        assertNotNull(explanation);
        assertFalse(DistanceSwitchManager.getInstance().isDistanceOpen());

        explanation.getView().findViewById(R.id.tv_distance_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(DistanceSwitchManager.getInstance().isDistanceOpen());
        assertFalse(SpUtil.getDefaultInstance().getBoolean("dialog_distance_confirm_tag", true));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_distance_confirm_tag"));
        settle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("distance_tip"));
    }

    @Test
    public void deniedCameraKeepsReminderOffAndOffersSettings() throws Exception {
        SpUtil.getDefaultInstance().putBoolean("dialog_distance_confirm_tag", false);
        DistanceSwitchManager.getInstance().setDistanceOpen(true);
        DistanceInfoActivity activity = open();

        activity.findViewById(R.id.tv_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_distance_confirm_tag"));
        assertFalse(DistanceSwitchManager.getInstance().isDistanceOpen());
        settle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_distance_Permission_tag"));
    }

    @Test
    public void backDuringLoadHintsOnceThenCancels() throws Exception {
        DistanceInfoActivity activity = open();
        View loading = activity.findViewById(R.id.distance_download_loading);
        loading.setVisibility(View.VISIBLE);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(View.GONE, loading.getVisibility());

        // Without a load, back keeps the screen and shows where the switch lives instead.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(activity.isFinishing());
        settle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("distance_tip"));
    }
}
