package com.ralbetec.jalnoren.android.recommend.newarrivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.account.personalcenter.Calls;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The new-arrivals list is sorted newest first and split into this week, last week and earlier. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewArrivalsPresenterTest {

    /** Held here: the presenter keeps its view only weakly. */
    private final View view = new View();

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Calls calls = new Calls();
    private final List<String> events = calls.events;
    private List<DataBean<MainFieldDataBean>> shown;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        CannedAnswers.install();
    }

    private static DataBean<MainFieldDataBean> item(long publicDate) {
        DataBean<MainFieldDataBean> bean = new DataBean<>();
        bean.setPublicDate(publicDate);
        return bean;
    }

    private static long thisMonday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int back = c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 6 : c.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
        c.add(Calendar.DATE, -back);
        return c.getTimeInMillis();
    }

    private static String row(String id, long publicDate, String markTag) {
        return "{\"id\":\"" + id + "\",\"publicDate\":" + publicDate + ",\"markTag\":\"" + markTag + "\",\"fieldData\":{}}";
    }

    @Test
    public void sortPutsNewestFirst() {
        DataBean<MainFieldDataBean> a = item(100), b = item(300), c = item(200), d = item(300);
        ArrayList<DataBean<MainFieldDataBean>> list = new ArrayList<>(Arrays.asList(a, b, c, d));

        NewArrivalsPresenter.sortByPublicDate(list);

        assertEquals(Arrays.asList(300L, 300L, 200L, 100L), Arrays.asList(list.get(0).getPublicDate(),
                list.get(1).getPublicDate(), list.get(2).getPublicDate(), list.get(3).getPublicDate()));
        assertSame(a, list.get(3));
    }

    @Test
    public void collectIsGroupedByWeekWithHeadersAndSectionEnds() {
        long monday = thisMonday();
        CannedAnswers.answer("GetCollectData", "{\"code\":\"0\",\"data\":{\"data\":["
                + row("older", monday - 20 * DAY, "推荐") + ","
                + row("last2", monday - 3 * DAY, "") + ","
                + row("now", monday + 1000, "新上架") + ","
                + row("last1", monday - 2 * DAY, "热播") + "]}}");
        NewArrivalsPresenter presenter = new NewArrivalsPresenter();
        presenter.attachView(view);

        presenter.requestData("c1", true);
        calls.await("list");

        assertEquals(List.of("loading", "content", "list"), events);
        List<String> ids = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        for (DataBean<MainFieldDataBean> bean : shown) {
            ids.add(bean.getId());
            types.add(bean.getItemType());
        }
        assertEquals(Arrays.asList(null, "now", null, "last1", "last2", null, "older"), ids);
        assertEquals(Arrays.asList(1, 0, 2, 0, 0, 3, 0), types);
        assertTrue(shown.get(1).isMore());
        assertEquals(1, shown.get(1).getPosition());
        assertFalse(shown.get(3).isMore());
        assertTrue(shown.get(4).isMore());
        assertEquals(4, shown.get(4).getPosition());
        assertEquals("1", shown.get(1).getFieldData().getAlbumMark());
        assertEquals("2", shown.get(3).getFieldData().getAlbumMark());
        assertEquals("3", shown.get(6).getFieldData().getAlbumMark());
    }

    @Test
    public void itemsPublishedAtMondayMidnightStartTheirWeek() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(thisMonday());
        long monday = c.getTimeInMillis();
        c.add(Calendar.DATE, -7);
        long lastMonday = c.getTimeInMillis();
        CannedAnswers.answer("GetCollectData", "{\"code\":\"0\",\"data\":{\"data\":["
                + row("now", monday, "") + ","
                + row("last", lastMonday, "") + "]}}");
        NewArrivalsPresenter presenter = new NewArrivalsPresenter();
        presenter.attachView(view);

        presenter.requestData("c3", true);
        calls.await("list");

        List<String> ids = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        for (DataBean<MainFieldDataBean> bean : shown) {
            ids.add(bean.getId());
            types.add(bean.getItemType());
        }
        assertEquals(Arrays.asList(null, "now", null, "last"), ids);
        assertEquals(Arrays.asList(1, 0, 2, 0), types);
    }

    @Test
    public void emptyCollectShowsTheEmptyView() {
        CannedAnswers.answer("GetCollectData", "{\"code\":\"0\",\"data\":{\"data\":[]}}");
        NewArrivalsPresenter presenter = new NewArrivalsPresenter();
        presenter.attachView(view);

        presenter.requestData("c2", true);
        calls.await("empty");

        assertEquals(List.of("loading", "content", "empty"), events);
    }

    private class View implements NewArrivalsViewContract {
        @Override public void showNewArrivals(List<DataBean<MainFieldDataBean>> list, boolean showLoading) {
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
        @Override public void showErr(ErrorEntity e) { }
    }
}
