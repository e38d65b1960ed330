package com.ralbetec.jalnoren.game;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the bridge script that a game's {@value #ENTRY_PAGE} loads ({@value #FRAMEWORK_FILE}) in
 * step with this runtime: it is written into the game folder when missing or different.
 */
public final class GameFrameworkUpdater {
    public static final String ENTRY_PAGE = "index.html";
    public static final String FRAMEWORK_FILE = "bbframework.js";
    static final String EVENT_ID = "小程序框架更新";

    /**
     * Script side of {@link ServiceChannel}: bb.call(service, method, args) returns a promise of
     * the native answer, bb.on(event, fn) listens to native events, bb.provide(service, impl)
     * answers native calls, and uncaught errors are reported to the host.
     */
    static final String FRAMEWORK_SCRIPT = "(function () {\n"
            + "  if (window.BBGameBridgeReceiver) { return; }\n"
            + "  var seq = 0, calls = {}, services = {}, listeners = {};\n"
            + "  var bridge = window." + ServiceChannel.JS_INTERFACE + ";\n"
            + "  window.BBGameBridgeReceiver = {\n"
            + "    onResult: function (r) {\n"
            + "      var c = calls[r.id]; if (!c) { return; } delete calls[r.id];\n"
            + "      if (r.status === 'success') { c.resolve(r.data); } else { c.reject(r); }\n"
            + "    },\n"
            + "    onEvent: function (e) {\n"
            + "      (listeners[e.event] || []).forEach(function (fn) { fn(e.data); });\n"
            + "    },\n"
            + "    onInvoke: function (c) {\n"
            + "      var s = services[c.service], fn = s && s[c.method];\n"
            + "      if (!fn) { bridge.reply(c.id, 'notImplemented', null); return; }\n"
            + "      Promise.resolve().then(function () { return fn(c.params); }).then(\n"
            + "        function (v) { bridge.reply(c.id, 'success', v == null ? null : String(v)); },\n"
            + "        function (err) { bridge.reply(c.id, 'error', String(err)); });\n"
            + "    }\n"
            + "  };\n"
            + "  window.bb = {\n"
            + "    call: function (service, method, args) {\n"
            + "      return new Promise(function (resolve, reject) {\n"
            + "        var id = String(++seq); calls[id] = {resolve: resolve, reject: reject};\n"
            + "        bridge.invoke(service, method, JSON.stringify(args == null ? {} : args), id);\n"
            + "      });\n"
            + "    },\n"
            + "    on: function (event, fn) { (listeners[event] = listeners[event] || []).push(fn); },\n"
            + "    provide: function (service, impl) { services[service] = impl; }\n"
            + "  };\n"
            + "  window.addEventListener('error', function (e) {\n"
            + "    bridge.reportError(String(e.message), e.error && e.error.stack ? String(e.error.stack) : '');\n"
            + "  });\n"
            + "})();\n";

    public interface EventReporter {
        void report(String eventId, Map<String, String> params);
    }

    private GameFrameworkUpdater() {
    }

    /**
     * True when the game folder holds its entry page and a current bridge script afterwards; false
     * when the entry page is missing or the script cannot be written. Failures are reported.
     */
    public static Boolean update(String gameDir, EventReporter reporter) {
        if (TextUtils.isEmpty(gameDir) || !new File(gameDir, ENTRY_PAGE).isFile()) {
            report(reporter, "missing entry page", gameDir);
            return false;
        }
        File framework = new File(gameDir, FRAMEWORK_FILE);
        byte[] script = FRAMEWORK_SCRIPT.getBytes(StandardCharsets.UTF_8);
        try {
            if (framework.isFile() && sameContent(framework, script)) {
                return true;
            }
            try (OutputStream out = new FileOutputStream(framework, false)) {
                out.write(script);
            }
            return true;
        } catch (IOException e) {
            report(reporter, "write failed: " + e.getMessage(), gameDir);
            return false;
        }
    }

    private static boolean sameContent(File file, byte[] expected) throws IOException {
        if (file.length() != expected.length) {
            return false;
        }
        byte[] actual = new byte[expected.length];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < actual.length) {
                int n = in.read(actual, off, actual.length - off);
                if (n < 0) {
                    return false;
                }
                off += n;
            }
        }
        return java.util.Arrays.equals(actual, expected);
    }

    private static void report(EventReporter reporter, String reason, String gameDir) {
        if (reporter == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("Reason", reason);
        params.put("GameDir", String.valueOf(gameDir));
        reporter.report(EVENT_ID, params);
    }
}
