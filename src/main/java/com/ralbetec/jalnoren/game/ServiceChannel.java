package com.ralbetec.jalnoren.game;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge between a game page and the app's services. The page posts JSON messages to the
 * object the channel adds to the web view as {@link #PAGE_INTERFACE}; the channel answers, sends
 * events and calls the page through window.BBGameBridge.onNativeMessage(message), which the game
 * framework script (GameFrameworkUpdater) defines.
 * <pre>
 * call:  {"type":"call","callbackId":"7","service":"PersistService","method":"get","arguments":"{..}"}
 * reply: {"type":"reply","callbackId":"7","success":true,"data":"..."}
 *        {"type":"reply","callbackId":"7","success":false,"code":"..","message":"..","detail":".."}
 * event: {"type":"event","event":"AudioService.STATE_EVENT","data":"..."}
 * </pre>
 * Calls go both ways; each side answers the other's calls with a reply of the same callbackId.
 * Everything runs on the main thread.
 */
public class ServiceChannel {

    public static final String PAGE_INTERFACE = "BBGameNative";

    static final String TAG = "ServiceChannel";

    private final GameWebView webView;
    private final GameLogger logger;
    private final ExceptionReporter reporter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, InvokeResult> pendingCalls = new HashMap<>();
    private int lastCallId;
    private boolean destroyed;

    ServiceChannel(GameWebView webView, GameLogger logger, ExceptionReporter reporter) {
        this.webView = webView;
        this.logger = logger;
        this.reporter = reporter;
        webView.addJavascriptInterface(new PageInterface(), PAGE_INTERFACE);
    }

    /**
     * A later handler for the same service replaces the earlier one; null removes it.
     */
    public void registerHandler(String service, MethodCallHandler handler) {
        runOnMain(() -> {
            if (handler == null) {
                handlers.remove(service);
            } else {
                handlers.put(service, handler);
            }
        });
    }

    public void sendEvent(String event, String data) {
        JSONObject message = new JSONObject();
        put(message, "type", "event");
        put(message, "event", event);
        put(message, "data", data);
        sendToPage(message);
    }

    /**
     * Calls a method that the page offers; the page's reply reaches callback. Calls still unanswered
     * when the channel is destroyed fail with "destroyed".
     */
    public void invoke(String service, String method, String arguments, InvokeResult callback) {
        runOnMain(() -> {
            if (destroyed) {
                callback.error("destroyed", "the game has been closed", null);
                return;
            }
            String callbackId = "n" + (++lastCallId);
            pendingCalls.put(callbackId, callback);
            JSONObject message = new JSONObject();
            put(message, "type", "call");
            put(message, "callbackId", callbackId);
            put(message, "service", service);
            put(message, "method", method);
            put(message, "arguments", arguments);
            sendToPage(message);
        });
    }

    /**
     * Tells every service to let go and stops all traffic with the page.
     */
    void destroy() {
        runOnMain(() -> {
            if (destroyed) {
                return;
            }
            destroyed = true;
            for (MethodCallHandler handler : handlers.values()) {
                try {
                    handler.onDestroy();
                } catch (Throwable e) {
                    reporter.reportException(e);
                }
            }
            handlers.clear();
            for (InvokeResult callback : pendingCalls.values()) {
                callback.error("destroyed", "the game has been closed", null);
            }
            pendingCalls.clear();
            webView.removeJavascriptInterface(PAGE_INTERFACE);
        });
    }

    /**
     * Reads one message from the page: a call of an app service or the reply to an app call.
     */
    void receive(String text) {
        if (destroyed) {
            return;
        }
        JSONObject message;
        try {
            message = new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            log("not a bridge message: " + text);
            return;
        }
        String callbackId = message.optString("callbackId");
        if ("reply".equals(message.optString("type"))) {
            InvokeResult callback = pendingCalls.remove(callbackId);
            if (callback == null) {
                return;
            }
            if (message.optBoolean("success")) {
                callback.success(optText(message, "data"));
            } else if (BridgeCallback.CODE_NOT_IMPLEMENTED.equals(message.optString("code"))) {
                callback.notImplemented();
            } else {
                callback.error(optText(message, "code"), optText(message, "message"), optText(message, "detail"));
            }
            return;
        }
        String service = message.optString("service");
        String method = message.optString("method");
        String arguments = optText(message, "arguments");
        BridgeCallback result = new PageCallback(callbackId, service, method, arguments);
        MethodCallHandler handler = handlers.get(service);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(method, arguments, result);
        } catch (Throwable e) {
            reporter.reportException(e);
            result.error("exception", String.valueOf(e.getMessage()), e.getClass().getName());
        }
    }

    private void sendToPage(JSONObject message) {
        runOnMain(() -> {
            if (!destroyed) {
                webView.evaluateJavascript("window.BBGameBridge && window.BBGameBridge.onNativeMessage("
                        + message + ")", null);
            }
        });
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    private void log(String msg) {
        if (logger != null) {
            logger.w(TAG, msg);
        }
    }

    private static String optText(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    /**
     * Answers one call of the page; only the first answer goes back.
     */
    private final class PageCallback extends BridgeCallback {
        private final String callbackId;
        private boolean answered;

        PageCallback(String callbackId, String service, String method, String arguments) {
            super(service, method, arguments);
            this.callbackId = callbackId;
        }

        @Override
        public void success(String result) {
            JSONObject reply = reply(true);
            if (reply != null) {
                put(reply, "data", result);
                sendToPage(reply);
            }
        }

        @Override
        public void error(String code, String message, String detail) {
            JSONObject reply = reply(false);
            if (reply != null) {
                put(reply, "code", code);
                put(reply, "message", message);
                put(reply, "detail", detail);
                sendToPage(reply);
            }
        }

        private synchronized JSONObject reply(boolean success) {
            if (answered) {
                log(service + "." + method + " answered twice");
                return null;
            }
            answered = true;
            JSONObject reply = new JSONObject();
            put(reply, "type", "reply");
            put(reply, "callbackId", callbackId);
            put(reply, "success", success);
            return reply;
        }
    }

    /**
     * Added to the page; the web view calls it on its own thread.
     */
    private final class PageInterface {
        @JavascriptInterface
        public void postMessage(String message) {
            mainHandler.post(() -> receive(message));
        }
    }
}
