package com.ralbetec.android.account.personalcenter.mvp.persent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.account.personalcenter.bean.BabyInfoList;
import com.ralbetec.android.account.personalcenter.bean.BabyInfoModify;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The answer handlers keep the stored baby list and user in step with what the server sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalCenterAnswerTest {

    private final Calls calls = new Calls();

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        BBAccountCenter.getInstance().saveUserBean(null);
        BBAccountCenter.getInstance().saveBabyInfo(null);
    }

    private static <T> BaseResponse<T> answer(String json, TypeToken<BaseResponse<T>> type) {
        return GsonUtils.fromJson(json, type.getType());
    }

    private static List<Long> storedBabyIds() {
        List<Long> ids = new ArrayList<>();
        List<BabyInfo> babies = BBAccountCenter.getInstance().getBabyInfoList();
        if (babies != null) {
            for (BabyInfo baby : babies) {
                ids.add(baby.getBabyID());
            }
        }
        return ids;
    }

    @Test
    public void babyListIsStoredAndAFailedLoadForgetsIt() {
        BabyInfoPersonalCenterPresenter$1 load = new BabyInfoPersonalCenterPresenter$1();
        load.callback = calls;
        load.presenter = new BabyInfoPersonalCenterPresenter(null);
        Observable.just(answer("{\"code\":\"0\",\"data\":{\"babyList\":[{\"babyID\":1},{\"babyID\":2}]}}",
                new TypeToken<BaseResponse<BabyInfoList>>() { })).subscribe(load);
        assertEquals(List.of(1L, 2L), storedBabyIds());

        BabyInfoPersonalCenterPresenter$1 failed = new BabyInfoPersonalCenterPresenter$1();
        failed.callback = calls;
        failed.presenter = load.presenter;
        Observable.<BaseResponse<BabyInfoList>>error(new java.net.UnknownHostException("udb")).subscribe(failed);

        assertNull(BBAccountCenter.getInstance().getBabyInfoList());
        assertEquals(List.of("babies:2", "hideLoading", "error:1004", "loginError:1004", "hideLoading"),
                calls.events);
    }

    @Test
    public void addedBabyIsAppendedAndAModifiedOneReplacedByItsId() {
        List<BabyInfo> two = GsonUtils.fromJson("[{\"babyID\":1},{\"babyID\":2}]",
                new TypeToken<List<BabyInfo>>() { }.getType());
        BBAccountCenter.getInstance().saveBabyInfo(two);
        BabyInfoPersonalCenterPresenter presenter = new BabyInfoPersonalCenterPresenter(null);

        BabyInfoPersonalCenterPresenter$2 add = new BabyInfoPersonalCenterPresenter$2();
        add.callback = calls;
        add.presenter = presenter;
        Observable.just(answer("{\"code\":\"0\",\"data\":{\"babyInfo\":{\"babyID\":3}}}",
                new TypeToken<BaseResponse<BabyInfoModify>>() { })).subscribe(add);
        assertEquals(List.of(1L, 2L, 3L), storedBabyIds());

        BabyInfoPersonalCenterPresenter$4 modify = new BabyInfoPersonalCenterPresenter$4();
        modify.callback = calls;
        modify.presenter = presenter;
        modify.babyId = 2;
        Observable.just(answer("{\"code\":\"0\",\"data\":{\"babyInfo\":{\"babyID\":9}}}",
                new TypeToken<BaseResponse<BabyInfoModify>>() { })).subscribe(modify);
        assertEquals(List.of(1L, 9L, 3L), storedBabyIds());
        assertEquals(List.of("babyAdded", "hideLoading", "babyModified", "hideLoading"), calls.events);
    }

    @Test
    public void codeHintIsShownInsteadOfTreatedAsAnError() {
        SmsCodePersonalCenterPresenter presenter = new SmsCodePersonalCenterPresenter(null) {
            @Override
            public void sendSmsCode(String email, int type, int captchaCount,
                    com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ISmsCodeCallBack c) {
            }
        };
        SmsCodePersonalCenterPresenter$3 hint = new SmsCodePersonalCenterPresenter$3();
        hint.callback = calls;
        hint.presenter = presenter;
        hint.onError(new ErrorEntity("HintMessage", "wait 60 s"));
        hint.onData(answer("{\"code\":\"0\"}", new TypeToken<BaseResponse<BaseResponse>>() { }));
        hint.onError(new ErrorEntity("Login", "expired"));

        assertEquals(List.of("toast:wait 60 s", "codeSent:", "reLogin", "loginError:Login"), calls.events);
    }

    @Test
    public void thirdPartyLoginRemembersTheProviderOnlyOnSuccess() {
        LoginPersonalCenterPresenter$6 login = new LoginPersonalCenterPresenter$6();
        Calls.Login loginCalls = new Calls.Login();
        login.callback = loginCalls;
        login.presenter = new LoginPersonalCenterPresenter(null);
        SpUtil.getInstance().putInt("login_third_type", 0);

        login.onData(answer("{\"code\":\"Fail\"}", new TypeToken<BaseResponse<UserBean>>() { }));
        assertEquals(0, SpUtil.getInstance().getInt("login_third_type", 0));

        login.onData(answer("{\"code\":\"0\",\"data\":{\"nickName\":\"Ann\"}}",
                new TypeToken<BaseResponse<UserBean>>() { }));
        assertEquals(11, SpUtil.getInstance().getInt("login_third_type", 0));
        assertEquals("Ann", BBAccountCenter.getInstance().getUserBean().getNickName());
        assertEquals(List.of("login:Ann"), loginCalls.events);
    }
}
