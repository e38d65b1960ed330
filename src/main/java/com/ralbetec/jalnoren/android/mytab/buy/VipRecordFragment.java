/*
 * Shows the membership purchase records inside an embedded browser page. Loading starts eagerly:
 * the base loading view appears, and loadOrderPage then branches on network, login and the
 * configured order URL. With a URL, a browser fragment replaces the container. A missing URL or a
 * config failure shows a toast and the local record layout instead, and going offline starts a
 * timer that switches to the error view. The fragment registers with its parent MyBuyFragment for
 * visibility changes and passes visibility on to the embedded WebViewFragment.
 */
package com.ralbetec.jalnoren.android.mytab.buy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.browser.business.WebViewFragment;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;

import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;

/**
 * 会员记录
 */

public class VipRecordFragment extends BaseVisibilityFragment {

    private LinearLayout recordLayout;
    private FrameLayout stateContainer;
    private ConstraintLayout.LayoutParams containerParams;
    /**
     * Same view id that setLoadingLayoutId returns. It is hidden once the browser fragment is
     * placed and whenever this page becomes visible.
     */
    private View stateView;


    /**
     * Created in initView, started only on the offline branch, and cancelled in onDestroyView.
     */
    private CountDownTimer timer;


    private void hideStateView() {
        if (stateView != null)
            stateView.setVisibility(View.GONE);
    }

    private void showRecordLayout() {
        if (recordLayout != null)
            recordLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_fragment_video_record;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int setLoadingLayoutId() {
        return R.id.my_tab_fl_vip_record_state_view;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // Looks up views through the rootView field, not the root parameter.
        stateView = rootView.findViewById(R.id.my_tab_fl_vip_record_state_view);

        recordLayout = rootView.findViewById(R.id.my_tab_ll_vip_record);
        stateContainer = rootView.findViewById(R.id.my_tab_fl_vip_record);
        containerParams = (ConstraintLayout.LayoutParams) stateContainer.getLayoutParams();

        ((MyBuyFragment) getParentFragment()).addOnVisibilityChangedListener(this);

        //无网络时用于切换到错误页
        createTimer();
    }

    @Override
    protected boolean isLazyLoad() {
        // Returning false opts out of lazy loading, so loadData runs without waiting for this page
        // to be shown.
        return false;
    }

    @Override
    public void loadData() {
        // The loading view goes up first and stays until the browser, the record layout or the
        // error view takes over.
        showBaseLoading();
        loadOrderPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null)
            timer.cancel();
    }

    @SuppressLint("MissingPermission")
    void loadOrderPage() {
        if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
            ToastUtil.showShortToast(BaseApplication.getContext(), getResources().getString(R.string.common_no_net));
            // The timer is created in initView, so this branch requires initView to have already
            // run.
            timer.start();
            return;
        }
        if (!AccountCentre.getInstance().isLogin()) {
            // When logged out, this routes with an empty order_url and returns without touching
            // the loading view.
            ModuleRouter.getInstance().build("/account/order")
                    .withString("order_url", "")
                    .navigation();
            return;
        }
        try {
            // Any exception from reading the config is caught below and falls back the same way as
            // an empty URL.
            String orderUrl = GlobalConfigDataProvider.getInstance().getVipConfig().getOrderUrl();
            if (TextUtils.isEmpty(orderUrl)) {
                ToastUtil.showShortToast(mActivity, "未发现订单地址");
                showRecordLayout();
            } else {
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.my_tab_fl_vip_record, BBBrowserManager.getBrowserFragment(orderUrl, false))
                        .commitAllowingStateLoss();
                hideStateView();
            }
        } catch (Exception e) {
            ToastUtil.showShortToast(mActivity, "未发现订单地址");
            e.printStackTrace();
            showRecordLayout();
        }
    }

    private void showBaseLoading() {
        super.showLoadingView();
    }

    private void showBaseError() {
        super.showErrorView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Only a WebViewFragment in the container receives the visible hint.
        if (getChildFragmentManager().findFragmentById(R.id.my_tab_fl_vip_record) instanceof WebViewFragment) {
            getChildFragmentManager().findFragmentById(R.id.my_tab_fl_vip_record).setUserVisibleHint(true);
        }
        hideStateView();
    }

    private void createTimer() {
        // Runs for 2000 ms with 10 ms ticks. The first tick shows the error view and cancels the
        // timer, but only once mStateView exists; until then it retries every 10 ms, about 200
        // times at most.
        timer = new CountDownTimer(2000L, 10L) {
            @Override
            public void onTick(long l) {
                if (mStateView != null) {
                    showBaseError();
                    timer.cancel();
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }
}
