/*
 * Hosts the recent-play screen without a toolbar, placing a RecentFragment into the recent_fl
 * container. The launching intent's extras become the fragment's arguments. The activity has no
 * presenter and loads no data of its own.
 */
package com.ralbetec.jalnoren.android.listen.recent;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.core.service.BaseActivity;

/**
 * 听最近播放页
 */
@Route(path = "/audio/recent")
public class RecentActivity extends BaseActivity {

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recent_activity_main;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Only on a first creation, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            RecentFragment fragment = new RecentFragment();
            fragment.setArguments(getIntent().getExtras());
            ft.add(R.id.recent_fl, fragment);
            // This commit goes through even after state was saved, in which case the transaction
            // may be lost rather than throwing.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }
}
