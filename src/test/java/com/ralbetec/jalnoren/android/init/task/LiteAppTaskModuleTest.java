package com.ralbetec.jalnoren.android.init.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jalnoren.bbmodule.system.route.CocosProtocolHandler;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.business1.liteapp.base.BbLiteApp;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.IEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The start joins the package games: BbLiteApp holds the package app and the engine its business
 * service, and the bridge that a game calls answers through the agent's route services; a game's
 * GET goes to the server and its answer comes back to the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.jalnoren.bbmodule.system.route")
public class LiteAppTaskModuleTest {

    @Test
    public void startJoinsThePackageGamesAndTheBridgeAnswers() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(BbLiteApp.Assists.getPackageApp());
            assertNotNull(BBGameEngine.getInstance().getBusinessService());

            // as the game activity does before its game runs
            EngineMessageManager.setProtocolHandler(new CocosProtocolHandler());
            assertEquals("\"en\"", data(bridge("base/getLanguage")));
            assertEquals("false", data(bridge("account/isLogin")));
            bridge("base/setSharedPreferences?{\"key\":\"level\",\"value\":\"3\"}");
            assertEquals("\"3\"", data(bridge("base/getSharedPreferences?{\"key\":\"level\"}")));

            Game game = new Game();
            BBModuleManager.registerService("SDK_Engine", game);
            bridge("base/getRequest?{\"url\":\"https://packagedata.example/PackageData/GetPackageInfoData\","
                    + "\"get_params\":\"{\\\"PackageIDs\\\":\\\"101\\\"}\",\"callbackName\":\"onInfo\"}");
            for (int i = 0; i < 50 && game.got.isEmpty(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(game.got.toString(), game.got.get(0).contains("\"action\":\"onInfo\"")
                    && game.got.get(0).contains("Shape Match"));
        }
    }

    private static String bridge(String call) {
        return EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL, "jalnoren://" + call);
    }

    private static String data(String answer) throws Exception {
        return new JSONObject(answer).getString("data");
    }

    /** The game's side of the engine: what the app sends it. */
    private static class Game implements IModule<IEngine>, IEngine {
        final List<String> got = new CopyOnWriteArrayList<>();

        public String getModuleName() { return "SDK_Engine"; }
        public int getModuleVersion() { return 0; }
        public String[] listDependencies() { return new String[0]; }
        public String desc() { return ""; }
        public boolean isDebug() { return false; }
        public void release() { }
        public IEngine getIModuleImpl() { return this; }
        public int getEngineType() { return 1; }
        public BaseEngineView createEngineView(Context context) { return null; }
        public void gameCallback(String msg) { got.add(msg); }
        public void gameCallback(String method, String msg) { got.add(msg); }
        public void gameCallback(String dispatcher, String method, String msg) { got.add(msg); }
        public void commonGameCallback(String action) { got.add(action); }
    }
}
