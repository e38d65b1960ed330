/*
 * Hosts the download screen by adding one DownloadFragment to the my_tab_fl_fragment container,
 * passing the launching intent's extras on as the fragment's arguments.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.service.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Routed as /mytab/download. It has no presenter and no toolbar; it hosts a single
 * DownloadFragment.
 */
@Route(path = "/mytab/download")
public class DownloadActivity extends BaseActivity {

    int tabCount = 3;
    private List<Fragment> fragments = new ArrayList<>();
    private int pageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_activity_main;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // When the activity is recreated from saved state, the fragment manager has already
        // restored the fragment in the container, so adding another here would stack a second
        // DownloadFragment on top of it.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.my_tab_fl_fragment) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        DownloadFragment fragment = new DownloadFragment();
        fragment.setArguments(getIntent().getExtras());
        fragmentTransaction.add(R.id.my_tab_fl_fragment, fragment);
        // This commits even if the activity's state has already been saved, instead of throwing;
        // such a transaction can be lost if the activity is later restored from that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void loadData() {

    }
}
