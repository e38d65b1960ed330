package com.ralbetec.jalnoren.android.init.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.marketchannel.MarketChannel;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.AppStartRun;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.MainApplication;
import com.ralbetec.jalnoren.android.setup.DeviceInit;
import com.ralbetec.jalnoren.firebase.push.FCMService;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The analytics module that the start-up task starts keeps an event, and once the launch screen
 * initialises the device, sends it to the analytics server with this build's product number; the
 * event module's events then go up with the device header. With the app's start, the module hears
 * the app's lifecycle: leaving the app sends its session and a push token given after the start.
 */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (the instrumented package sets it apart): no network set-up of other tests
@Config(application = Application.class, instrumentedPackages = "com.jalnoren.aiolos.core")
public class InitAnalysisModuleAnchorTaskTest {

    @Test
    public void startedModuleSendsItsEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        MarketChannel.INSTANCE.init(app, "Official");
        try (LocalServer server = LocalServer.start()) {
            new InitNetWorkAnchorTask().run();
            new InitAnalysisModuleAnchorTask(true).run();
            AiolosAssistHelper.eventPot("game_open");
            DeviceInit.getInstance().init();
            String events = "";
            for (int i = 0; i < 100 && !events.contains("game_open"); i++) {
                Thread.sleep(200);
                events = server.stateText("analytics.jsonl");
            }
            assertTrue(events, events.contains("\"eventid\":\"game_open\""));
            assertTrue(events, events.contains("\"appkey\":\"1\""));

            // an event of the event module goes up with the device header
            SharjahAssistHelper.videoPlayError("11", "22", "HD", "c1", "timeout", null);
            events = await(server, "EventData");
            assertTrue(events, events.contains("\"source\":\"EventData\",\"device\":\"" + DeviceHelper.getDeviceId(app) + "\""));
        }
    }

    @Test
    @Config(application = MainApplication.class, shadows = ShadowMMKV.class) // the start: a sandbox of its own
    public void leavingTheAppSendsItsSessionAndAPushTokenGivenAfterTheStart() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            // the start tasks that the application's one-second wait left to the main thread run
            // before its first page, as the analytics module must be there when the device is read
            shadowOf(Looper.getMainLooper()).idle();
            List<ActivityController<Activity>> started = AppStartRun.startPages(AppStartRun.launcher());
            Robolectric.buildService(FCMService.class).create().get().onNewToken("fcm-token-7");

            // the app is left: its pages pause (an upload), then stop (the session closes)
            for (int i = started.size() - 1; i >= 0; i--) {
                started.get(i).pause();
            }
            String events = await(server, "\"Token\":\"fcm-token-7\"");
            for (int i = started.size() - 1; i >= 0; i--) {
                started.get(i).stop();
            }
            events = await(server, "\"Sessions\"");
            assertTrue(events, events.contains("\"Token\":\"fcm-token-7\",\"TokenType\":1000"));
            assertTrue(events, events.contains("\"Sessions\":[{\"SessionID\":\""));
        }
    }

    private static String await(LocalServer server, String text) throws Exception {
        String events = "";
        for (int i = 0; i < 100 && !events.contains(text); i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            events = server.stateText("analytics.jsonl");
        }
        return events;
    }
}
