package com.ralbetec.jalnoren.android.mytab.buy;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.buy.base.BaseBuyFragment;
import com.ralbetec.jalnoren.android.mytab.buy.base.BaseContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** My orders: two pages (purchases, membership); a purchase list asks for one page at a time, and a page that arrived or failed lets the next request through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuyListPagingTest {

    public static class PageRecorder extends BaseBuyFragment<BaseContract.Presenter, BaseContract.View> {
        final List<Integer> pages = new ArrayList<>();

        @Override
        protected BaseContract.Presenter initPresenter() {
            return null;
        }

        @Override
        protected void fetchPage(int cursor, boolean needRefresh) {
            pages.add(cursor);
        }

        void nextPage(int cursor) {
            load(cursor, false, true);
        }
    }

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void ordersShowTwoPagesAndAPageLoadsOnlyAfterTheLastOneEnded() {
        MyBuyActivity activity = Robolectric.buildActivity(MyBuyActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pages = activity.findViewById(R.id.my_tab_vp_buy);
        assertEquals(2, pages.getAdapter().getCount());

        PageRecorder list = new PageRecorder();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.my_tab_fl_fragment, list).commitNow();
        assertEquals(List.of(0), list.pages);

        list.nextPage(1);
        assertEquals("a request while one is under way is dropped", List.of(0), list.pages);

        list.showErrorView();
        list.nextPage(1);
        assertEquals(List.of(0, 1), list.pages);
    }

    @Test
    public void aPageThatArrivedLetsTheNextOneLoad() {
        MyBuyActivity activity = Robolectric.buildActivity(MyBuyActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        PageRecorder list = new PageRecorder();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.my_tab_fl_fragment, list).commitNow();

        list.showContentView();
        list.nextPage(1);
        assertEquals(List.of(0, 1), list.pages);
    }

    @Test
    public void aRebuiltScreenKeepsOneOrdersPage() {
        MyBuyActivity activity = Robolectric.buildActivity(MyBuyActivity.class).setup().recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyBuyFragment).count());
    }
}
