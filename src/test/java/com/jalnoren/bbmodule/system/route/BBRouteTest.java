package com.jalnoren.bbmodule.system.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.jalnoren.bbmodule.system.route.routetable.BBRouteTable;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.gameengine.base.BBGameEngineHelper;
import com.ralbetec.android.gameengine.base.GameProductInfoBean;
import com.ralbetec.android.gameengine.base.business.ifs.IGameEngine;
import com.ralbetec.android.gameprotocol.GameProtocolManager;
import com.ralbetec.android.gameprotocol.interfaces.IBaseRouteService;
import com.ralbetec.android.gameprotocol.interfaces.IHardwareRouteService;
import com.ralbetec.android.gameprotocol.interfaces.IUtilRouteService;
import com.ralbetec.android.gameprotocol.interfaces.IVideoRouteService;
import com.ralbetec.android.protocolagent.GameProtocolAgentManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The game-to-app bus: link parsing, table dispatch, parameter checks and callback routing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BBRouteTest {

    private final List<String> calls = new ArrayList<>();
    private final Map<String, Object> answers = new HashMap<>();
    private RuntimeException failure;

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
            if (failure != null) {
                throw failure;
            }
            return answers.get(method.getName());
        });
    }

    @Before
    public void setUp() {
        GameProtocolManager.getInstance().setHardwareRouteService(recorder(IHardwareRouteService.class));
        GameProtocolManager.getInstance().setUtilRouteService(recorder(IUtilRouteService.class));
        GameProtocolManager.getInstance().setBaseRouteService(recorder(IBaseRouteService.class));
    }

    @After
    public void tearDown() {
        GameProtocolManager.getInstance().setHardwareRouteService(null);
        GameProtocolManager.getInstance().setUtilRouteService(null);
        GameProtocolManager.getInstance().setBaseRouteService(null);
    }

    private BBRouteResponse go(String link) {
        return new Gson().fromJson(new BBRoute(BBRouteConstant.PLATFORM_GAME_COCOS).link(link).go(), BBRouteResponse.class);
    }

    @Test
    public void malformedLinksAreFormatErrors() {
        assertEquals(BBRouteConstant.REQUEST_FORMAT_ERROR, go("http://hardware/playSound").status);
        assertEquals(BBRouteConstant.REQUEST_FORMAT_ERROR, go("jalnoren://hardware").status);
        assertEquals(BBRouteConstant.REQUEST_FORMAT_ERROR, go("jalnoren://hardware/playSound/extra").status);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void unreadableParamsStopBeforeAnyTable() {
        BBRouteResponse response = go("jalnoren://util/showToast?{\"toastStr\":");

        assertEquals(BBRouteConstant.REQUEST_PARAM_ERROR, response.status);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void unknownInterfaceOrClassifyIsNotFound() {
        assertEquals(BBRouteConstant.REQUEST_UNFIND, go("jalnoren://util/noSuchInterface").status);
        assertEquals(BBRouteConstant.REQUEST_UNFIND, go("jalnoren://push/register").status);
    }

    @Test
    public void tableCallsItsServiceWithTrimmedKeysAndReturnsTheValue() {
        answers.put("playSound", 7);

        BBRouteResponse response = go("jalnoren://hardware/playSound?{\" soundName \":\"a.mp3\",\"isLoop\":true}");

        assertEquals(BBRouteConstant.REQUEST_SUCCESS, response.status);
        assertEquals("7", response.data);
        assertEquals(Arrays.asList("playSound[a.mp3, true]"), calls);
    }

    @Test
    public void missingRequiredParamIsRejectedByTheTable() {
        BBRouteResponse response = go("jalnoren://hardware/pauseSound");

        assertEquals(BBRouteConstant.REQUEST_FORMAT_ERROR, response.status);
        assertTrue(calls.isEmpty());
        assertEquals(BBRouteConstant.REQUEST_PARAM_ERROR,
                go("jalnoren://util/imageScaleByPercentage?{\"pathIn\":\"a.png\",\"pathOut\":\"b.png\",\"scale\":0}").status);
    }

    @Test
    public void serviceFailureAnswersCallFailed() {
        failure = new IllegalStateException("no memory info");

        assertEquals(BBRouteConstant.REQUEST_FINAL, go("jalnoren://util/getAvailMemory").status);
        assertEquals(BBRouteConstant.REQUEST_FINAL,
                go("jalnoren://util/imageScaleByPercentage?{\"pathIn\":\"a.png\",\"pathOut\":\"b.png\",\"scale\":0.5}").status);
    }

    @Test
    public void getRequestAnswersThroughTheNamedCallbackOrTheOldMethodKeyPair() {
        go("jalnoren://base/getRequest?{\"url\":\"http://h/p\",\"headers\":\"{}\",\"callbackName\":\"onData\",\"callbackType\":\"json\"}");
        go("jalnoren://base/getRequest?{\"url\":\"http://h/p\",\"get_params\":\"{\\\"id\\\":\\\"3\\\"}\","
                + "\"callback_method\":\"netBack\",\"callback_key\":\"k1\"}");

        assertEquals(Arrays.asList(
                "doGetRequestV2[1, http://h/p, {}, json, onData]",
                "doGetRequest[1, http://h/p?id=3, , netBack, k1]"), calls);
        assertEquals(BBRouteConstant.REQUEST_PARAM_ERROR, go("jalnoren://base/getRequest?{\"headers\":\"{}\"}").status);
    }

    @Test
    public void initGameProductInfoHandsTheProductToTheEngine() throws Exception {
        Field engine = BBGameEngineHelper.class.getDeclaredField("gameEngine");
        engine.setAccessible(true);
        Object previous = engine.get(null);
        BBGameEngineHelper.INSTANCE.setGameEngine(recorder(IGameEngine.class));
        try {
            BBRouteResponse response = go("jalnoren://base/initGameProductInfo?{\"projectID\":\"1\",\"productID\":\"2\","
                    + "\"verID\":\"3\",\"verCode\":\"4\",\"packageName\":\"p\"}");

            assertEquals(BBRouteConstant.REQUEST_SUCCESS, response.status);
            assertEquals(Arrays.asList("setGameProductInfo[" + new GameProductInfoBean("1", "2", "3", "4", "p") + "]"), calls);
        } finally {
            engine.set(null, previous);
        }
    }

    @Test
    public void playingAVideoByIdAnswersSuccess() {
        GameProtocolManager.getInstance().setVideoRouteService(recorder(IVideoRouteService.class));
        try {
            BBRouteResponse response = go("jalnoren://video/playSpecifiedMv?{\"appKey\":\"k\",\"category\":\"12\"}");

            assertEquals(BBRouteConstant.REQUEST_SUCCESS, response.status);
            assertEquals(Arrays.asList("playSpecifiedMv[k, 12, false, true]"), calls);
        } finally {
            GameProtocolManager.getInstance().setVideoRouteService(null);
        }
    }

    @Test
    public void extendedTableIsTriedFirstAndLeavesOtherInterfacesToTheBuiltInOne() {
        BBRouteTable extension = new BBRouteTable("util") {
            @Override
            protected void startMatchInterface(BBRouteRequest request) {
                super.startMatchInterface(request);
                if ("getNetworkType".equals(request.interfaceName)) {
                    setResult("offline");
                }
            }
        };
        answers.put("getNetworkType", "wifi");
        answers.put("getAvailMemory", 5L);
        BBRouteTableManger.get().addExtendRouteTable(extension);
        try {
            assertEquals("\"offline\"", go("jalnoren://util/getNetworkType").data);
            assertEquals("5", go("jalnoren://util/getAvailMemory").data);
        } finally {
            BBRouteTableManger.get().removeExtendRouteTable(extension);
        }
        assertEquals("\"wifi\"", go("jalnoren://util/getNetworkType").data);
    }

    @Test
    public void adBannerCallsAnswerSuccessWhenTheHostHasNoAdService() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        GameProtocolAgentManager.getInstance();

        assertEquals(BBRouteConstant.REQUEST_SUCCESS, go("jalnoren://ad/showBanner").status);
        assertEquals(BBRouteConstant.REQUEST_SUCCESS, go("jalnoren://ad/removeBanner").status);
    }
}
