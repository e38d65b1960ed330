package com.ralbetec.android.account.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Account answers: success and cached answers reach onData; a failure carries its data to onError. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountCenterBaseObserverTest {

    private static final class Recorder extends AccountCenterBaseObserver<UserBean> {
        final List<String> events = new ArrayList<>();
        ErrorEntity error;

        @Override
        public void onData(BaseResponse<UserBean> response) {
            events.add("data:" + response.code);
        }

        @Override
        public void onError(ErrorEntity errorEntity) {
            error = errorEntity;
            events.add("error:" + errorEntity.code);
        }

        @Override
        public void onAfter() {
        }
    }

    private static BaseResponse<UserBean> response(String code, UserBean data) {
        BaseResponse<UserBean> response = new BaseResponse<>();
        response.code = code;
        response.message = "msg-" + code;
        response.data = data;
        return response;
    }

    @Test
    public void successAndCachedAnswersGoToOnData() {
        Recorder recorder = new Recorder();
        recorder.onNext(response("0", new UserBean()));
        recorder.onNext(response("__Cache__", null));
        assertEquals(List.of("data:0", "data:__Cache__"), recorder.events);
        assertNull(recorder.error);
    }

    @Test
    public void failureCarriesItsDataAsJsonOrAFixedText() {
        // A redirect answer carries the user with the new domain; callers read it back from data.
        UserBean redirect = GsonUtils.fromJson("{\"domain\":\"example.net\"}", UserBean.class);
        Recorder withData = new Recorder();
        withData.onNext(response("RedirectDomain", redirect));
        assertEquals("RedirectDomain", withData.error.code);
        assertEquals("msg-RedirectDomain", withData.error.message);
        assertEquals("example.net", GsonUtils.fromJson(withData.error.data, UserBean.class).getDomain());

        Recorder noData = new Recorder();
        noData.onNext(response("Login", null));
        assertEquals("Login", noData.error.code);
        assertEquals("业务错误", noData.error.data);
    }

    @Test
    public void failureWithPlainTextDataStillReachesOnError() {
        List<ErrorEntity> errors = new ArrayList<>();
        AccountCenterBaseObserver<String> observer = new AccountCenterBaseObserver<String>() {
            @Override
            public void onData(BaseResponse<String> response) {
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                errors.add(errorEntity);
            }

            @Override
            public void onAfter() {
            }
        };
        BaseResponse<String> response = new BaseResponse<>();
        response.code = "Email_Exists";
        response.data = "taken";
        observer.onNext(response);
        assertEquals(1, errors.size());
        assertEquals("Email_Exists", errors.get(0).code);
    }
}
