package com.ralbetec.android.mvp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A lazily loading page that is added straight to its screen, not through a pager, loads its data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentTest {

    public static class Page extends BaseFragment<IPresenter<IBaseView>, IBaseView> {
        int loads;

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected IPresenter<IBaseView> initPresenter() {
            return null;
        }

        @Override
        protected void unDataBinding() {
        }

        @Override
        protected void initDataBinding() {
        }

        @Override
        protected void initView(View itemView, Bundle savedInstanceState) {
        }

        @Override
        public void loadData() {
            loads++;
        }
    }

    @Test
    public void pageAddedOutsideAPagerLoadsItsDataOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals(1, page.loads);
    }
}
