package com.ralbetec.jalnoren.game;

import com.ralbetec.android.util.FileIOUtils;
import com.ralbetec.android.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the game framework, the page side of ServiceChannel, in a game's folder. A game's entry
 * page loads it with {@code <script src="bbgame-framework.js">}, then talks to the app through
 * window.BBGameBridge: call(service, method, args) gives a Promise of the answer, on(event,
 * listener) hears events, handle(service, method, fn) answers the app's calls (fn may return a
 * Promise).
 */
public final class GameFrameworkUpdater {

    public static final String FRAMEWORK_FILE = "bbgame-framework.js";

    /**
     * Custom event with the result ("updated" or "failed") and, on failure, the reason.
     */
    public static final String EVENT_FRAMEWORK_UPDATE = "game_framework_update";

    static final String FRAMEWORK_SCRIPT = "(function () {\n"
            + "  if (window.BBGameBridge) { return; }\n"
            + "  var lastId = 0, pending = {}, listeners = {}, handlers = {};\n"
            + "  function post(message) { window." + ServiceChannel.PAGE_INTERFACE + ".postMessage(JSON.stringify(message)); }\n"
            + "  function text(value) { return value == null ? null : (typeof value === 'string' ? value : JSON.stringify(value)); }\n"
            + "  window.BBGameBridge = {\n"
            + "    call: function (service, method, args) {\n"
            + "      return new Promise(function (resolve, reject) {\n"
            + "        var id = String(++lastId);\n"
            + "        pending[id] = { resolve: resolve, reject: reject };\n"
            + "        post({ type: 'call', callbackId: id, service: service, method: method, arguments: text(args) });\n"
            + "      });\n"
            + "    },\n"
            + "    on: function (event, listener) { (listeners[event] = listeners[event] || []).push(listener); },\n"
            + "    handle: function (service, method, fn) { handlers[service + '.' + method] = fn; },\n"
            + "    onNativeMessage: function (message) {\n"
            + "      if (message.type === 'reply') {\n"
            + "        var call = pending[message.callbackId];\n"
            + "        delete pending[message.callbackId];\n"
            + "        if (call) { if (message.success) { call.resolve(message.data); } else { call.reject(message); } }\n"
            + "      } else if (message.type === 'event') {\n"
            + "        (listeners[message.event] || []).forEach(function (listener) { listener(message.data); });\n"
            + "      } else if (message.type === 'call') {\n"
            + "        var reply = { type: 'reply', callbackId: message.callbackId };\n"
            + "        var fn = handlers[message.service + '.' + message.method];\n"
            + "        if (!fn) { reply.success = false; reply.code = 'NOT_IMPLEMENTED'; post(reply); return; }\n"
            + "        Promise.resolve().then(function () { return fn(message.arguments); }).then(function (data) {\n"
            + "          reply.success = true; reply.data = text(data); post(reply);\n"
            + "        }, function (e) { reply.success = false; reply.code = 'error'; reply.message = String(e); post(reply); });\n"
            + "      }\n"
            + "    }\n"
            + "  };\n"
            + "})();\n";

    /**
     * Hears the custom events of an update.
     */
    public interface EventReporter {
        void report(String eventId, Map<String, String> params);
    }

    private GameFrameworkUpdater() {
    }

    /**
     * Writes the framework into the game folder unless the same framework is already there.
     *
     * @return true when the folder holds the current framework, false when it could not be written
     * (no such folder, no space, no permission)
     */
    public static boolean update(String gamePath, EventReporter reporter) {
        String reason;
        if (gamePath == null || !FileUtils.isDir(gamePath)) {
            reason = "no game folder: " + gamePath;
        } else {
            File file = new File(gamePath, FRAMEWORK_FILE);
            if (FRAMEWORK_SCRIPT.equals(FileIOUtils.readFile2String(file))) {
                return true;
            }
            if (FileIOUtils.writeFileFromString(file.getPath(), FRAMEWORK_SCRIPT)) {
                report(reporter, "updated", null);
                return true;
            }
            reason = "cannot write " + file;
        }
        report(reporter, "failed", reason);
        return false;
    }

    private static void report(EventReporter reporter, String result, String reason) {
        if (reporter == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("result", result);
        if (reason != null) {
            params.put("reason", reason);
        }
        reporter.report(EVENT_FRAMEWORK_UPDATE, params);
    }
}
