package com.ralbetec.jalnoren.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.exception.NoDataException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

/** A request's answer reaches onData only with code "0"; failure codes and request errors reach onError. */
public class BaseObserverTest {

    private static final class Recorder extends BaseObserver<String> {
        final List<String> events = new ArrayList<>();
        ErrorEntity error;

        @Override
        public void onData(BaseResponse<String> response) {
            events.add("data:" + response.data);
        }

        @Override
        public void onError(ErrorEntity errorEntity) {
            error = errorEntity;
            events.add("error:" + errorEntity.code);
        }

        @Override
        public void onAfter() {
            events.add("after");
        }
    }

    private static BaseResponse<String> response(String code, String message, String data) {
        BaseResponse<String> response = new BaseResponse<>();
        response.code = code;
        response.message = message;
        response.data = data;
        return response;
    }

    @Test
    public void successGoesToOnDataAndServerFailureToOnErrorWithItsCode() {
        Recorder ok = new Recorder();
        Observable.just(response("0", "", "payload")).subscribe(ok);
        assertEquals(List.of("data:payload", "after"), ok.events);
        assertNull(ok.error);

        Recorder failed = new Recorder();
        Observable.just(response("Login", "please sign in", null)).subscribe(failed);
        assertEquals(List.of("error:Login", "after"), failed.events);
        assertEquals("please sign in", failed.error.message);
    }

    @Test
    public void requestErrorsMapToLocalCodesAndEndWithOneOnAfter() {
        assertEquals("1000", BaseObserver.toErrorEntity(new SocketTimeoutException("slow")).code);
        assertEquals("1002", BaseObserver.toErrorEntity(new NoDataException("none")).code);
        HttpException http = new HttpException(Response.error(502,
                ResponseBody.create("bad gateway", MediaType.get("text/plain"))));
        assertEquals("1003", BaseObserver.toErrorEntity(http).code);
        assertEquals("1004", BaseObserver.toErrorEntity(new UnknownHostException("api.example")).code);
        assertEquals("1004", BaseObserver.toErrorEntity(new ConnectException("refused")).code);
        ErrorEntity other = BaseObserver.toErrorEntity(new IllegalStateException("broken json"));
        assertEquals("1001", other.code);
        assertEquals("broken json", other.message);
        assertEquals("broken json", other.detail);

        Recorder recorder = new Recorder();
        Observable.<BaseResponse<String>>error(new UnknownHostException("api.example")).subscribe(recorder);
        assertEquals(List.of("error:1004", "after"), recorder.events);
    }
}
