package com.ralbetec.jalnoren.android.mytab;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.util.DisableQuickClick;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.bbmarket.util.DefaultMarketJumper;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.service.BaseActivity;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;

import me.ele.uetool.UETool;


@Route(path = "/mytab/about_us")
public class MyTabAboutUsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initWidget from the right toolbar slot in RTL layouts and from the left slot
     * otherwise.
     */
    private TextView backView;
    private TextView titleView;

    /**
     * Looked up in initWidget, but only versionView is written to here; clicks are wired by id in
     * bindEventListener, not through these fields.
     */
    ImageView logoView;
    TextView versionView;
    RelativeLayout copyrightLayout;
    RelativeLayout contactLayout;
    RelativeLayout commentLayout;
    RelativeLayout uetoolLayout;

    // logo 点击次数
    private int logoClickCount = 0;

    // Guards the web-page rows against quick repeat taps.
    private final DisableQuickClick quickClick = new DisableQuickClick();

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_fragment_about_us;
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter backs this page; its content is set in initWidget and loadData is empty.
        return null;
    }

    /**
     * Called at the end of initWidget, after backView and titleView are assigned; each block is
     * skipped when the toolbar gave no view for that slot.
     */
    private void initToolbar() {
        if (backView != null) {
            backView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.replaceable_drawable_back, 0, 0, 0);
            // Gap between the back icon and its text, in pixels.
            backView.setCompoundDrawablePadding(12);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    MyTabAboutUsActivity.this.finish();
                }
            });
        }
        if (titleView != null) titleView.setText(getString(R.string.my_tab_about_us));
    }

    @Override
    protected void bindEventListener() {
        // Every view here reports to onClick, which tells them apart by id, so a new row needs
        // both a line here and a branch there.
        findViewById(R.id.my_tab_iv_logo).setOnClickListener(this);
        findViewById(R.id.my_tab_rl_copyright).setOnClickListener(this);
        findViewById(R.id.my_tab_rl_contact).setOnClickListener(this);
        findViewById(R.id.my_tab_rl_comment).setOnClickListener(this);
        // 用户协议
        findViewById(R.id.my_tab_rl_user_protocol).setOnClickListener(this);
        // 打开 UETool
        findViewById(R.id.my_tab_rl_uetool).setOnClickListener(this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        getToolbar().setVisibility(View.VISIBLE);
        if (AppLanguageUtil.INSTANCE.isRtlLayout()) {
            backView = (TextView) getToolbarRightView();
        } else {
            backView = (TextView) getToolbarLeftView();
        }
        titleView = (TextView) getToolbarTitleView();
        logoView = (ImageView) findViewById(R.id.my_tab_iv_logo);
        versionView = (TextView) findViewById(R.id.my_tab_tv_version);
        copyrightLayout = (RelativeLayout) findViewById(R.id.my_tab_rl_copyright);
        contactLayout = (RelativeLayout) findViewById(R.id.my_tab_rl_contact);
        commentLayout = (RelativeLayout) findViewById(R.id.my_tab_rl_comment);
        uetoolLayout = (RelativeLayout) findViewById(R.id.my_tab_rl_uetool);
        String versionText = String.format(getString(R.string.my_tab_version_title), AppUtils.getAppVersionName());
        versionView.setText(versionText);
        initToolbar();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // A click from any id not listed falls through with no action.
        if (v.getId() == R.id.my_tab_iv_logo) {
            onLogoClick();
        } else if (v.getId() == R.id.my_tab_rl_copyright) {
            openCopyright();
        } else if (v.getId() == R.id.my_tab_rl_contact) {
            openContactUs();
        } else if (v.getId() == R.id.my_tab_rl_comment) {
            openPraise();
        } else if (v.getId() == R.id.my_tab_rl_user_protocol) {
            openUserProtocol();
        } else if (v.getId() == R.id.my_tab_rl_uetool) {
            openUeTool();
        }
    }

    /**
     * Increments logoClickCount and calls BBDeveloper.getInstance(); the returned instance is not
     * kept here.
     */
    void onLogoClick() {
        logoClickCount++;
        BBDeveloper.getInstance();
    }

    /**
     * Unlike the web rows, this runs with no quick-click guard and no network check, and opens the
     * store listing for this app's own package name.
     */
    void openPraise() {
        SharjahUtils.reportFamilyCenterClick("关于我们页-鼓励下我们");
        DefaultMarketJumper.jumpByPackageName(mActivity, mActivity.getPackageName());
    }

    void openContactUs() {
        // The shared guard ends the tap first when check() refuses it; after that, a missing
        // connection shows a short toast and returns before the event is reported or the browser
        // opened.
        if (!quickClick.check()) return;
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
            return;
        }

        SharjahUtils.reportFamilyCenterClick("关于我们页-联系我们");
        // The path is appended to the account host with no separator, so the host string has to
        // end where the path can begin.
        String url = BBAccountCenter.getInstance().getHost() + "Account/Aboutus";
        BBBrowserManager.open(url, getString(R.string.my_tab_contact_us));
    }

    void openCopyright() {
        if (!quickClick.check()) return;
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
            return;
        }

        SharjahUtils.reportFamilyCenterClick("关于我们页-版权声明");
        String url = BBAccountCenter.getInstance().getHost() + "Account/CopyRight";
        BBBrowserManager.open(url, getString(R.string.my_tab_copyright));
    }

    void openUserProtocol() {
        if (!quickClick.check()) return;
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
            return;
        }

        SharjahUtils.reportFamilyCenterClick("关于我们页-用户协议");
        // Same flow again, with the user agreement path and title.
        String url = BBAccountCenter.getInstance().getHost() + "Account/AgreementInfo";
        BBBrowserManager.open(url, getString(R.string.my_tab_user_protocol));
    }

    // 打开 UETool
    private void openUeTool() {
        // Any exception from showing the menu is printed and caught here, so it does not leave the
        // click handler.
        try {
            UETool.showUETMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
