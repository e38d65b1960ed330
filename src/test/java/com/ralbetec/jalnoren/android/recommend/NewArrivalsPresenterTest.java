package com.ralbetec.jalnoren.android.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.android.recommend.newarrivals.NewArrivalsPresenter;
import com.ralbetec.jalnoren.android.recommend.newarrivals.NewArrivalsViewContract;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The new-arrivals list is sorted newest first and split into this week, last week and earlier. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewArrivalsPresenterTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private static DataBean<MainFieldDataBean> item(long publicDate, String markTag) {
        DataBean<MainFieldDataBean> bean = new DataBean<>();
        bean.setPublicDate(publicDate);
        bean.setMarkTag(markTag);
        bean.setFieldData(new MainFieldDataBean());
        return bean;
    }

    private static long thisMonday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        int back = c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 6 : c.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
        c.add(Calendar.DATE, -back);
        return c.getTimeInMillis();
    }

    @Test
    public void sortPutsNewestFirst() {
        DataBean<MainFieldDataBean> a = item(100, null), b = item(300, null), c = item(200, null), d = item(300, null);
        ArrayList<DataBean<MainFieldDataBean>> list = new ArrayList<>(Arrays.asList(a, b, c, d));

        NewArrivalsPresenter.sortByPublicDate(list);

        assertEquals(Arrays.asList(300L, 300L, 200L, 100L),
                Arrays.asList(list.get(0).getPublicDate(), list.get(1).getPublicDate(),
                        list.get(2).getPublicDate(), list.get(3).getPublicDate()));
        assertSame(a, list.get(3));
    }

    @Test
    public void groupsByWeekWithHeadersAndMarksTheLastItemOfEachSection() throws Exception {
        long monday = thisMonday();
        DataBean<MainFieldDataBean> thisWeek = item(monday + 1000, "新上架");
        DataBean<MainFieldDataBean> lastWeek1 = item(monday - 2 * DAY, "热播");
        DataBean<MainFieldDataBean> lastWeek2 = item(monday - 3 * DAY, null);
        DataBean<MainFieldDataBean> older = item(monday - 20 * DAY, "推荐");
        ArrayList<DataBean<MainFieldDataBean>> list = new ArrayList<>(Arrays.asList(thisWeek, lastWeek1, lastWeek2, older));
        RecordingView view = new RecordingView();
        NewArrivalsPresenter presenter = new NewArrivalsPresenter();
        presenter.attachView(view);

        Method group = NewArrivalsPresenter.class.getDeclaredMethod("groupByPublishDate", ArrayList.class, boolean.class);
        group.setAccessible(true);
        group.invoke(presenter, list, true);

        List<DataBean<MainFieldDataBean>> shown = view.shown;
        assertEquals(7, shown.size());
        assertEquals(Arrays.asList(1, 0, 2, 0, 0, 3, 0), Arrays.asList(shown.get(0).getItemType(), shown.get(1).getItemType(),
                shown.get(2).getItemType(), shown.get(3).getItemType(), shown.get(4).getItemType(),
                shown.get(5).getItemType(), shown.get(6).getItemType()));
        assertSame(thisWeek, shown.get(1));
        assertSame(older, shown.get(6));
        assertTrue(thisWeek.isMore());
        assertEquals(1, thisWeek.getPosition());
        assertFalse(lastWeek1.isMore());
        assertTrue(lastWeek2.isMore());
        assertEquals(4, lastWeek2.getPosition());
        assertEquals("1", thisWeek.getFieldData().getAlbumMark());
        assertEquals("2", lastWeek1.getFieldData().getAlbumMark());
        assertEquals("3", older.getFieldData().getAlbumMark());
        assertTrue(view.showLoading);
    }

    private static class RecordingView implements NewArrivalsViewContract {
        List<DataBean<MainFieldDataBean>> shown;
        boolean showLoading;

        @Override public void showNewArrivals(List<DataBean<MainFieldDataBean>> list, boolean showLoading) {
            this.shown = list;
            this.showLoading = showLoading;
        }
        @Override public void showLoadingDialog(String msg) { }
        @Override public void hideLoadingDialog() { }
        @Override public void showLoadingView() { }
        @Override public void showErrorView(String message) { }
        @Override public void showErrorView() { }
        @Override public void showErrorView(ErrorEntity errorEntity) { }
        @Override public void showEmptyView(int type) { }
        @Override public void showContentView() { }
        @Override public void showErr(ErrorEntity e) { }
    }
}
