package com.ralbetec.jalnoren.android.play.more;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lite-app collection loads a page into three-column cells numbered across pages, or ends in its error path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiteAppCollectPresenterTest {

    /** Held here: the presenter keeps its view only weakly. */
    private final View view = new View();
    private final Calls calls = new Calls();
    private final List<String> events = calls.events;
    private List<DataBean<MainFieldDataBean>> shown;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        CannedAnswers.install();
    }

    private LiteAppCollectPresenter presenter() {
        LiteAppCollectPresenter presenter = new LiteAppCollectPresenter();
        presenter.attachView(view);
        return presenter;
    }

    @Test
    public void secondPageIsNumberedAfterTheFirstAndStyledAsCells() {
        CannedAnswers.answer("GetCollectData", "{\"code\":\"0\",\"data\":{\"data\":["
                + "{\"id\":\"a\",\"dataCode\":\"AppInfo\"},{\"id\":\"b\",\"dataCode\":\"AppInfo\",\"fieldData\":{}}]}}");

        presenter().loadCollectData("c1", 2, false);
        calls.await("data:2:true");

        List<Object> cells = new ArrayList<>();
        for (DataBean<MainFieldDataBean> bean : shown) {
            cells.add(bean.getId() + "@" + bean.getPosition() + "/" + bean.getItemType() + "/" + bean.getFieldData().getColumnSize());
        }
        assertEquals(Arrays.asList("a@31/49/3", "b@32/49/3"), cells);
        assertEquals(List.of("data:2:true"), events);
    }

    @Test
    public void laterPageWithoutItemsEndsTheList() {
        CannedAnswers.answer("GetCollectData", "{\"code\":\"0\",\"data\":{}}");

        presenter().loadCollectData("c4", 1, false);
        calls.await("data:1:false");

        assertEquals(List.of("data:1:false"), events);
        assertEquals(0, shown.size());
    }

    @Test
    public void emptyFirstPageShowsTheEmptyViewAndAFailedLoadTheErrorView() {
        CannedAnswers.answer("GetCollectData", "{\"code\":\"0\",\"data\":{\"data\":[]}}");
        presenter().loadCollectData("c2", 0, true);
        calls.await("empty");
        assertEquals(List.of("loading", "content", "empty"), events);

        events.clear();
        CannedAnswers.install();
        presenter().loadCollectData("c3", 0, true);
        calls.await("errorView");
        assertEquals("loading", events.get(0));
        assertEquals(true, events.get(1).startsWith("err:"));
        assertEquals("errorView", events.get(2));
    }

    private class View implements ILiteAppCollectView {
        @Override public void showData(List<DataBean<MainFieldDataBean>> result, int pageIndex, boolean hasMore) {
            shown = result;
            events.add("data:" + pageIndex + ":" + hasMore);
        }
        @Override public void showLoadingView() { events.add("loading"); }
        @Override public void showContentView() { events.add("content"); }
        @Override public void showEmptyView(int type) { events.add("empty"); }
        @Override public void showErrorView() { events.add("errorView"); }
        @Override public void showErr(ErrorEntity e) { events.add("err:" + e.code); }
        @Override public void showLoadingDialog(String msg) { }
        @Override public void hideLoadingDialog() { }
        @Override public void showErrorView(String message) { }
        @Override public void showErrorView(ErrorEntity errorEntity) { }
    }
}
