package com.ralbetec.jalnoren.android.init.task;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.marketchannel.MarketChannel;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.setup.DeviceInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The analytics module that the start-up task starts keeps an event, and once the launch screen
 * initialises the device, sends it to the analytics server with this build's product number.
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
        }
    }
}
