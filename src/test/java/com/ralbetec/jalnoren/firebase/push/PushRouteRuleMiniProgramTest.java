package com.ralbetec.jalnoren.firebase.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.firebase.push.route.PushRouteParser;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A mini-program push reaches its rule, which opens the program only when the push names one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.ralbetec.jalnoren.firebase.push.route")
public class PushRouteRuleMiniProgramTest {

    @Test
    public void aMiniProgramPushOpensOnlyWithAnAppId() {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        new InitArouterAnchorTask(app).run();

        Map opened = PushRouteParser.getInstance().parseRoute(null,
                "http://push-api.example/push?songviewcode=babyMiniProgram&appid=game101&title=Puzzle&PushPlanID=8");
        assertEquals("true", opened.get("routeResult"));
        assertEquals("game101", opened.get("AppID"));
        assertEquals("8", opened.get("pushId"));

        Map none = PushRouteParser.getInstance().parseRoute(null, "http://push-api.example/push?songviewcode=babyMiniProgram");
        assertEquals("false", none.get("routeResult"));
        assertNull(none.get("AppID"));
    }
}
