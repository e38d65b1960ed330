package com.ralbetec.jalnoren.core.service.vip.pay;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.ralbetec.jalnoren.core.service.vip.pay.chain.RealFlowChain;
import com.ralbetec.jalnoren.core.service.vip.pay.flownode.LifeCyclePayNode;
import com.ralbetec.jalnoren.core.service.vip.pay.network.SimpleObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/** The pay flow runs its nodes in order, each at most once, and a node stops listening when its page is destroyed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayFlowChainTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static PayNode node(List<String> log, String name, int proceeds) {
        return (chain, input) -> {
            log.add(name + ":" + input.getString("payType"));
            input.putString("last", name);
            for (int i = 0; i < proceeds; i++) {
                chain.proceed(input);
            }
        };
    }

    @Test
    public void nodesRunInOrderOnceAndAStopEndsTheFlow() {
        List<String> log = new ArrayList<>();
        Bundle input = new Bundle();
        input.putString("payType", "PAY_GOOGLE_SUBSCRIBE");

        // The second node proceeds twice: the third still runs only once; the last proceeds past the end.
        RealFlowChain.Companion.startWith(node(log, "query", 1)).add(node(log, "pay", 2))
                .add(node(log, "recover", 1)).execute(input);
        assertEquals(List.of("query:PAY_GOOGLE_SUBSCRIBE", "pay:PAY_GOOGLE_SUBSCRIBE", "recover:PAY_GOOGLE_SUBSCRIBE"), log);
        assertEquals("recover", input.getString("last"));

        // A node that does not proceed ends the flow there.
        log.clear();
        RealFlowChain.Companion.startWith(node(log, "query", 0)).add(node(log, "pay", 1)).execute(input);
        assertEquals(List.of("query:PAY_GOOGLE_SUBSCRIBE"), log);
    }

    /** A node bound to a page lifecycle that listens to one request. */
    private static class RequestNode extends LifeCyclePayNode {
        final List<Object> received = new ArrayList<>();

        RequestNode(LifecycleOwner owner) {
            super(owner, null, new Handler(Looper.getMainLooper()), null);
        }

        void listen(PublishSubject<BaseResponse<Object>> request) {
            subscribeObserver(request, new SimpleObserver<Object>() {
                @Override
                public void onData(BaseResponse<Object> response) {
                    received.add(response.getData());
                }

                @Override
                public void onError(ErrorEntity errorEntity) {
                    received.add(errorEntity.code);
                }
            });
        }

        @Override
        public void run(@NonNull PayNode.Chain chain, @NonNull Bundle input) {
        }
    }

    private static BaseResponse<Object> ok(Object data) {
        BaseResponse<Object> response = new BaseResponse<>();
        response.code = BaseResponse.CODE_SUCCESS;
        response.data = data;
        return response;
    }

    @Test
    public void destroyedPageStopsTheRequestCallbacks() {
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        registry.setCurrentState(Lifecycle.State.RESUMED);
        RequestNode node = new RequestNode(owner);
        PublishSubject<BaseResponse<Object>> request = PublishSubject.create();
        node.listen(request);

        request.onNext(ok("first"));
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        request.onNext(ok("second"));

        assertEquals(List.of("first"), node.received);
        assertEquals(0, registry.getObserverCount());
    }
}
