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

import com.google.gson.Gson;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.business2.usercenter.base.UserCenter;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnVipCreateOrderCallback;
import com.ralbetec.android.business2.usercenter.base.interfaces.IVip;
import com.ralbetec.jalnoren.core.service.vip.pay.PayNode;
import com.ralbetec.jalnoren.core.service.vip.pay.chain.RealFlowChain;
import com.ralbetec.jalnoren.core.service.vip.pay.handler.PayHandlerObjExt;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Order creation in the store purchase flow: a created order passes its trade number, merchant and
 * obfuscated ids on to the next node; an order without a trade number or a refused one stops the
 * flow with handler message 6 and an error to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateOrderNodeTest {

    /** What the VIP service answers to the next createOrder call. */
    private OrderBean answer;
    private String refusal;
    private final List<Long> requested = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Object> callbacks = new ArrayList<>();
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
            callbacks.add(params.getString("tradeNo"));
        }

        @Override
        public void onError(ErrorEntity entity) {
            callbacks.add(entity);
        }
    };

    @Before
    public void registerVipService() throws Exception {
        IVip vip = (IVip) Proxy.newProxyInstance(IVip.class.getClassLoader(), new Class[]{IVip.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getServiceName":
                            return "Vip";
                        case "createOrder":
                            requested.add((Long) args[1]);
                            requested.add((Long) args[2]);
                            OnVipCreateOrderCallback cb = (OnVipCreateOrderCallback) args[3];
                            if (refusal != null) {
                                cb.onError("500", refusal, null);
                            } else {
                                cb.onOrderCreated(answer);
                            }
                            return null;
                        default:
                            return null;
                    }
                });
        UserCenter.getInstance().addVip(vip);
        // Another test may already have cached a VIP service in the lookup helper.
        Field cached = UserCenter.Assists.class.getDeclaredField("vip");
        cached.setAccessible(true);
        cached.set(null, vip);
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

    private void run(String payType) {
        Bundle input = new Bundle();
        input.putLong("packageID", 42L);
        input.putInt("channelID", 3);
        input.putString("payType", payType);
        CreateOrderNode node = new CreateOrderNode(page(), callback, handler, null);
        RealFlowChain.Companion.startWith(node).add((chain, in) -> proceeded = in).execute(input);
    }

    @Test
    public void createdOrderPassesItsIdsToTheNextNode() {
        answer = new Gson().fromJson("{\"tradeNo\":\"T1\",\"merchantNo\":\"M1\",\"payData\":"
                + "{\"obfuscatedAccountid\":\"acc\",\"obfuscatedProfileId\":\"pro\",\"other\":5}}", OrderBean.class);

        run("PAY_GOOGLE_SUBSCRIBE");

        assertEquals(List.of(42L, 3L), requested);
        assertEquals("T1", proceeded.getString("tradeNo"));
        assertEquals("M1", proceeded.getString("merchantNo"));
        assertEquals("acc", proceeded.getString("obfuscatedAccountid"));
        assertEquals("pro", proceeded.getString("obfuscatedProfileId"));
        assertEquals(42L, proceeded.getLong("packageID"));
        assertEquals(List.of("T1"), callbacks);
        assertTrue(messages.isEmpty());
    }

    @Test
    public void orderWithoutTradeNumberOrRefusedStopsTheFlow() {
        answer = new Gson().fromJson("{\"tradeNo\":\"\",\"merchantNo\":\"M1\"}", OrderBean.class);

        run("PAY_GOOGLE_SUBSCRIBE");

        assertNull(proceeded);
        assertEquals(1, messages.size());
        assertEquals(6, messages.get(0).what);
        assertTrue(((PayHandlerObjExt) messages.get(0).obj).isSubscribeType());
        assertEquals(1, callbacks.size());
        assertNull(callbacks.get(0));

        messages.clear();
        callbacks.clear();
        refusal = "no stock";

        run("PAY_GOOGLE_CONSUMABLE");

        assertNull(proceeded);
        assertEquals(6, messages.get(0).what);
        PayHandlerObjExt obj = (PayHandlerObjExt) messages.get(0).obj;
        assertFalse(obj.isSubscribeType());
        assertEquals("no stock", obj.getErrorEntity().message);
        assertEquals("googlePlayError", ((ErrorEntity) callbacks.get(0)).code);
    }
}
