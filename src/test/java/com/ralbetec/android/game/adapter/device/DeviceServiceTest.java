package com.ralbetec.android.game.adapter.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.WindowManager;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.game.InvokeResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A game's device calls: keeping the screen on and toasts, answered on the UI thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceServiceTest {

    private final List<String> answers = new ArrayList<>();
    private final InvokeResult result = new InvokeResult() {
        @Override
        public void success(String value) {
            answers.add(String.valueOf(value));
        }

        @Override
        public void error(String code, String message, String detail) {
            answers.add("error " + code);
        }

        @Override
        public void notImplemented() {
            answers.add("notImplemented");
        }
    };
    private Activity activity;
    private DeviceService service;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        service = new DeviceService(activity, null, 0, 0);
    }

    @Test
    public void keepScreenOnWithoutTheFlagTurnsItOff() {
        service.onMethodCall("setKeepScreenOn", "{\"enabled\":true}", result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        service.onMethodCall("setKeepScreenOn", "{}", result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(2, answers.size());
    }

    @Test
    public void toastWithOnlyACustomDurationIsShown() {
        service.onMethodCall("showToast", "{\"content\":\"hi\",\"durationCustom\":3000}", result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[null]", answers.toString());
    }
}
