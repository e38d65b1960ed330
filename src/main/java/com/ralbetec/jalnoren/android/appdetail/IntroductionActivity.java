/*
 * Shows an app's HTML introduction on its own screen. `initWidget` reads the app name and the HTML
 * from the intent extras that `AppDetailFragment.openIntroduction` writes. It then sets up the
 * toolbar's back button and title, and renders the HTML with a separate path for older API levels.
 * The activity has no presenter, and `finish` logs a back event after closing.
 */
package com.ralbetec.jalnoren.android.appdetail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.base.skin.AppSkinApi;
import com.ralbetec.jalnoren.core.ui.BaseActivity;

/**
 * 应用详情详细介绍
 */
public class IntroductionActivity extends BaseActivity {
    /*============================== 组件 ==============================*/
    /**
     * toolbar标题
     */
    private TextView titleView;
    /**
     * 详情介绍内容
     */
    TextView introText;
    /**
     * toolbar左侧按钮
     */
    private TextView leftView;
    /**
     * toolbar右侧按钮
     */
    private TextView rightView;

    /*============================== 数据 ==============================*/
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 详情介绍
     */
    private String introHtml;

    /*============================== 逻辑代码 ==============================*/
    @Override
    protected int getLayoutId() {
        return R.layout.appdetail_activity_introduction;
    }

    /**
     * 初始化P层
     *
     * @return P
     */
    @Override
    protected IPresenter initPresenter() {
        // No presenter is created; everything the screen needs is handled in this class.
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        introText = findViewById(R.id.appdetail_tv_introduction);
        // When the extras are missing, both fields stay null; the title then shows no text and the
        // body is left unset.
        if (getIntent() != null) {
            Intent intent = getIntent();
            appName = intent.getStringExtra("bundle_key_introduction_app_name");
            introHtml = intent.getStringExtra("bundle_key_introduction_detail");
        }
        //初始化toolbar
        setupToolbar();

        // Null or empty HTML leaves the text view as the layout defines it.
        if (!TextUtils.isEmpty(introHtml)) {
            // API 24 and above parse the HTML in compact mode; older levels first rewrite
            // paragraph tags into line breaks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                introText.setText(Html.fromHtml(introHtml, Html.FROM_HTML_MODE_COMPACT));
            } else {
                // For example, `<p><br/></p>` becomes `<br/>`, and `<p>Hi</p>` becomes `Hi<br/>`.
                // The empty-paragraph replacement must come first: stripping `<p>` before it would
                // turn `<p><br/></p>` into `<br/><br/>`.
                String html = introHtml.replaceAll("<p[\\s]*><br/></p>", "<br/>").replaceAll("<p[\\s]*>", "").replace("</p>", "<br/>");
                introText.setText(Html.fromHtml(html));
            }
        }

    }

    /**
     * 初始化toolbar
     */
    private void setupToolbar() {
        // Each toolbar view is checked for null before use, so a missing view is simply skipped.
        getToolbar().setVisibility(View.VISIBLE);
        leftView = (TextView) getToolbarLeftView();
        titleView = (TextView) getToolbarTitleView();
        rightView = (TextView) getToolbarRightView();
        Drawable drawable;
        if (leftView != null) {
            drawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // `setCompoundDrawables` draws using the drawable's own bounds, so they are set to its
            // minimum size first; without bounds the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            leftView.setCompoundDrawablePadding(12);
            leftView.setCompoundDrawables(drawable, null, null, null);
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (titleView != null) {
            // The brown title colour is applied only when the skin is ready; otherwise the default
            // colour stays.
            if(AppSkinApi.INSTANCE.getSkinReady()){
                titleView.setTextColor(Color.parseColor("#5F3323"));
            }
            titleView.setText(appName);
        }
    }

    /**
     * 埋点代码
     */
    @Override
    public void finish() {
        // Both the toolbar back button and any other `finish` call log this event after the base
        // `finish`.
        super.finish();
        UmengAssistHelper.eventPot("应用详情页点击", "详细介绍-返回");
    }

    @Override
    public void loadData() {

    }
}
