/*
 * Hosts a fragment that lists one album's cached videos, passes the intent extras on to it, and
 * titles the toolbar with the album name. The toolbar's right button toggles edit mode by posting
 * DownloadEventInfo events of type 2, and the button's label is itself the record of the mode.
 * DownloadStateEvent events of type 2 show or hide that button. A login prompt is shown unless the
 * user is logged in or editing.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.login.LoginService;

import com.ralbetec.jalnoren.android.account.member.callback.LoginCallbackAdapter;

import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;

import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 缓存系列视频页面
 *
 */

@Route(path = "/mytab/cache_video_list")
public class CacheVideoListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the album_name extra; it stays null when the intent carries no extras.
     */
    private String albumName;

    private TextView manageButton;

    @Override
    protected boolean isUseToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_activity_common_list;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {

        loginLayout = findViewById(R.id.my_tab_cl_login);
        loginDescView = (TextView) findViewById(R.id.my_tab_tv_login_des);
        bindLoginClick();
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Falls back to the default title when the key is missing.
            albumName = bundle.getString("album_name", "视频列表");
        }

        initToolbar();

        loginDescView.setText(getString(R.string.my_tab_login_des_download));

        // On recreation the FragmentManager restores the fragment added earlier, so adding it
        // again would create a second copy.
        if (savedInstanceState != null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new CacheVideoListFragment();
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        fragmentTransaction.add(R.id.my_tab_download_fl_fragment, fragment);
        // Allows the commit after state has been saved, accepting that the add may be lost in that
        // case.
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    private void initToolbar() {
        TextView leftBtnView = (TextView) getToolbarLeftView();
        TextView titleView = (TextView) getToolbarTitleView();
        manageButton = (TextView) getToolbarRightView();

        if (null != leftBtnView) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            leftBtnView.setCompoundDrawables(drawable, null, null, null);
            leftBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    finish();
                }
            });
        }

        if (null != titleView) {
            titleView.setText(albumName);
            titleView.setLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setPadding(DensityUtils.dp2px(60.0F), 0, DensityUtils.dp2px(60.0F), 0);
        }

        if (null != manageButton) {
            manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's text is the only record of the mode. The manager label means
                    // not editing, so a tap posts state 1 and switches to the cancel label; the
                    // reverse posts state 2.
                    if (manageButton.getText().toString().equals(getString(R.string.my_tab_downloadmanager_btn_manager))) {
                        EventBus.getDefault().post(new DownloadEventInfo(2, 1));
                        manageButton.setText(getString(R.string.my_tab_downloadmanager_btn_cancel));
                    } else {
                        EventBus.getDefault().post(new DownloadEventInfo(2, 2));
                        manageButton.setText(getString(R.string.my_tab_downloadmanager_btn_manager));
                    }

                    updateLoginView();
                }
            });
        }
    }

    /**
     * 登录相关
     */
    View loginLayout;
    TextView loginDescView;

    private void bindLoginClick() {
        findViewById(R.id.my_tab_cl_login).setOnClickListener(this);
    }

    private void updateLoginView() {
        // && binds tighter than ||, so the prompt hides when the button is visible and shows the
        // cancel label, or whenever the user is logged in.
        if (manageButton.getVisibility() == View.VISIBLE && manageButton.getText().toString().equals(getString(R.string.my_tab_downloadmanager_btn_cancel)) || AccountCentre.getInstance().isLogin()) {
            loginLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    void goToLogin() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.my_tab_login_des_download));
        bundle.putString("login_from_source", "我的缓存页");
        // The callback adapter is empty; the login prompt is refreshed again in onResume.
        LoginService.getInstance().login(bundle, this, new LoginCallbackAdapter() {
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.my_tab_cl_login) {
            goToLogin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initWidget.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventStateThread(DownloadStateEvent event) {
        // Only type 2 events concern this page. State 0 hides the manage button, state 1 shows it
        // with the manager label, and state 2 shows it with the cancel label. Other states leave
        // the button as it is, but the login prompt is still refreshed.
        if (2 != event.getType()) {
            return;
        }
        switch (event.getState()) {
            case 0:
                manageButton.setVisibility(View.GONE);
                break;
            case 1:
                manageButton.setVisibility(View.VISIBLE);
                manageButton.setText(getString(R.string.my_tab_downloadmanager_btn_manager));
                break;
            case 2:
                manageButton.setVisibility(View.VISIBLE);
                manageButton.setText(getString(R.string.my_tab_downloadmanager_btn_cancel));
                break;
            default:
                break;
        }

        updateLoginView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks login again whenever the page comes back, for example after the login flow.
        updateLoginView();
    }
}
