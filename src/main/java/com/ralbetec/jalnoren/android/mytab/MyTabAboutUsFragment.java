package com.ralbetec.jalnoren.android.mytab;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.DisableQuickClick;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.mytab.helper.FeedbackHelper;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.bbmarket.util.DefaultMarketJumper;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.widget.dialog.CommonDialog;
import com.ralbetec.jalnoren.core.widget.dialog.DialogClickListener;

public class MyTabAboutUsFragment extends BaseFragment implements View.OnClickListener {
    TextView versionText;
    private int logoClickCount = 0;
    private final DisableQuickClick quickClick = new DisableQuickClick();

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_fragment_about_us;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(View container, Bundle savedInstanceState) {
        ImageView logoImage = (ImageView) container.findViewById(R.id.my_tab_iv_logo);
        versionText = (TextView) container.findViewById(R.id.my_tab_tv_version);
        RelativeLayout copyRightLayout = (RelativeLayout) container.findViewById(R.id.my_tab_rl_copyright);
        RelativeLayout contactLayout = (RelativeLayout) container.findViewById(R.id.my_tab_rl_contact);
        RelativeLayout commentLayout = (RelativeLayout) container.findViewById(R.id.my_tab_rl_comment);
        RelativeLayout joinLayout = (RelativeLayout) container.findViewById(R.id.my_tab_rl_join_us);

        // bindClickListeners also covers the user-protocol row, which initView does not look up
        // itself.
        bindClickListeners(container);

        // The version title resource is a format pattern, filled here with the value from
        // AppUtils.getAppVersionName().
        versionText.setText(String.format(getString(R.string.my_tab_version_title), AppUtils.getAppVersionName()));
    }

    @Override
    public void loadData() {

    }

    /**
     * Taps are matched by view id, and an id with no matching branch is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_tab_iv_logo) {
            onLogoClicked();

        } else if (v.getId() == R.id.my_tab_rl_copyright) {
            openCopyright();

        } else if (v.getId() == R.id.my_tab_rl_contact) {
            openContactUs();

        } else if (v.getId() == R.id.my_tab_rl_comment) {
            openRateUs();

        } else if (v.getId() == R.id.my_tab_rl_join_us) {
            showJoinUsDialog();

        } else if (v.getId() == R.id.my_tab_rl_user_protocol) {
            openUserProtocol();

        }
    }


    void onLogoClicked() {
        logoClickCount++;
        BBDeveloper.getInstance();
    }

    /**
     * DisableQuickClick drops a quick repeat tap. When offline, a toast is shown, and neither the event
     * is logged nor the page opened. The path is appended directly to the account web base URL
     * with no separator added.
     */
    void openContactUs() {
        if (!quickClick.check()) {
            return;
        }

        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));

        } else {
            SharjahUtils.reportFamilyCenterClick("关于我们页-联系我们");
            BBBrowserManager.open(BBAccountCenter.getInstance().getHost() + "Account/Aboutus", getString(R.string.my_tab_contact_us));

        }
    }

    /**
     * Follows the same pattern as openContactUs: a guarded tap, a toast when offline, and
     * otherwise an event log and the host plus the AgreementInfo path.
     */
    void openUserProtocol() {
        if (!quickClick.check()) {
            return;
        }

        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));

        } else {
            SharjahUtils.reportFamilyCenterClick("关于我们页-用户协议");
            BBBrowserManager.open(BBAccountCenter.getInstance().getHost() + "Account/AgreementInfo", getString(R.string.my_tab_user_protocol));

        }
    }

    void openCopyright() {
        if (!quickClick.check()) {
            return;
        }

        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));

        } else {
            SharjahUtils.reportFamilyCenterClick("关于我们页-版权声明");
            BBBrowserManager.open(BBAccountCenter.getInstance().getHost() + "Account/CopyRight", getString(R.string.my_tab_copyright));

        }
    }

    /**
     * Unlike the web rows, this has no tap guard or network check. It reports the event and opens
     * the market page for this app's own package name.
     */
    void openRateUs() {
        SharjahUtils.reportFamilyCenterClick("关于我们页-鼓励下我们");
        DefaultMarketJumper.jumpByPackageName(mActivity, mActivity.getPackageName());
    }

    /**
     * The network is checked before the dialog is shown, not when it is confirmed. There is no
     * fast-click guard, and the event has its own name.
     */
    void showJoinUsDialog() {
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
        } else {
            SharjahUtils.reportFamilyCenterClick("加入用户大本营");

            // The tip resource is a format pattern that receives the app-name string.
            String content = String.format(getString(R.string.my_tab_join_us_tip),
                    mActivity.getString(R.string.replaceable_string_app_name));
            CommonDialog confirmDialog = new CommonDialog(mActivity,
                    getString(R.string.common_cancel),
                    getString(R.string.common_confirm),
                    content,
                    new DialogClickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDismiss(boolean clicked) {

                        }

                        // Only confirm does anything. The cancel and dismiss callbacks are empty,
                        // so closing the dialog any other way leaves things unchanged.
                        @Override
                        public void onConfirm() {
                            // 加入用户运营
                            FeedbackHelper.joinUserGroup(mActivity);
                        }
                    },
                    true, true, false, false, 0.8f);
            confirmDialog.show();

        }
    }

    private void bindClickListeners(View container) {
        container.findViewById(R.id.my_tab_iv_logo).setOnClickListener(this);
        container.findViewById(R.id.my_tab_rl_copyright).setOnClickListener(this);
        container.findViewById(R.id.my_tab_rl_contact).setOnClickListener(this);
        container.findViewById(R.id.my_tab_rl_comment).setOnClickListener(this);
        container.findViewById(R.id.my_tab_rl_join_us).setOnClickListener(this);
        container.findViewById(R.id.my_tab_rl_user_protocol).setOnClickListener(this);
    }
}
