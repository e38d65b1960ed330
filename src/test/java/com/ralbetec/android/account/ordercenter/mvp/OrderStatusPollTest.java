package com.ralbetec.android.account.ordercenter.mvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.account.ordercenter.OrderCalls;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An order is asked about again, after a short wait, until it is paid or the tries run out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderStatusPollTest {

    private final TestScheduler clock = new TestScheduler();
    private final BaseOrderCenterPresenter presenter = new BaseOrderCenterPresenter(null);
    private final OrderCalls calls = new OrderCalls();

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static BaseResponse<OrderStatusBean> status(int tradeStatus) {
        return GsonUtils.fromJson("{\"code\":\"0\",\"data\":{\"tradeStatus\":" + tradeStatus + "}}",
                new TypeToken<BaseResponse<OrderStatusBean>>() { }.getType());
    }

    /** Lets the given seconds pass, half a second at a time, delivering each answer on the main thread. */
    private void pass(int seconds) {
        for (int i = 0; i < seconds * 2; i++) {
            clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void countEvents(String event, int expected) {
        assertEquals(expected, calls.events.stream().filter(event::equals).count());
    }

    @Test
    public void unpaidOrderIsAskedAgainUntilPaid() {
        Deque<BaseResponse<OrderStatusBean>> answers = new ArrayDeque<>(List.of(status(0), status(2), status(1)));
        presenter.queryOrderStatus("T1", "M1", Observable.fromCallable(answers::pop), calls);

        pass(1);
        assertEquals(List.of("hideLoading", "finish"), calls.events);
        pass(6);
        assertEquals("paid:T1/M1/null after 2", calls.events.get(calls.events.size() - 3));
        assertEquals(2, presenter.retryCount);
    }

    @Test
    public void orderStillUnpaidAfterThirtyRetriesIsReportedNotPaid() {
        presenter.retryCount = 28;
        presenter.queryOrderStatus("T1", "M1", Observable.fromCallable(() -> status(0)), calls);

        pass(3 + 3 + 3);
        assertEquals("notPaid:T1:订单状态查询失败，请稍后重试 after 30", calls.events.get(calls.events.size() - 3));
        countEvents("finish", 3);
    }

    @Test
    public void failedRequestsAreRetriedThenReportedWithTheServerMessage() {
        presenter.queryOrderStatus("T1", "M1", Observable.error(new UnknownHostException("payapi")), calls);

        pass(16);
        assertEquals(30, presenter.retryCount);
        assertEquals("notPaid:T1:server is error after 30", calls.events.get(calls.events.size() - 3));
        countEvents("finish", 31);
    }
}
