package com.ralbetec.jalnoren.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.RenderProcessGoneDetail;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * An H5 game talks to the app's services through its runtime's channel: calls reach the named
 * service and its answer goes back to the page, unknown services and failing services answer with
 * an error, and the app's own calls into the game get the page's reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameRuntimeTest {

    private final List<String> reported = new ArrayList<>();
    private GameWebView webView;
    private ShadowWebView shadow;
    private GameRuntime runtime;

    @Before
    public void setUp() {
        webView = new GameWebView(RuntimeEnvironment.getApplication());
        shadow = shadowOf(webView);
        runtime = new GameRuntime(webView, null, new ExceptionReporter() {
            @Override
            public void reportException(Throwable throwable) {
                reported.add("exception " + throwable.getMessage());
            }

            @Override
            public void reportExceptionMessage(String message, String extraInfo, Map<String, String> extraMap) {
                reported.add("message " + message);
            }

            @Override
            public void reportWebviewRenderProcessGone(boolean didCrash) {
                reported.add("renderer gone, crashed " + didCrash);
            }
        }, false);
    }

    @Test
    public void pageCallsReachTheServiceAndItsAnswerGoesBack() throws Exception {
        List<String> calls = new ArrayList<>();
        runtime.getBridge().registerHandler("PersistService", new MethodCallHandler() {
            @Override
            public void onMethodCall(String method, String arguments, InvokeResult result) {
                calls.add(method + " " + arguments);
                result.success("{\"value\":1}");
                result.success("again");
            }

            @Override
            public void onDestroy() {
                calls.add("destroyed");
            }
        });

        postFromPage("{\"type\":\"call\",\"callbackId\":\"7\",\"service\":\"PersistService\","
                + "\"method\":\"get\",\"arguments\":\"{\\\"key\\\":\\\"score\\\"}\"}");

        assertEquals(Arrays.asList("get {\"key\":\"score\"}"), calls);
        JSONObject reply = lastMessageToPage();
        assertEquals("reply", reply.getString("type"));
        assertEquals("7", reply.getString("callbackId"));
        assertTrue(reply.getBoolean("success"));
        assertEquals("{\"value\":1}", reply.getString("data"));

        runtime.destroy();
        assertEquals(Arrays.asList("get {\"key\":\"score\"}", "destroyed"), calls);
        assertNull(runtime.getBridge());
    }

    @Test
    public void unknownAndFailingServicesAnswerWithAnError() throws Exception {
        postFromPage("{\"type\":\"call\",\"callbackId\":\"1\",\"service\":\"NoSuchService\",\"method\":\"x\"}");
        JSONObject reply = lastMessageToPage();
        assertEquals("1", reply.getString("callbackId"));
        assertEquals(false, reply.getBoolean("success"));
        assertEquals(BridgeCallback.CODE_NOT_IMPLEMENTED, reply.getString("code"));

        runtime.getBridge().registerHandler("FileManageService", new MethodCallHandler() {
            @Override
            public void onMethodCall(String method, String arguments, InvokeResult result) {
                throw new IllegalStateException("disk gone");
            }

            @Override
            public void onDestroy() {
            }
        });
        postFromPage("{\"type\":\"call\",\"callbackId\":\"2\",\"service\":\"FileManageService\",\"method\":\"read\"}");
        reply = lastMessageToPage();
        assertEquals("2", reply.getString("callbackId"));
        assertEquals("exception", reply.getString("code"));
        assertEquals("disk gone", reply.getString("message"));
        assertEquals(Arrays.asList("exception disk gone"), reported);

        postFromPage("not json");
        assertEquals(reply.toString(), lastMessageToPage().toString());
    }

    @Test
    public void appCallsIntoTheGameGetThePageReplyOrFailOnClose() throws Exception {
        List<String> answers = new ArrayList<>();
        runtime.getBridge().invoke("GameService", "pause", null, new BridgeCallback("GameService", "pause", null) {
            @Override
            public void success(String result) {
                answers.add("pause ok " + result);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject call = lastMessageToPage();
        assertEquals("call", call.getString("type"));
        assertEquals("GameService", call.getString("service"));
        assertEquals("pause", call.getString("method"));

        postFromPage("{\"type\":\"reply\",\"callbackId\":\"" + call.getString("callbackId")
                + "\",\"success\":true,\"data\":\"paused\"}");
        assertEquals(Arrays.asList("pause ok paused"), answers);

        runtime.getBridge().invoke("GameService", "resume", null, new BridgeCallback("GameService", "resume", null) {
            @Override
            public void error(String code, String message, String detail) {
                answers.add("resume " + code);
            }
        });
        runtime.destroy();
        assertEquals(Arrays.asList("pause ok paused", "resume destroyed"), answers);
        assertNull(shadow.getJavascriptInterface(ServiceChannel.PAGE_INTERFACE));
    }

    @Test
    public void loadOpensTheEntryPageAndALostRendererIsReported() {
        runtime.load("/data/games/g1", false, "lang=en");
        assertEquals("file:///data/games/g1/index.html?lang=en", shadow.getLastLoadedUrl());
        runtime.load("https://games.example/g1/index.html?v=2", true, "lang=en");
        assertEquals("https://games.example/g1/index.html?v=2&lang=en", shadow.getLastLoadedUrl());

        RenderProcessGoneDetail detail = new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return true;
            }

            @Override
            public int rendererPriorityAtExit() {
                return 0;
            }
        };
        assertTrue(shadow.getWebViewClient().onRenderProcessGone(webView, detail));
        assertEquals(Arrays.asList("renderer gone, crashed true"), reported);
    }

    private void postFromPage(String message) throws Exception {
        Object pageInterface = shadow.getJavascriptInterface(ServiceChannel.PAGE_INTERFACE);
        Method postMessage = pageInterface.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(pageInterface, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject lastMessageToPage() throws Exception {
        String script = shadow.getLastEvaluatedJavascript();
        String prefix = "window.BBGameBridge && window.BBGameBridge.onNativeMessage(";
        assertTrue(script, script.startsWith(prefix) && script.endsWith(")"));
        return new JSONObject(script.substring(prefix.length(), script.length() - 1));
    }
}
