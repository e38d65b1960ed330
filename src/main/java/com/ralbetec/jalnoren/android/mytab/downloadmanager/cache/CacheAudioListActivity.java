/*
 * Hosts the cached-audio album list: it adds a CacheAudioListFragment with the launch extras and
 * runs the toolbar around it. The right toolbar button toggles a manage mode by posting
 * DownloadEventInfo(5, 1) or (5, 2) on the default EventBus, and DownloadStateEvent of type 5 sets
 * that button's visibility and label. refreshState shows the login prompt only when the user is
 * logged out and the button is not showing the cancel label. The activity is registered with
 * EventBus in initWidget and unregistered in onDestroy.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
 * Description：音频专辑列表类<br>
 */
@Route(path = "/mytab/cache_audio_list")
public class CacheAudioListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Prompt row; tapping it starts login through onClick.
     */
    TextView loginDesView;
    View loginLayout;
    private String albumName;
    private TextView manageView;

    @Override
    protected boolean isUseToolbar() {
        return true;
    }

    /**
     * Must run after albumName is read from the extras, because the title is set from it.
     */
    private void initToolbar() {
        TextView leftTextView = (TextView) getToolbarLeftView();
        TextView titleTextView = (TextView) getToolbarTitleView();
        manageView = (TextView) getToolbarRightView();
        if (leftTextView != null) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws nothing without bounds, so the intrinsic minimum size is
            // applied first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            leftTextView.setCompoundDrawables(drawable, null, null, null);
            leftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    finish();
                }
            });
        }
        if (titleTextView != null) {
            titleTextView.setText(albumName);
            titleTextView.setLines(1);
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            titleTextView.setPadding(DensityUtils.dp2px(60.0f), 0, DensityUtils.dp2px(60.0f), 0);
        }
        if (manageView != null) {
            manageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's label is the only record of the mode. Label "manager" posts (5,
                    // 1) and switches to "cancel". Any other label posts (5, 2) and switches back.
                    // The login prompt is then re-evaluated.
                    if (manageView.getText().toString().equals(getString(R.string.my_tab_downloadmanager_btn_manager))) {
                        EventBus.getDefault().post(new DownloadEventInfo(5, 1));
                        manageView.setText(getString(R.string.my_tab_downloadmanager_btn_cancel));
                    } else {
                        EventBus.getDefault().post(new DownloadEventInfo(5, 2));
                        manageView.setText(getString(R.string.my_tab_downloadmanager_btn_manager));
                    }
                    refreshState();
                }
            });
        }
    }

    /**
     * 刷新状态
     */
    private void refreshState() {
        // Example: logged out with the button showing "manager" keeps the prompt visible, and
        // tapping manage changes the label to "cancel", which hides it. A logged-in user never
        // sees the prompt.
        if ((manageView.getVisibility() == View.VISIBLE && manageView.getText().toString().equals(getString(R.string.my_tab_downloadmanager_btn_cancel)))
                || AccountCentre.getInstance().isLogin()) {
            loginLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳转登录
     */
    void startLogin() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.my_tab_login_des_download));
        String sourceStr = "我的缓存页";
        bundle.putString("login_from_source", sourceStr);
        // The empty adapter ignores the login result, so the prompt is updated by refreshState in
        // onResume instead.
        LoginService.getInstance().login(bundle, this, new LoginCallbackAdapter() {});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_activity_common_list;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        loginLayout = findViewById(R.id.my_tab_cl_login);
        loginDesView = (TextView) findViewById(R.id.my_tab_tv_login_des);
        bindClickListener();
        // Paired with unregister in onDestroy, so state events reach the activity for its whole
        // life.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // "音频列表" is used only when the key is absent. With no extras at all, albumName stays
            // null and the title shows empty.
            albumName = bundle.getString("album_name", "音频列表");
        }
        initToolbar();
        loginDesView.setText(getString(R.string.my_tab_login_des_download));
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // would duplicate it.
        if (savedInstanceState != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new CacheAudioListFragment();
        // The activity's own extras, possibly null, are passed on unchanged.
        fragment.setArguments(bundle);
        transaction.add(R.id.my_tab_download_fl_fragment, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.my_tab_cl_login) {
            startLogin();
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only type 5 matters. State 0 hides the button, 1 shows it as "manager" and 2 shows it as
     * "cancel". Any other state leaves it as it is but still refreshes the prompt.
     */
    @Subscribe
    public void onEventStateThread(DownloadStateEvent info) {
        // 只处理类型为 5 的事件
        if (5 != info.getType()) {
            return;
        }
        switch (info.getState()) {
            case 0:
                manageView.setVisibility(View.GONE);
                break;
            case 1:
                manageView.setVisibility(View.VISIBLE);
                manageView.setText(getString(R.string.my_tab_downloadmanager_btn_manager));
                break;
            case 2:
                manageView.setVisibility(View.VISIBLE);
                manageView.setText(getString(R.string.my_tab_downloadmanager_btn_cancel));
                break;
            default:
                break;
        }
        refreshState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches login changes made while the activity was in the background.
        refreshState();
    }

    @Override
    public void loadData() {
    }

    private void bindClickListener() {
        findViewById(R.id.my_tab_cl_login).setOnClickListener(this);
    }
}
