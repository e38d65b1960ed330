package com.ralbetec.jalnoren.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The bridge between a game's scripts and the native services. Scripts call
 * {@code BBGameBridge.invoke(service, method, argsJson, callbackId)}; the call runs on the main
 * thread in the handler registered under that service name, and its answer goes back to
 * {@code BBGameBridgeReceiver.onResult({id, status, data | code, message, details})}, where status
 * is success, error or notImplemented. Native code sends events to
 * {@code BBGameBridgeReceiver.onEvent({event, data})} and calls script services through
 * {@code BBGameBridgeReceiver.onInvoke({id, service, method, params})}, which scripts answer with
 * {@code BBGameBridge.reply(id, status, data)}.
 */
public class ServiceChannel {
    public static final String JS_INTERFACE = "BBGameBridge";
    static final String JS_RECEIVER = "window.BBGameBridgeReceiver";

    private static final String TAG = "ServiceChannel";

    private final Map<String, MethodCallHandler> handlers = new ConcurrentHashMap<>();
    private final Map<String, InvokeResult> pendingInvokes = new ConcurrentHashMap<>();
    private final AtomicInteger nextInvokeId = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object scriptInterface = new ScriptInterface();
    private final GameWebView webView;
    private final GameLogger logger;
    private final ExceptionReporter reporter;
    private volatile boolean destroyed;

    ServiceChannel(GameWebView webView, GameLogger logger, ExceptionReporter reporter) {
        this.webView = webView;
        this.logger = logger;
        this.reporter = reporter;
    }

    Object getScriptInterface() {
        return scriptInterface;
    }

    /**
     * A later handler under the same name replaces the earlier one; a null handler removes it.
     */
    public void registerHandler(String service, MethodCallHandler handler) {
        if (TextUtils.isEmpty(service)) {
            return;
        }
        if (handler == null) {
            handlers.remove(service);
        } else {
            handlers.put(service, handler);
        }
    }

    public void sendEvent(String event, String data) {
        JSONObject message = new JSONObject();
        try {
            message.put("event", event);
            message.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            return;
        }
        runScript("onEvent", message);
    }

    /**
     * Calls a service that the game's scripts provide. The callback is answered when the scripts
     * reply, or at once with an error when the channel is closed.
     */
    public void invoke(String service, String method, String params, InvokeResult callback) {
        if (destroyed) {
            if (callback != null) {
                callback.error("CHANNEL_CLOSED", service + "." + method, null);
            }
            return;
        }
        String id = String.valueOf(nextInvokeId.incrementAndGet());
        if (callback != null) {
            pendingInvokes.put(id, callback);
        }
        JSONObject message = new JSONObject();
        try {
            message.put("id", id);
            message.put("service", service);
            message.put("method", method);
            message.put("params", params == null ? JSONObject.NULL : params);
        } catch (JSONException e) {
            pendingInvokes.remove(id);
            return;
        }
        runScript("onInvoke", message);
    }

    /**
     * Runs a script call on the main thread. An unknown service is answered notImplemented; a
     * handler that throws is reported and answered with an error.
     */
    void dispatch(final String service, final String method, final String args, final String callbackId) {
        final InvokeResult result = new ScriptResult(callbackId);
        if (destroyed) {
            result.error("CHANNEL_CLOSED", service + "." + method, null);
            return;
        }
        MethodCallHandler handler = service == null ? null : handlers.get(service);
        if (handler == null || TextUtils.isEmpty(method)) {
            log("no handler for " + service + "." + method);
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(method, args, result);
        } catch (Exception e) {
            if (logger != null) {
                logger.e(TAG, service + "." + method + " failed", e);
            }
            if (reporter != null) {
                reporter.reportException(e);
            }
            result.error("EXCEPTION", e.getMessage(), null);
        }
    }

    void onReply(String id, String status, String data) {
        InvokeResult callback = id == null ? null : pendingInvokes.remove(id);
        if (callback == null) {
            return;
        }
        if ("success".equals(status)) {
            callback.success(data);
        } else if ("notImplemented".equals(status)) {
            callback.notImplemented();
        } else {
            callback.error("SCRIPT_ERROR", data, null);
        }
    }

    /**
     * Drops the handlers and answers every call still waiting for the scripts.
     */
    void destroy() {
        destroyed = true;
        handlers.clear();
        for (String id : pendingInvokes.keySet()) {
            InvokeResult callback = pendingInvokes.remove(id);
            if (callback != null) {
                callback.error("CHANNEL_CLOSED", null, null);
            }
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void runScript(String receiverMethod, JSONObject message) {
        final String script = JS_RECEIVER + " && " + JS_RECEIVER + "." + receiverMethod + "(" + message + ")";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    webView.evaluateJavascript(script, null);
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void log(String msg) {
        if (logger != null) {
            logger.d(TAG, msg);
        }
    }

    /**
     * The answer to one script call; only the first answer is delivered.
     */
    private class ScriptResult implements InvokeResult {
        private final String callbackId;
        private final AtomicBoolean answered = new AtomicBoolean();

        ScriptResult(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void success(Object result) {
            answer("success", "data", result);
        }

        @Override
        public void error(String code, String message, Object details) {
            if (answered.getAndSet(true)) {
                return;
            }
            JSONObject reply = reply("error");
            try {
                reply.put("code", code == null ? JSONObject.NULL : code);
                reply.put("message", message == null ? JSONObject.NULL : message);
                reply.put("details", details == null ? JSONObject.NULL : JSONObject.wrap(details));
            } catch (JSONException ignored) {
            }
            runScript("onResult", reply);
        }

        @Override
        public void notImplemented() {
            answer("notImplemented", null, null);
        }

        private void answer(String status, String key, Object value) {
            if (answered.getAndSet(true)) {
                return;
            }
            JSONObject reply = reply(status);
            if (key != null) {
                try {
                    reply.put(key, value == null ? JSONObject.NULL : JSONObject.wrap(value));
                } catch (JSONException ignored) {
                }
            }
            runScript("onResult", reply);
        }

        private JSONObject reply(String status) {
            JSONObject reply = new JSONObject();
            try {
                reply.put("id", callbackId == null ? JSONObject.NULL : callbackId);
                reply.put("status", status);
            } catch (JSONException ignored) {
            }
            return reply;
        }
    }

    /**
     * The object scripts see as BBGameBridge. Its methods run on a web view thread.
     */
    private class ScriptInterface {
        @JavascriptInterface
        public void invoke(final String service, final String method, final String args, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(service, method, args, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void reply(final String id, final String status, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onReply(id, status, data);
                }
            });
        }

        @JavascriptInterface
        public void reportError(String message, String stack) {
            if (reporter != null) {
                reporter.reportExceptionMessage(message, stack, null);
            }
        }
    }
}
