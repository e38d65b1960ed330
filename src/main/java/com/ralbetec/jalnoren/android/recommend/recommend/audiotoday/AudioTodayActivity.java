/*
 * Hosts AudioTodayFragment in the audio_today_fl container and hands it the launching intent's
 * extras as its arguments. The activity has no toolbar, no presenter and an empty loadData, so all
 * loading happens in the fragment.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.audiotoday;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.core.service.BaseActivity;

@Route(path = "/recommend/audiotoday")
public class AudioTodayActivity extends BaseActivity {
    private AudioTodayFragment fragment;
    private String studyPageId;
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        fragment = new AudioTodayFragment();
        if(getIntent().getExtras()!=null) {
            studyPageId = getIntent().getExtras().getString("bundle_key_study_page_id");
        }
        // The whole extras bundle, null included, becomes the fragment's arguments, so the
        // fragment reads the study page id and topic name itself.
        fragment.setArguments(getIntent().getExtras());
        beginTransaction.add(R.id.audio_today_fl, fragment);
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs only if initWidget has already created a fragment; that fragment's presenter is
        // then destroyed through releasePresenter once saved state is restored.
        if (fragment != null) {
            fragment.releasePresenter();
        }
    }

    @Override
    public void loadData() {}

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_activity_audio_today;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
