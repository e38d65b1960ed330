package com.ralbetec.jalnoren.base.pageengine.more.areainfo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.audioalbum.AudioAlbumPresenter;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A "more" page loads its area page by page: items are numbered across pages, and an empty page
 * ends the paging.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AreaInfoMorePresenterTest {

    private static final String TWO = "{\"code\":\"0\",\"data\":{\"data\":["
            + "{\"id\":\"31\",\"dataCode\":\"Audio_Album\",\"title\":\"A\"},"
            + "{\"id\":\"32\",\"dataCode\":\"Audio_Album\",\"title\":\"B\"}]}}";
    private static final String NONE = "{\"code\":\"0\",\"data\":{\"data\":[]}}";

    /** Held here: the presenter keeps its view only weakly. */
    private final View view = new View();
    private final Calls calls = new Calls();
    private final List<String> events = calls.events;
    private List<DataBean<MainFieldDataBean>> shown;

    @Test
    public void pagesOnUntilAnEmptyPage() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        CannedAnswers.install();
        AudioAlbumPresenter presenter = new AudioAlbumPresenter();
        presenter.attachView(view);

        CannedAnswers.answer("GetAreaInfoData", TWO);
        presenter.requestAreaInfo("p1", "a1", null, 0, true);
        calls.await("data:0:true");
        assertEquals(List.of("loading", "content", "data:0:true"), events);
        assertEquals(2, shown.get(1).getPosition());
        assertEquals(32, shown.get(1).getAlbumId());

        presenter.requestAreaInfo("p1", "a1", null, 1, false);
        calls.await("data:1:true");
        assertEquals(11, shown.get(0).getPosition());

        CannedAnswers.answer("GetAreaInfoData", NONE);
        presenter.requestAreaInfo("p1", "a1", null, 2, false);
        calls.await("data:2:false");
        assertEquals(0, shown.size());
    }

    private class View implements AreaInfoView {
        @Override public void showData(List<DataBean<MainFieldDataBean>> data, int pageIndex, boolean hasMore) {
            shown = data;
            events.add("data:" + pageIndex + ":" + hasMore);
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
