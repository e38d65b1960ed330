package com.ralbetec.android.game.adapter.navigation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.jalnoren.game.InvokeResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A game's page calls to open app pages, replace itself and leave the game. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationServiceTest {

    private final List<String> log = new ArrayList<>();
    private NavigationServiceReceive lastReceive;

    private final InvokeResult result = new InvokeResult() {
        @Override
        public void success(String value) {
            log.add("answer " + value);
        }

        @Override
        public void error(String code, String message, String detail) {
            log.add("error " + code);
        }

        @Override
        public void notImplemented() {
            log.add("notImplemented");
        }
    };

    private final INavigationServiceSend send = new INavigationServiceSend() {
        @Override
        protected void show(String target, boolean isOpenWindowManager, String args, NavigationServiceReceive receive) {
            log.add("show " + target + " " + isOpenWindowManager + " " + args);
            lastReceive = receive;
        }

        @Override
        protected void showOfReplace(String target, String args) {
            log.add("replace " + target + " " + args);
        }
    };

    private NavigationService serviceWithExitListener() {
        send.setNavOperationListener(() -> log.add("exit game"));
        return new NavigationService(send);
    }

    @Test
    public void shownPageAnswersTheGameWhenTheAppSendsItsResult() {
        NavigationService service = serviceWithExitListener();

        service.onMethodCall("show", "{\"page\":\"ParentCenter\",\"needResult\":\"true\",\"params\":\"a=1\"}", result);
        lastReceive.sendResult("passed");

        assertEquals("[show ParentCenter true a=1, answer {\"result\":\"passed\"}]", log.toString());
    }

    @Test
    public void replaceOpensThePageThenLeavesTheGame() {
        NavigationService service = serviceWithExitListener();

        service.onMethodCall("replace", "{\"page\":\"Login\",\"params\":\"\"}", result);
        service.onMethodCall("exit", "{}", result);

        assertEquals("[replace Login , exit game, answer null, exit game, answer null]", log.toString());
    }

    @Test
    public void withNoRegisteredSenderTheGameStillLeavesOnExitAndReplace() {
        NavigationService service = NavigationServiceFactory.newInstance(null, () -> log.add("exit game"));

        service.onMethodCall("exit", "{}", result);
        service.onMethodCall("replace", "{\"page\":\"Login\",\"params\":\"\"}", result);

        assertEquals("[exit game, answer null, exit game, answer null]", log.toString());
    }

    @Test
    public void unknownCallsAreNotImplementedAndADestroyedServiceAnswersNothing() {
        NavigationService service = serviceWithExitListener();

        service.onMethodCall("fly", "{}", result);
        service.onDestroy();
        service.onMethodCall("exit", "{}", result);

        assertEquals("[notImplemented]", log.toString());
        assertEquals(1, service.getVersion());
    }
}
