/*
 * Hosts the downloaded-audio list for one album and shows a login prompt above it. It reads
 * album_name from the intent extras for the toolbar title and, on first creation only, adds a
 * DownloadAudioListFragment that receives the same extras. The toolbar's right button toggles
 * between manage and cancel and posts DownloadEventInfo type 11 with state 1 or 2.
 * DownloadStateEvent type 11 posts set that button's visibility and label. The login prompt is
 * hidden whenever the button shows cancel or the user is logged in. It is rechecked after each
 * button change, each state event and each resume.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.login.LoginService;

import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;

import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralbetec.jalnoren.android.account.member.callback.LoginCallbackAdapter;

@Route(path = "/mytab/download_audio_list")
public class DownloadAudioListActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Stays null when the intent has no extras.
     */
    private String albumName;
    View loginContainer;
    TextView loginDescView;
    TextView toolbarRightView;

    @Override
    protected boolean isUseToolbar() {
        return true;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    private void initToolbar() {
        TextView toolbarLeftView = (TextView) getToolbarLeftView();
        TextView toolbarTitleView = (TextView) getToolbarTitleView();
        toolbarRightView = (TextView) getToolbarRightView();
        if (toolbarLeftView != null) {
            Drawable drawableLeft = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // to its minimum size first.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            toolbarLeftView.setCompoundDrawables(drawableLeft, null, null, null);
            toolbarLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    finish();
                }
            });
        }
        if (toolbarTitleView != null) {
            toolbarTitleView.setText(albumName);
            toolbarTitleView.setLines(1);
            toolbarTitleView.setEllipsize(TextUtils.TruncateAt.END);
            // The title is kept to one line with an end ellipsis, with 60dp of padding on each
            // side.
            toolbarTitleView.setPadding(DensityUtils.dp2px(60), 0, DensityUtils.dp2px(60), 0);
        }


        if (toolbarRightView != null) {
            toolbarRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current label decides the direction: the manage label posts state 1 and
                    // switches to cancel, and any other label posts state 2 and switches to
                    // manage. The check compares against the string resource, so the label must be
                    // exactly one of those two strings.
                    String mng = toolbarRightView.getText().toString();
                    if (mng.equals(getString(R.string.my_tab_downloadmanager_btn_manager))) {
                        EventBus.getDefault().post(new DownloadEventInfo(11, 1));
                        toolbarRightView.setText(getString(R.string.my_tab_downloadmanager_btn_cancel));
                    } else {
                        EventBus.getDefault().post(new DownloadEventInfo(11, 2));
                        toolbarRightView.setText(getString(R.string.my_tab_downloadmanager_btn_manager));
                    }
                    // Runs after the label changes, since the prompt's visibility depends on the
                    // new text.
                    DownloadAudioListActivity.this.updateLoginVisibility();
                }
            });
        }
    }

    private void updateLoginVisibility() {
        // Hidden when the right button is visible and reads cancel, or when the user is logged in;
        // shown otherwise. For example, logged out with the manage label showing leaves the prompt
        // visible.
        if ((toolbarRightView.getVisibility() == View.VISIBLE && toolbarRightView.getText().toString().equals(getString(R.string.my_tab_downloadmanager_btn_cancel))) || AccountCentre.getInstance().isLogin()) {
            loginContainer.setVisibility(View.GONE);
        } else {
            loginContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the prompt text and a source tag to the login service. The callback adapter overrides
     * nothing.
     */
    void onLoginClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.my_tab_login_des_download));
        bundle.putString("login_from_source", "我的下载页");
        LoginService.getInstance().startLogin(bundle, DownloadAudioListActivity.this, new LoginCallbackAdapter() {});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_activity_common_list;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        loginContainer = findViewById(R.id.my_tab_cl_login);
        loginDescView = (TextView) findViewById(R.id.my_tab_tv_login_des);
        bindLoginClick();
        // Registered here and unregistered in onDestroy, so the subscriber lives exactly as long
        // as the activity.
        EventBus.getDefault().register(this);
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            // The default title applies only when extras exist but lack the key.
            albumName = arguments.getString("album_name", "音频列表");
        }
        // Runs after albumName is read so the title gets the album name.
        initToolbar();

        loginDescView.setText(getString(R.string.my_tab_login_des_download));

        // On recreation the fragment manager restores the fragment that was added before, so
        // adding it again would stack a second copy.
        if (savedInstanceState != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DownloadAudioListFragment fragment = new DownloadAudioListFragment();
        fragment.setArguments(arguments);
        transaction.add(R.id.my_tab_download_fl_fragment, fragment);
        // Allows the commit even if state has already been saved, so it does not throw in that
        // case.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.my_tab_cl_login) {
            onLoginClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventStateThread(DownloadStateEvent eventInfo) {
        // Only type 11 is handled: state 1 shows manage, 0 hides the button, and 2 shows cancel.
        // Unknown states leave the button unchanged but still recheck login. Other types return
        // before the login check.
        switch (eventInfo.getType()) {
            case 11:
                switch (eventInfo.getState()) {
                    case 1:
                        toolbarRightView.setVisibility(View.VISIBLE);
                        toolbarRightView.setText(getString(R.string.my_tab_downloadmanager_btn_manager));
                        break;

                    case 0:
                        toolbarRightView.setVisibility(View.GONE);
                        break;

                    case 2:
                        toolbarRightView.setVisibility(View.VISIBLE);
                        toolbarRightView.setText(getString(R.string.my_tab_downloadmanager_btn_cancel));
                        break;

                    default:
                        break;
                }
                break;

            default:
                return;
        }

        updateLoginVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks on every resume, for example after coming back from the login screen.
        updateLoginVisibility();
    }

    private void bindLoginClick() {
        findViewById(R.id.my_tab_cl_login).setOnClickListener(this);
    }
}
