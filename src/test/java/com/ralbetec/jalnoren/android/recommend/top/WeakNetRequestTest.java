package com.ralbetec.jalnoren.android.recommend.top;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.weaknet.WeakNetObserverJava;
import com.ralbetec.jalnoren.base.weaknet.itfs.IWeakNetDataProxy;
import com.ralbetec.jalnoren.network.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.subjects.PublishSubject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The weak-net request the column list and recommend page load through: no answer by 5 s asks the
 * page to fall back to its cache, none by 10 s is a timeout; a quick answer cancels both checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeakNetRequestTest {

    private final List<String> calls = new ArrayList<>();
    private final PublishSubject<BaseResponse<String>> answer = PublishSubject.create();

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        answer.subscribe(new WeakNetObserverJava<>("column", "column-key", new IWeakNetDataProxy<String>() {
            @Override public void onWeakNet() { calls.add("weakNet"); }
            @Override public void onData(BaseResponse<String> response) { calls.add("data"); }
            @Override public void onSuccess(BaseResponse<String> response) { calls.add("success"); }
            @Override public void onTimeout(boolean isTimeout) { calls.add("timeout:" + isTimeout); }
        }));
    }

    @Test
    public void silenceFallsBackAt5sAndTimesOutAt10s() {
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(List.of("weakNet"), calls);

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(List.of("weakNet", "timeout:true"), calls);
    }

    @Test
    public void aQuickAnswerIsASuccessAndCancelsBothChecks() {
        BaseResponse<String> response = new BaseResponse<>();
        response.code = BaseResponse.CODE_SUCCESS;
        response.data = "columns";
        answer.onNext(response);

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(List.of("data", "success"), calls);
    }
}
