package com.ralbetec.jalnoren.android.recommend.top;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.column.ColumnAgeBean;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.ralbetec.jalnoren.base.column.see.ColumnContract$View;
import com.ralbetec.jalnoren.base.column.see.ColumnPresenter;
import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The recommend tab host loads its column list through the weak-net request and shows it, or its error page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColumnPresenterTest {

    /** Held here: the presenter keeps its view only weakly. */
    private final View view = new View();
    private final Calls calls = new Calls();
    private final List<String> events = calls.events;
    private List<ColumnBean> shown;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        CannedAnswers.install();
        // The column list has one cache key: an earlier answer would stand in for a failed request.
        CacheClient.getInstance().clear();
    }

    @Test
    public void columnListIsShownWithItsTabTypes() {
        CannedAnswers.answer("GetColumnInfoList", "{\"code\":\"0\",\"data\":{\"dataList\":{\"columnInfoList\":["
                + "{\"columnID\":\"c1\",\"columnName\":\"Picks\",\"columnActionCode\":\"Index\"},"
                + "{\"columnID\":\"c2\",\"columnName\":\"Songs\",\"showType\":2,\"activelIco\":\"\"}]}}}");
        ColumnPresenter presenter = new ColumnPresenter();
        presenter.attachView(view);

        presenter.loadColumnList(true);
        calls.await("columns");

        assertEquals(List.of("loading", "content", "columns"), events);
        assertEquals("c1", shown.get(0).getColumnID());
        assertEquals(true, shown.get(0).isRecommendPage());
        assertEquals(2, shown.get(1).getShowType());
    }

    @Test
    public void unreachableColumnListShowsTheErrorPage() {
        ColumnPresenter presenter = new ColumnPresenter();
        presenter.attachView(view);

        presenter.loadColumnList(true);
        calls.await("errorView");

        assertEquals(List.of("loading", "errorView"), events);
    }

    private class View implements ColumnContract$View {
        @Override public void showColumns(List<ColumnBean> columns, List<ColumnAgeBean> ageBeans, boolean isFromCache) {
            shown = columns;
            events.add("columns");
        }
        @Override public void showLoadingView() { events.add("loading"); }
        @Override public void showContentView() { events.add("content"); }
        @Override public void showEmptyView(int type) { events.add("empty"); }
        @Override public void showErrorView() { events.add("errorView"); }
        @Override public void showErrorView(String message) { events.add("errorView"); }
        @Override public void showErrorView(ErrorEntity errorEntity) { events.add("errorView"); }
        @Override public void showLoadingDialog(String msg) { }
        @Override public void hideLoadingDialog() { }
        @Override public void showErr(ErrorEntity e) { events.add("err"); }
    }
}
