/*
 * Shows a full-screen watch-time reminder with its own audio, and unlocks on a long press of the
 * unlock view. Unlocking resets the stored watch time to 0, stops the audio and closes the screen,
 * opening MainActivity first when the "type" extra is 0. When "type" is 1, onKeyDown returns false
 * for every key without reaching the base class. Otherwise back must be pressed twice within two
 * seconds to leave without unlocking. Audio is stopped on every exit path and in onDestroy.
 */
package com.ralbetec.jalnoren.android.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.game.adapter.video.Mp3Util;
import com.ralbetec.android.modulebase.library.util.StatusBarUtil;
import com.ralbetec.android.util.RomUtils;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

@Route(path = "/main/watchTime")
public class WatchTimeVerticalActivity extends BaseActivity implements View.OnLongClickListener {
    RelativeLayout playerLayout;
    TextView unlockView;
    /**
     * From the "type" extra, default 0; 0 makes unlock open MainActivity, 1 switches off key
     * handling in onKeyDown.
     */
    private int launchType;

    @Override
    public void loadData() {
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initToolbar(Bundle bundle) {
        super.initToolbar(bundle);
        this.mToolbar.setVisibility(View.GONE);
    }

    @Override
    protected void initWidget(Bundle bundle) {
        this.playerLayout = (RelativeLayout) findViewById(R.id.main_rl_video_player_watch_time);
        this.unlockView = (TextView) findViewById(R.id.main_tv_video_player_watch_time_unlock);
        bindUnlockListener();
        // Read before any key or long-click callback, since both onKeyDown and unlock branch on
        // it.
        this.launchType = getIntent().getIntExtra("type", 0);
        Mp3Util.playMp3(this.mActivity, Mp3Util.Mp3.WATCH_TIME_DEFAULT);
    }

    @Override
    protected void onDestroy() {
        Mp3Util.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (1 == this.launchType) {
            return false;
        }
        // Only a first back press counts; held-key repeats fall through to the base class.
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            exitBy2Click();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_watch_time;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Fullscreen must be set on the window before the content view is created; the status bar
        // is black except on Huawei ROMs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (!RomUtils.isHuawei()) {
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_black));
        }
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * hint.
     */
    private long lastBackClickTime = 0;

    /**
     * Example: a press at t=5000 stores 5000 and shows the toast; a second one at 6800 is 1800 ms
     * later and exits, while one at 7200 is 2200 ms later and starts a new window.
     */
    private void exitBy2Click() {
        if (System.currentTimeMillis() - this.lastBackClickTime > 2000) {
            ToastUtil.showShortToast(this, getString(R.string.main_double_click_exit));
            this.lastBackClickTime = System.currentTimeMillis();
        } else {
            UmengAssistHelper.eventPot("c013", "unlock_fail", "退出应用");
            Mp3Util.destroy();
            finish();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.main_tv_video_player_watch_time_unlock) {
            return unlock();
        }
        return false;
    }

    boolean unlock() {
        // Resetting the stored watch time to 0 is what clears the reminder; returning false
        // reports the long click as not consumed.
        SettingHelper.getInstance().setWatchTime(0);
        Mp3Util.destroy();
        if (this.launchType == 0) {
            startActivity(new Intent(this.mActivity, MainActivity.class));
        }
        finish();
        return false;
    }

    private void bindUnlockListener() {
        findViewById(R.id.main_tv_video_player_watch_time_unlock).setOnLongClickListener(this);
    }
}
