package com.ralbetec.jalnoren.android.pay.flownode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.business2.usercenter.base.UserCenter;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnLoginCallback;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnVipOrderStatusCallback;
import com.ralbetec.android.business2.usercenter.base.interfaces.IAccount;
import com.ralbetec.android.business2.usercenter.base.interfaces.IVip;
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper;
import com.ralbetec.jalnoren.core.service.event.PayResultEvent;
import com.ralbetec.jalnoren.core.service.vip.pay.PayNode;
import com.ralbetec.jalnoren.core.service.vip.pay.chain.RealFlowChain;
import com.ralbetec.jalnoren.core.service.vip.pay.handler.PayHandlerObjExt;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import kotlin.LazyKt;

/**
 * Order status after the store payment: a paid order refreshes the login and then passes on the
 * server's status and trade number; a package change already paid skips the server; an unpaid
 * order posts a failed pay result and stops; a failed query sends handler message 7.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryOrderStatusNodeTest {

    private OrderStatusBean status;
    private String failure;
    private final List<String> queried = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Object> callbacks = new ArrayList<>();
    private final List<PayResultEvent> results = new ArrayList<>();
    private Bundle proceeded;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public boolean sendMessageAtTime(@NonNull Message msg, long uptimeMillis) {
            messages.add(Message.obtain(msg));
            return true;
        }
    };

    private final PayNode.Callback callback = new PayNode.Callback() {
        @Override
        public void onSuccess(@NonNull Bundle params) {
            callbacks.add(params.getInt("payStatus"));
        }

        @Override
        public void onError(ErrorEntity entity) {
            callbacks.add(entity);
        }
    };

    @Subscribe
    public void onPayResult(PayResultEvent event) {
        results.add(event);
    }

    @Before
    public void registerServices() throws Exception {
        IVip vip = (IVip) Proxy.newProxyInstance(IVip.class.getClassLoader(), new Class[]{IVip.class},
                (proxy, method, args) -> {
                    if ("getServiceName".equals(method.getName())) {
                        return "Vip";
                    }
                    if ("queryOrderStatus".equals(method.getName())) {
                        queried.add((String) args[1]);
                        OnVipOrderStatusCallback cb = (OnVipOrderStatusCallback) args[3];
                        if (failure != null) {
                            cb.onError("500", failure, null);
                        } else {
                            cb.onOrderStatus(status, 0);
                        }
                    }
                    return null;
                });
        UserCenter.getInstance().addVip(vip);
        Field cachedVip = UserCenter.Assists.class.getDeclaredField("vip");
        cachedVip.setAccessible(true);
        cachedVip.set(null, vip);

        // The login refresh answers at once with a refreshed user.
        IAccount account = (IAccount) Proxy.newProxyInstance(IAccount.class.getClassLoader(), new Class[]{IAccount.class},
                (proxy, method, args) -> {
                    if ("refreshLogin".equals(method.getName())) {
                        ((OnLoginCallback) args[0]).onLoginSuccess(null);
                    }
                    if ("getServiceName".equals(method.getName())) {
                        return "Account";
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        Field lookup = UserCenterHelper.class.getDeclaredField("accountService$delegate");
        lookup.setAccessible(true);
        lookup.set(UserCenterHelper.Companion.getInstance(), LazyKt.lazyOf(account));
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private static LifecycleOwner page() {
        return new LifecycleOwner() {
            final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
    }

    private void run(Bundle input) {
        proceeded = null;
        QueryOrderStatusNode node = new QueryOrderStatusNode(page(), callback, handler);
        RealFlowChain.Companion.startWith(node).add((chain, in) -> proceeded = in).execute(input);
    }

    private static Bundle order(String tradeNo) {
        Bundle input = new Bundle();
        input.putString("payType", "PAY_GOOGLE_SUBSCRIBE");
        input.putString("tradeNo", tradeNo);
        input.putString("merchantNo", "M1");
        return input;
    }

    @Test
    public void paidOrderProceedsAfterTheLoginRefresh() {
        status = new OrderStatusBean();
        status.setTradeStatus(1);
        status.setTradeNo("T-server");

        run(order("T1"));

        assertEquals(List.of("T1"), queried);
        assertEquals(1, proceeded.getInt("payStatus"));
        assertEquals("T-server", proceeded.getString("tradeNo"));
        assertEquals(List.of(1), callbacks);
        assertEquals(1, results.size());
        assertTrue(results.get(0).getPaySuccess());

        // A package change already marked paid is not asked of the server again.
        queried.clear();
        Bundle change = order("T2");
        change.putBoolean("isPackageChange", true);
        change.putInt("payStatus", 1);

        run(change);

        assertTrue(queried.isEmpty());
        assertEquals("T2", proceeded.getString("tradeNo"));
    }

    @Test
    public void unpaidOrFailedQueryStopsTheFlow() {
        status = new OrderStatusBean();
        status.setTradeStatus(0);
        status.setTradeNo("T1");

        run(order("T1"));

        assertNull(proceeded);
        assertTrue(callbacks.isEmpty());
        assertEquals(1, results.size());
        assertFalse(results.get(0).getPaySuccess());

        failure = "timeout";
        run(order("T1"));

        assertNull(proceeded);
        assertEquals(7, messages.get(0).what);
        PayHandlerObjExt obj = (PayHandlerObjExt) messages.get(0).obj;
        assertTrue(obj.isSubscribeType());
        assertEquals("AsyncOrderStatusError", obj.getErrorEntity().code);
        assertEquals("AsyncOrderStatusError", ((ErrorEntity) callbacks.get(0)).code);
    }
}
