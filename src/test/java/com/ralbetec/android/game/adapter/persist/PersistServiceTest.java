package com.ralbetec.android.game.adapter.persist;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.game.InvokeResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A game's saved values: the page's set/get/has/delete calls, kept apart per game. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersistServiceTest {

    private final List<String> answers = new ArrayList<>();
    private final InvokeResult result = new InvokeResult() {
        @Override
        public void success(String value) {
            answers.add(String.valueOf(value));
        }

        @Override
        public void error(String code, String message, String detail) {
            answers.add("error " + code);
        }

        @Override
        public void notImplemented() {
            answers.add("notImplemented");
        }
    };

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
    }

    private PersistService serviceFor(String game) {
        PersistService service = new PersistService();
        service.setSpName(game + System.nanoTime());
        return service;
    }

    @Test
    public void savedValueReadsBackUntilDeleted() {
        PersistService service = serviceFor("g1");

        service.onMethodCall("set", "{\"key\":\"level\",\"value\":\"7\"}", result);
        service.onMethodCall("get", "{\"key\":\"level\"}", result);
        service.onMethodCall("has", "{\"key\":\"level\"}", result);
        service.onMethodCall("delete", "{\"key\":\"level\"}", result);
        service.onMethodCall("has", "{\"key\":\"level\"}", result);
        service.onMethodCall("getSync", "{\"key\":\"level\"}", result);

        assertEquals("[null, {\"value\":\"7\"}, { \"has\": true }, null, { \"has\": false }, {\"value\":\"\"}]",
                answers.toString());
    }

    @Test
    public void eachGameHasItsOwnStore() {
        PersistService first = serviceFor("g1");
        PersistService second = serviceFor("g2");

        first.onMethodCall("set", "{\"key\":\"coins\",\"value\":\"3\"}", result);
        second.onMethodCall("has", "{\"key\":\"coins\"}", result);

        assertEquals("[null, { \"has\": false }]", answers.toString());
    }

    @Test
    public void unreadableArgumentsActOnTheEmptyKeyAndUnknownMethodsGetNoAnswer() {
        PersistService service = serviceFor("g3");

        service.onMethodCall("set", "not json", result);
        service.onMethodCall("has", "{}", result);
        service.onMethodCall("clearAll", "{}", result);

        assertEquals("[null, { \"has\": true }]", answers.toString());
    }
}
