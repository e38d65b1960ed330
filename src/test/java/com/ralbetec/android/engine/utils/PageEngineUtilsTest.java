package com.ralbetec.android.engine.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.interfaces.IParentCheckResult;
import com.ralbetec.android.engine.interfaces.ITurnHandler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A clicked page-engine item is routed by its data code to the handler's turnTo method. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageEngineUtilsTest {

    /** Records each handler call as "name(args)"; a parent check answers with {@code parentCheckPasses}. */
    private static ITurnHandler recorder(List<String> calls, boolean parentCheckPasses) {
        return (ITurnHandler) Proxy.newProxyInstance(ITurnHandler.class.getClassLoader(), new Class<?>[]{ITurnHandler.class},
                (proxy, method, args) -> {
                    List<Object> shown = new ArrayList<>();
                    if (args != null) {
                        for (Object arg : args) {
                            shown.add(arg instanceof DataBean ? "data" : arg instanceof IParentCheckResult ? "check" : arg);
                        }
                    }
                    calls.add(method.getName() + shown);
                    if (method.getName().equals("analyzeRoute")) {
                        ((IParentCheckResult) args[1]).onResult(parentCheckPasses);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
    }

    private static DataBean item(String dataCode, String routerInfo) {
        DataBean data = new DataBean();
        data.setDataCode(dataCode);
        data.setRouterInfo(routerInfo);
        return data;
    }

    @Test
    public void dataCodesReachTheirTurnToHandler() {
        String[][] cases = {
                {"MediaInfo", "turnToMediaSingle"},
                {"Media_Album", "turnToMediaAlbum"},
                {"Album_Media_Ref_VerticalScreen", "turnToVerticalVideo"},
                {"Media_Album_Ref_VerticalScreen", "turnToVerticalVideo"},
                {"WordCard", "turnToEnglishWordPlay"},
                {"WordCard_Album", "turnToEnglishWordPlay"},
                {"AudioInfo", "turnToAudioSingle"},
                {"BceAppInfo", "turnToBceApp"},
        };
        for (String[] c : cases) {
            List<String> calls = new ArrayList<>();
            PageEngineUtils.parseDataCode(item(c[0], null), recorder(calls, true));
            assertEquals(c[0], Arrays.asList(c[1] + "[]"), calls);
        }
    }

    @Test
    public void routeInfoAsksTheParentFirstAndPassesTheRestOnlyAfterAPass() {
        String routerInfo = "ParentCheckType=multiplication&action=open&OpenAnimation=up";

        List<String> passed = new ArrayList<>();
        PageEngineUtils.parseDataCode(item("RouteInfo", routerInfo), recorder(passed, true));
        assertEquals(Arrays.asList("onDataReceived[data, , true]", "analyzeRoute[multiplication, check, null, null]",
                "analyzeRouteParams[open, default, ]"), passed);

        List<String> refused = new ArrayList<>();
        PageEngineUtils.parseDataCode(item("RouteInfo", routerInfo), recorder(refused, false));
        assertEquals(Arrays.asList("onDataReceived[data, , true]", "analyzeRoute[multiplication, check, null, null]"), refused);
    }

    @Test
    public void anItemWithoutDataCodeCallsNothing() {
        List<String> calls = new ArrayList<>();
        PageEngineUtils.parseDataCode(item("", "action=open"), recorder(calls, true));
        assertEquals(new ArrayList<String>(), calls);
    }
}
