package com.ralbetec.android.account.ordercenter.mvp.persent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.account.ordercenter.OrderCalls;
import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.base.BBModuleManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Member orders: creating one, asking whether it is paid and listing the pay channels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderCenterPresenterTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        CannedAnswers.install();
    }

    private static OrderCalls createOrder(String answer) {
        CannedAnswers.answer("CreateVipOrder", answer);
        OrderCalls calls = new OrderCalls();
        new VipModelPresenter(null).createOrder(12, 3, calls);
        calls.await("finish");
        return calls;
    }

    @Test
    public void createdOrderReachesTheCallerWithItsTradeNumber() {
        OrderCalls calls = createOrder("{\"code\":\"0\",\"data\":{\"tradeNo\":\"T1\",\"merchantNo\":\"M1\","
                + "\"providerCode\":\"Weixinpay\",\"payData\":{\"prepayId\":\"p\"}}}");
        assertEquals(List.of("showLoading", "created:T1/M1", "hideLoading", "finish"), calls.events);
        assertTrue(CannedAnswers.PATHS.contains("/PayApi/CreateVipOrder"));
    }

    @Test
    public void refusedOrdersAreSortedByTheirCode() {
        assertEquals("createFail:Activity_Use:activity over", createOrder(
                "{\"code\":\"Activity_Use\",\"message\":\"activity over\",\"data\":{}}").events.get(1));
        assertEquals("createFail:Help_Low:", createOrder("{\"code\":\"Help_Low\"}").events.get(1));
        assertEquals("payFinish:您已购买过该套餐", createOrder(
                "{\"code\":\"Paid\",\"message\":\"您已购买过该套餐\"}").events.get(1));
        assertEquals("error:ServiceBusy", createOrder("{\"code\":\"ServiceBusy\",\"message\":\"busy\"}").events.get(1));
    }

    @Test
    public void unreachablePayServerEndsInTheErrorPath() {
        OrderCalls calls = new OrderCalls();
        new VipModelPresenter(null).createOrder(12, 3, calls);
        calls.await("finish");
        assertEquals(List.of("showLoading", "error:1004", "hideLoading", "finish"), calls.events);
    }

    @Test
    public void paidOrderIsReportedUnderTheTradeNumberAskedFor() {
        CannedAnswers.answer("QueryOrderStatus", "{\"code\":\"0\",\"data\":{\"tradeNo\":\"other\","
                + "\"tradeStatus\":1,\"channelCode\":\"GooglePay\"}}");
        OrderCalls calls = new OrderCalls();
        new VipModelPresenter(null).searchOrderStatus("T1", "M1", calls);
        calls.await("finish");
        assertEquals(List.of("showLoading", "paid:T1/M1/GooglePay after 0", "hideLoading", "finish"), calls.events);
    }

    @Test
    public void payChannelsAreListed() {
        CannedAnswers.answer("GetPayChannelList", "{\"code\":\"0\",\"data\":{\"payChannelList\":[{},{}]}}");
        OrderCalls calls = new OrderCalls();
        new PayCommonModelPresenter(null).queryPayChannel(1, calls);
        calls.await("finish");
        assertEquals(List.of("showLoading", "channels:2", "hideLoading", "finish"), calls.events);
    }

    @Test
    public void payChannelAnswerWithoutDataStillReachesTheCaller() {
        CannedAnswers.answer("GetPayChannelList", "{\"code\":\"0\"}");
        OrderCalls calls = new OrderCalls();
        new PayCommonModelPresenter(null).queryPayChannel(1, calls);
        calls.await("finish");
        assertEquals(List.of("showLoading", "channels:none", "hideLoading", "finish"), calls.events);
    }
}
