package com.ralbetec.android.browser.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page's jalnoren://module/action?{json} calls go to their route table and come back as JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BBRouteTest {

    private final FakeRouteHost host = new FakeRouteHost();

    @After
    public void tearDown() {
        BBRoute.setRouteInterface(null);
    }

    private static JSONObject call(String link) throws Exception {
        return new JSONObject(new BBRoute("3").open(link, "7").getResult());
    }

    @Test
    public void callIsDispatchedToItsTableAndAnsweredWithTheHostValue() throws Exception {
        host.answers.put("isLogin", true);
        BBRoute.setRouteInterface(host.create());

        JSONObject answer = call("jalnoren://account/isLogin");

        assertEquals(BBRouteConstant.STATUS_SUCCESS, answer.getInt("status"));
        assertEquals("true", answer.getString("data"));
    }

    @Test
    public void paramsAndCallbackKeyReachTheHostAndMissingParamsAreRejected() throws Exception {
        BBRoute.setRouteInterface(host.create());

        assertEquals(BBRouteConstant.STATUS_SUCCESS, call("jalnoren://account/toMemberCenter?{\"source\":\"h5\"}").getInt("status"));
        assertEquals(BBRouteConstant.STATUS_SUCCESS, call("jalnoren://account/refreshUserInfo?{\"callbackName\":\"onUser\"}").getInt("status"));
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, call("jalnoren://account/toMemberCenter").getInt("status"));

        assertTrue(host.calls.contains("toMemberCenter h5"));
        assertTrue(host.calls.contains("refreshUserInfo onUser 7"));
        assertEquals(3, host.calls.size());
    }

    @Test
    public void openingADeeplinkAnswersSuccess() throws Exception {
        BBRoute.setRouteInterface(host.create());

        JSONObject answer = call("jalnoren://apk/openDeeplink?{\"appKey\":\"shop\",\"deepLink\":\"shop://item/5\"}");

        assertEquals(BBRouteConstant.STATUS_SUCCESS, answer.getInt("status"));
        assertTrue(host.calls.contains("openDeepLink shop shop://item/5"));
    }

    @Test
    public void trackMapWithUnreadableJsonIsAParamError() throws Exception {
        BBRoute.setRouteInterface(host.create());

        JSONObject answer = call("jalnoren://analysis/aiolosStartTrackMap?{\"var1\":\"page\",\"json\":\"{broken\"}");

        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, answer.getInt("status"));
    }

    @Test
    public void unknownOrBrokenCallsGetErrorAnswers() throws Exception {
        BBRoute.setRouteInterface(host.create());

        assertEquals(BBRouteConstant.STATUS_NOT_FOUND, call("jalnoren://account/noSuchAction").getInt("status"));
        assertEquals(BBRouteConstant.STATUS_NOT_FOUND, call("jalnoren://noSuchModule/isLogin").getInt("status"));
        assertEquals(BBRouteConstant.STATUS_FORMAT_ERROR, call("https://h5.example/account/isLogin").getInt("status"));
        assertEquals(BBRouteConstant.STATUS_FORMAT_ERROR, call("jalnoren://account").getInt("status"));
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, call("jalnoren://account/isLogin?{broken").getInt("status"));
        assertTrue(host.calls.isEmpty());

        BBRoute.setRouteInterface(null);
        JSONObject noHost = call("jalnoren://account/isLogin");
        assertEquals(BBRouteConstant.STATUS_NOT_FOUND, noHost.getInt("status"));
        assertEquals("接口未实现", noHost.getString("msg"));
    }
}
