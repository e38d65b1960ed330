package com.ralbetec.jalnoren.android.recommend.recommend;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The legacy recommend page loads its first page through the weak-net request and shows typed rows, or its error page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendPresenterTest {

    /** Held here: the presenter keeps its view only weakly. */
    private final View view = new View();
    private final Calls calls = new Calls();
    private final List<String> events = calls.events;
    private List<DataBean<MainFieldDataBean>> shown;
    private boolean shownHasAreas;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        CannedAnswers.install();
        // The first page has one cache key: an earlier answer would stand in for a failed request.
        CacheClient.getInstance().clear();
    }

    @Test
    public void firstPageBecomesTitleAndAlbumRows() {
        CannedAnswers.answer("GetRecommendPage", "{\"code\":\"0\",\"data\":{\"pageID\":\"p1\",\"fieldData\":{\"dataVerID\":\"v7\"},"
                + "\"areaData\":[{\"areaID\":\"a1\",\"areaName\":\"Picks\",\"moduleCode\":\"Media_Album\","
                + "\"style\":{\"headerShow\":1,\"headerTitle\":\"Picks\"},"
                + "\"data\":[{\"id\":\"11\",\"title\":\"Bedtime\",\"dataCode\":\"Media_Album\",\"fieldData\":{}}]}]}}");
        RecommendPresenter presenter = new RecommendPresenter();
        presenter.attachView(view);

        presenter.loadData(true, 0, true);
        calls.await("data");

        assertEquals(List.of("loading", "content", "data"), events);
        List<Integer> types = new ArrayList<>();
        for (DataBean<MainFieldDataBean> bean : shown) {
            types.add(bean.getItemType());
        }
        assertEquals(List.of(16, 2), types);
        assertEquals("Bedtime", shown.get(1).getTitle());
        assertEquals(true, shownHasAreas);
    }

    @Test
    public void unreachablePageShowsTheErrorBarAndPage() {
        RecommendPresenter presenter = new RecommendPresenter();
        presenter.attachView(view);

        presenter.loadData(true, 0, true);
        calls.await("errorView");

        assertEquals(List.of("loading", "err", "errorView"), events);
    }

    private class View implements RecommendContract$View {
        @Override public void showData(List<DataBean<MainFieldDataBean>> data, int tab, boolean hasAreas, boolean isCached) {
            shown = data;
            shownHasAreas = hasAreas;
            events.add("data");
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
