/*
 * Routed fragment that shows a web page in an embedded browser fragment, using the URL and title
 * passed in its arguments. initView reads "title" and "url" and sets the toolbar title. It then
 * adjusts the shared browser style (loading animation, more-menu button) and places a new-window
 * browser fragment, keyed by the URL, in the child container. When the page becomes visible,
 * onVisible passes that on to the embedded WebViewFragment if the container holds one.
 */
package com.ralbetec.jalnoren.android.mytab;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.browser.BrowserConfig;
import com.ralbetec.android.browser.business.WebViewFragment;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;

import com.ralbetec.android.base.util.L;

import com.ralbetec.android.util.ToolbarUtil;

@Route(path = "/mytab/web_view_ad")
public class WebViewAdFragment<P extends IPresenter<V>, V extends IBaseView> extends BaseFragment<P, V> {

    // 链接
    protected String url = "";

    // 标题
    protected String title = "";

    TextView titleView;

    RelativeLayout toolbarLayout;

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_fragment_webview_ad;
    }

    @Override
    public void loadData() {
    }

    @Override
    protected P initPresenter() {
        return null;
    }

    /**
     * 通用Toolbar设置
     */
    private void setupToolbar() {
        // Called after initView has read the arguments, so the title shown is the one passed in;
        // the title is set only when the view was found.
        ToolbarUtil.setToolbar(mActivity, toolbarLayout);
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.common_main_toolbar_tv_title);
        toolbarLayout = view.findViewById(R.id.setting_web_rl_toolbar);
        Bundle bundle = getArguments();
        // Without arguments, url and title stay empty strings, and the browser fragment is created
        // with an empty key.
        if (bundle != null) {
            title = bundle.getString("title", "");
            url = bundle.getString("url", "");
            L.debug(TAG, "URL: " + url + "\nTitle: " + title);
        }

        setupToolbar();

        // The style is adjusted and set before the browser fragment is created below.
        BrowserCustomStyleBean browserCustomStyleBean = BrowserConfig.getInstance().getBrowserCustomStyleBean();
        browserCustomStyleBean.setLoadingImgDrawable(R.drawable.replaceable_anim_loading);//设置加载动画
        browserCustomStyleBean.setShowMoreMenuBtn(true);//设置显示“更多”按钮（展开菜单）
        BBBrowserManager.setBrowserCustomStyle(browserCustomStyleBean);
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        String key = url;
        transaction.replace(R.id.setting_fl_fragment, BBBrowserManager.getBrowserFragmentNewWindow(key, false, title));
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved, at the
        // cost of losing this transaction on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 页面显示时通知内嵌的WebViewFragment可见
     */
    @Override
    protected void onVisible() {
        // Only a WebViewFragment in the container gets setUserVisibleHint(true); anything else
        // there is left as it is.
        super.onVisible();
        // 手动通知
        if (getChildFragmentManager().findFragmentById(R.id.setting_fl_fragment) instanceof WebViewFragment) {
            ((WebViewFragment) getChildFragmentManager().findFragmentById(R.id.setting_fl_fragment)).setUserVisibleHint(true);
        }
    }
}
