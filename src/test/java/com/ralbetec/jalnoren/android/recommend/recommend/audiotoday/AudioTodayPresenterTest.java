package com.ralbetec.jalnoren.android.recommend.recommend.audiotoday;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.android.recommend.recommend.audiotoday.mvp.AudioTodayContract$View;
import com.ralbetec.jalnoren.android.recommend.recommend.audiotoday.mvp.AudioTodayPresenter;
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

/** The audio-today page flattens its page-engine areas into title rows and album rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioTodayPresenterTest {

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

    private static String album(String id, String title) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"fieldData\":{}}";
    }

    @Test
    public void albumAreasBecomeATitleRowAndNumberedAlbumRows() {
        CannedAnswers.answer("GetPageData", "{\"code\":\"0\",\"data\":{\"areaData\":["
                + "{\"areaID\":\"a1\",\"areaName\":\"Today\",\"moduleCode\":\"Audio_Album\",\"style\":{\"headerShow\":1,\"headerTitle\":\"Today\"},"
                + "\"data\":[" + album("11", "Bedtime") + "," + album("12", "Songs") + "]},"
                + "{\"areaID\":\"w1\",\"moduleCode\":\"Audio_WeeklyRecommend\",\"style\":{\"headerShow\":1},\"data\":[]},"
                + "{\"areaID\":\"a2\",\"areaName\":\"More\",\"moduleCode\":\"Audio_Album\",\"style\":{\"headerShow\":0},"
                + "\"data\":[" + album("21", "Stories") + "]}]}}");
        AudioTodayPresenter presenter = new AudioTodayPresenter();
        presenter.attachView(view);

        presenter.loadData(true, "audioTodayPage");
        calls.await("list");

        assertEquals(List.of("loading", "content", "list"), events);
        List<Integer> types = new ArrayList<>();
        List<Integer> albumIds = new ArrayList<>();
        List<Integer> lastTypes = new ArrayList<>();
        for (DataBean<MainFieldDataBean> bean : shown) {
            types.add(bean.getItemType());
            albumIds.add(bean.getAlbumId());
            lastTypes.add(bean.getFieldData() == null ? -1 : bean.getFieldData().getLastItemType());
        }
        assertEquals(Arrays.asList(16, 10, 10, 10), types);
        assertEquals("Today", shown.get(0).getTitle());
        assertEquals(Arrays.asList(0, 11, 12, 21), albumIds);
        assertEquals(Arrays.asList(-1, 16, 10, 10), lastTypes);
        assertEquals(2, shown.get(2).getPosition());
        assertEquals(2, shown.get(2).getFieldData().getRowSize());
        assertEquals(1, shown.get(3).getPosition());
        assertEquals("More", shown.get(3).getCurrentAreaName());
    }

    @Test
    public void areaWithoutModuleCodeIsSkippedAndTheOthersStillShow() {
        CannedAnswers.answer("GetPageData", "{\"code\":\"0\",\"data\":{\"areaData\":["
                + "{\"areaID\":\"x1\",\"areaName\":\"Other\",\"style\":{\"headerShow\":0},\"data\":[" + album("31", "Rhymes") + "]},"
                + "{\"areaID\":\"a1\",\"areaName\":\"Today\",\"moduleCode\":\"Audio_Album\",\"style\":{\"headerShow\":0},"
                + "\"data\":[" + album("11", "Bedtime") + "]}]}}");
        AudioTodayPresenter presenter = new AudioTodayPresenter();
        presenter.attachView(view);

        presenter.loadData(true, "audioTodayPageWithoutCode");
        calls.await("list");

        assertEquals(List.of("loading", "content", "list"), events);
        assertEquals(11, shown.get(shown.size() - 1).getAlbumId());
    }

    @Test
    public void unreachablePageShowsTheErrorBarAndView() {
        AudioTodayPresenter presenter = new AudioTodayPresenter();
        presenter.attachView(view);

        presenter.loadData(true, "unreachableAudioTodayPage");
        calls.await("errorView");

        assertEquals(List.of("loading", "err", "errorView"), events);
    }

    private class View implements AudioTodayContract$View {
        @Override public void showAudioList(List<DataBean<MainFieldDataBean>> list, boolean isLoadMore) {
            shown = list;
            events.add("list");
        }
        @Override public void showLoadingView() { events.add("loading"); }
        @Override public void showContentView() { events.add("content"); }
        @Override public void showEmptyView(int type) { events.add("empty"); }
        @Override public void showErrorView() { events.add("errorView"); }
        @Override public void showLoadingDialog(String msg) { }
        @Override public void hideLoadingDialog() { }
        @Override public void showErrorView(String message) { }
        @Override public void showErrorView(ErrorEntity errorEntity) { }
        @Override public void showErr(ErrorEntity e) { events.add("err"); }
    }
}
