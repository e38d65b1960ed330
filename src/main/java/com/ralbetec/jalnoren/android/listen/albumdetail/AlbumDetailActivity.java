/*
 * Hosts the audio album detail fragment and manages its entry, back-key and lifecycle behaviour.
 * initWidget marks the album detail as showing in AppStateManager, and onDestroy clears that mark.
 * On a fresh start initWidget adds the fragment with either the launching extras or parameters
 * parsed from a deep-link URI. The link source saved from the URI later decides how the back key
 * is handled. onResume and onStop post ActiveChangedEvent only when the active state actually
 * changes.
 */
package com.ralbetec.jalnoren.android.listen.albumdetail;

import audioutil.AudioUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.jalnoren.android.AppStateManager;
import com.ralbetec.jalnoren.android.AudioAnalytics;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.BaseActivity;

import deeplink.DeepLinkHelper;


import com.ralbetec.android.analysis.helper.UmengAssistHelper;

import com.ralbetec.jalnoren.android.audio.service.AudioPlayHelper;

import org.greenrobot.eventbus.EventBus;

import event.ActiveChangedEvent;

/****************************
 * class desc   :音频专辑详情主界面
 ****************************/
@Route(path = "/audio/albumdetail")
public class AlbumDetailActivity extends BaseActivity {
    /**
     * Set only when initWidget creates the fragment; after a recreation from saved state it stays
     * null, so onNewIntent does not reload.
     */
    private AlbumDetailFragment albumDetailFragment;
    /**
     * Starts false, so the first onResume posts an active event.
     */
    public boolean isActive;
    /**
     * Stays null unless the activity was opened with a data URI.
     */
    private String linkSource;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        AppStateManager.getInstance().setAlbumDetailShowing(true);
        // On recreation the fragment manager restores the earlier fragment, so no second fragment
        // is added.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            albumDetailFragment = new AlbumDetailFragment();
            if (getIntent().getData() == null) {
                albumDetailFragment.setArguments(getIntent().getExtras());
            } else {
                // Only album_id and link_source are taken from the parsed URI; a missing album_id
                // reads as 0 from the bundle.
                Bundle bundle = DeepLinkHelper.parseParams(getIntent().getData());
                DeepLinkHelper.reset();
                Bundle newBundle = new Bundle();
                int albumID = bundle.getInt("album_id");
                newBundle.putInt("album_id", albumID);
                newBundle.putString("from_tag", bundle.getString("link_source"));
                // Carries over the analytics params that DeepLinkPreloadTransitActivity put under
                // audio_analyse.
                if (getIntent().getExtras() != null) {
                    newBundle.putSerializable("audio_analyse", getIntent().getExtras().getSerializable("audio_analyse"));
                }

                linkSource = bundle.getString("link_source");
                // The event value joins album id and source, e.g. album 42 from source x gives
                // 42_x.
                UmengAssistHelper.eventPot(getString(R.string.audio_analyse_key_deeplink),
                        getString(R.string.audio_analyse_value_deeplink_audio_album),
                        albumID + "_" + linkSource);

                albumDetailFragment.setArguments(newBundle);
            }
            fragmentTransaction.add(R.id.albumdetail_fl, albumDetailFragment);
            // commitAllowingStateLoss does not throw if the state was already saved, at the risk
            // of losing this transaction.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.albumdetail_activity_main;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes report the same return event unless AudioUtils says to skip
        // recording.
        if (requestCode == 100) {
            if (!AudioUtils.shouldSkipRecord()) {
                AudioAnalytics.reportAlbumDetailEvent("返回音频详情页");
            }
        } else if (requestCode == 101) {
            if (!AudioUtils.shouldSkipRecord()) {
                AudioAnalytics.reportAlbumDetailEvent("返回音频详情页");
            }
        }
    }

    @Override
    protected void onDestroy() {
        AppStateManager.getInstance().setAlbumDetailShowing(false);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is consumed here. The external-source handling and the playback
                // stop each depend on linkSource, then the activity finishes and true is returned.
                if (DeepLinkHelper.isExternalSource(linkSource)) {
                    DeepLinkHelper.handleExternalBack();
                }
                if (DeepLinkHelper.isReturnToSource(linkSource)) {
                    AudioPlayHelper.stopPlay(BaseApplication.getContext());
                }
                finish();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads only when the activity's intent has a non-empty page extra and the fragment
        // field is set.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("page")) && albumDetailFragment != null) {
            albumDetailFragment.loadArguments(getIntent().getExtras());
        }
    }

    @Override
    public void onResume() {
        if (!isActive) {
            isActive = true;
            EventBus.getDefault().post(new ActiveChangedEvent(isActive));
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Moving to another screen inside the app keeps isActive true; it turns false only when
        // the app is no longer in the foreground.
        if (!AppUtils.isAppOnForeground(this)) {
            isActive = false;
            EventBus.getDefault().post(new ActiveChangedEvent(isActive));
        }
        super.onStop();
    }
}
