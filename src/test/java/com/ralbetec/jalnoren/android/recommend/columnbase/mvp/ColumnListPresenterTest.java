package com.ralbetec.jalnoren.android.recommend.columnbase.mvp;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainStyleFieldDataBean;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A column list loads page 0 on refresh, the next page on load-more, and asks again for the same
 * page after a failed load-more; only a failed refresh shows the error page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColumnListPresenterTest {

    /** Held here: the presenter keeps its view only weakly. */
    private final View view = new View();

    private static final String PAGE = "{\"code\":\"0\",\"data\":{\"pageID\":\"p1\",\"areaData\":["
            + "{\"areaID\":\"a1\",\"moduleCode\":\"Media_Album\",\"data\":["
            + "{\"id\":\"7\",\"dataCode\":\"Media_Album\",\"title\":\"Seven\"},"
            + "{\"id\":\"8\",\"dataCode\":\"Media_Album\",\"title\":\"Eight\"}]}]}}";

    private final Calls calls = new Calls();
    private final List<String> events = calls.events;
    private List<? extends DataBean<MainFieldDataBean>> shown;
    private ColumnListPresenter presenter;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        CannedAnswers.install();
        presenter = new ColumnListPresenter(areas -> {
            List<DataBean<MainFieldDataBean>> rows = new ArrayList<>();
            for (AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean> area : areas) {
                rows.addAll(area.getData());
            }
            return rows;
        });
        presenter.attachView(view);
    }

    @Test
    public void loadMoreAsksForTheNextPageAndRetriesItAfterAFailure() {
        CannedAnswers.answer("GetPageData", PAGE);
        presenter.loadData(true, false, "c1");
        calls.await("data:0");
        assertEquals(List.of("loading", "content", "data:0"), events);
        assertEquals("p1", shown.get(1).getPageId());
        assertEquals("a1", shown.get(1).getAreaId());
        assertEquals(8, shown.get(1).getAlbumId());

        CannedAnswers.answer("GetPageData", null);
        events.clear();
        presenter.loadData(false, false, "c1");
        calls.await("err");
        assertEquals(List.of("err"), events);

        CannedAnswers.answer("GetPageData", PAGE);
        presenter.loadData(false, false, "c1");
        calls.await("data:1");

        events.clear();
        presenter.loadData(false, false, "c1");
        calls.await("data:2");
    }

    @Test
    public void failedRefreshShowsTheErrorPage() {
        presenter.loadData(true, false, "c2");
        calls.await("errorView");
        assertEquals(List.of("loading", "err", "errorView"), events);
    }

    private class View implements ColumnListContract.View {
        @Override public boolean isPreload() { return false; }
        @Override public ColumnBean getColumnBeanFormView() { return null; }
        @Override public void showData(List<? extends DataBean<MainFieldDataBean>> dataList, int page, boolean hasList) {
            shown = dataList;
            events.add("data:" + page);
        }
        @Override public void showLoadingView() { events.add("loading"); }
        @Override public void showContentView() { events.add("content"); }
        @Override public void showErr(ErrorEntity e) { events.add("err"); }
        @Override public void showErrorView(String message) { events.add("errorView"); }
        @Override public void showErrorView() { events.add("errorView"); }
        @Override public void showErrorView(ErrorEntity errorEntity) { events.add("errorView"); }
        @Override public void showEmptyView(int type) { }
        @Override public void showLoadingDialog(String msg) { }
        @Override public void hideLoadingDialog() { }
    }
}
