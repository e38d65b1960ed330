package com.ralbetec.jalnoren.android.appdetail;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.appdetail.bean.AppDetailBean;
import com.ralbetec.jalnoren.android.appdetail.mvp.AppDetailContract$View;
import com.ralbetec.jalnoren.android.appdetail.mvp.AppDetailPresenter;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app detail page's load: loading, then the detail, the page with the server's refusal, or the error view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDetailPresenterTest {

    private final Calls calls = new Calls();
    private final List<String> events = calls.events;
    /** Held here: the presenter keeps its view only weakly. */
    private final View view = new View();
    private AppDetailPresenter presenter;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        CannedAnswers.install();
        presenter = new AppDetailPresenter();
        presenter.attachView(view);
    }

    @Test
    public void loadedDetailIsShownOnTheContentView() {
        CannedAnswers.answer("GetAppDetail", "{\"code\":\"0\",\"data\":{\"appID\":\"com.kids.paint\","
                + "\"name\":\"Paint\",\"size\":\"20M\",\"agePlus\":\"3\"}}");
        presenter.loadAppDetail("com.kids.paint");
        calls.await("detail:Paint");

        assertEquals(List.of("loading", "content", "detail:Paint"), events);
        assertEquals("20MB", shown.getAppSize());
    }

    @Test
    public void refusedAppKeepsThePageAndOtherFailuresShowTheErrorView() {
        CannedAnswers.answer("GetAppDetail", "{\"code\":\"-1\",\"message\":\"offline\"}");
        presenter.loadAppDetail("com.kids.gone");
        calls.await("detailError:-1");
        assertEquals(List.of("loading", "content", "detailError:-1"), events);

        events.clear();
        CannedAnswers.install();
        presenter.loadAppDetail("com.kids.paint");
        calls.await("errorView");
        assertEquals(List.of("loading", "errorView"), events);
    }

    private AppDetailBean shown;

    private class View implements AppDetailContract$View {
        @Override public void showAppDetail(AppDetailBean bean) { shown = bean; events.add("detail:" + bean.getAppName()); }
        @Override public void showAppDetailError(ErrorEntity error) { events.add("detailError:" + error.code); }
        @Override public void showLoadingView() { events.add("loading"); }
        @Override public void showContentView() { events.add("content"); }
        @Override public void showErrorView() { events.add("errorView"); }
        @Override public void showErr(ErrorEntity e) { events.add("err:" + e.code); }
        @Override public void showLoadingDialog(String msg) { }
        @Override public void hideLoadingDialog() { }
        @Override public void showErrorView(String message) { events.add("errorView"); }
        @Override public void showErrorView(ErrorEntity errorEntity) { events.add("errorView"); }
        @Override public void showEmptyView(int type) { }
    }
}
