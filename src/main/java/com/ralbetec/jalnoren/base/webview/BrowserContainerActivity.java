/*
 * Hosts a web page fragment in a screen that gets its URL, optional title and exit target as
 * intent extras. readIntentExtras fills the fields and setupBrowser chooses a fragment and toolbar
 * state from them. Both run again in onNewIntent, so a reused instance shows the new page. finish
 * is overridden to open the exit page by class name after closing.
 */
package com.ralbetec.jalnoren.base.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.browser.business.WebViewFragment;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.base.R;

import com.ralbetec.android.base.util.L;

import mm.ToolbarHelper;

import r9.BrowserView;

import zj.WebFragmentFactory;

/**
 * 浏览器
 */
@Route(path = "/browser/common")
public class BrowserContainerActivity extends FixKeyboardWebViewActivity implements BrowserView {

    private String exitPage;
    private String browserUrl;
    private String browserTitle;

    private View backView;
    private TextView titleView;
    private ViewGroup toolbar;

    /**
     * Missing keys read as empty strings; without any extras the fields keep their earlier values,
     * which are null on first creation.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            exitPage = extras.getString("SpecifyExitPage", "");
            browserUrl = extras.getString("BrowserUrl", "");
            browserTitle = extras.getString("BrowserTitle", "");
        }
    }

    private void setupBrowser() {
        if (TextUtils.isEmpty(browserUrl)) {
            L.log("BrowserContainerActivity-> 链接地址为空，关闭页面");
            finish();
        }
        // With no title, the toolbar is hidden and the factory fragment is used; with a title, the
        // toolbar shows it and the manager's fragment is used.
        if (TextUtils.isEmpty(browserTitle)) {
            toolbar.setVisibility(View.GONE);
            webFragment = WebFragmentFactory.createFragment(browserUrl);
        } else {
            ToolbarHelper.show(toolbar);
            webFragment = BBBrowserManager.getBrowserFragment(browserUrl);
            titleView.setText(browserTitle);
        }
        if (webFragment instanceof WebViewFragment) {
            // Replace removes any earlier page from the container after a new intent, and the
            // state-loss commit lets it run even after state was saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_web_container, webFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Both the back button and the empty-URL case call this, so either one opens the exit page
        // when one was given.
        if (!TextUtils.isEmpty(this.exitPage)) {
            Intent intent = new Intent();
            intent.setClassName(mActivity, this.exitPage);
            startActivity(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes readIntentExtras read its extras instead of the launch
        // ones.
        setIntent(intent);
        readIntentExtras();
        setupBrowser();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser_container;
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        readIntentExtras();
        this.backView = findViewById(R.id.iv_back);
        this.titleView = findViewById(R.id.tv_title);
        // Views must be found before setupBrowser, which writes to the toolbar and the title view.
        this.toolbar = findViewById(R.id.fl_toolbar);
        setupBrowser();
    }

    @Override
    public void loadData() {

    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void bindEventListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

}
