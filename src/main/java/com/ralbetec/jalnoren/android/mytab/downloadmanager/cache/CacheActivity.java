/*
 * Routed activity that hosts a CacheFragment in its layout container and passes the launching
 * intent's extras to the fragment as its arguments.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.service.BaseActivity;

@Route( path = "/mytab/cache")
public class CacheActivity extends BaseActivity {
    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected void initWidget( Bundle savedInstanceState) {
        // After recreation the fragment manager restores the fragment on its own, so adding one
        // here would stack a duplicate.
        if (savedInstanceState != null) return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        CacheFragment fragment = new CacheFragment();     //实例化fragment
        fragment.setArguments(getIntent().getExtras());
        fragmentTransaction.add(R.id.my_tab_fl_fragment, fragment);
        // Commits even after state has been saved, accepting that this add could be lost on
        // restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_activity_main;
    }

    @Override
    public void loadData() {

    }
}
