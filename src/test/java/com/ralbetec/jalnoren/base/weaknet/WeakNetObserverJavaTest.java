package com.ralbetec.jalnoren.base.weaknet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralbetec.jalnoren.base.weaknet.itfs.IWeakNetDataProxy;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.disposables.Disposables;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A weak-network request: an answer after 5 s is late, and each new request is checked afresh. */
@RunWith(RobolectricTestRunner.class)
// instrumented, so that the observer reads the clock that the looper advances
@Config(application = Application.class, instrumentedPackages = "com.ralbetec.jalnoren.base.weaknet")
public class WeakNetObserverJavaTest {

    private final List<String> calls = new ArrayList<>();

    private final WeakNetObserverJava<String> observer = new WeakNetObserverJava<>("test", "", new IWeakNetDataProxy<String>() {
        @Override
        public void onWeakNet() {
            calls.add("weakNet");
        }

        @Override
        public void onData(BaseResponse<String> response) {
        }

        @Override
        public void onSuccess(BaseResponse<String> response) {
            calls.add("success");
        }

        @Override
        public void onTimeout(boolean isTimeout) {
            calls.add("timeout " + isTimeout);
        }

        @Override
        public void onError(com.ralbetec.jalnoren.network.bean.ErrorEntity error) {
        }
    });

    private static BaseResponse<String> answer() {
        BaseResponse<String> response = new BaseResponse<>();
        response.code = BaseResponse.CODE_SUCCESS;
        response.data = "page";
        return response;
    }

    private static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void anAnswerAfterFiveSecondsIsLate() {
        observer.onSubscribe(Disposables.empty());
        waitFor(5500);
        observer.onData(answer());
        assertEquals(Arrays.asList("weakNet", "timeout false"), calls);
    }

    @Test
    public void aSecondRequestWithoutAnswerIsWeak() {
        observer.onSubscribe(Disposables.empty());
        observer.onData(answer());
        waitFor(10_000);
        observer.onSubscribe(Disposables.empty());
        waitFor(5500);
        assertEquals(Arrays.asList("success", "weakNet"), calls);
    }
}
