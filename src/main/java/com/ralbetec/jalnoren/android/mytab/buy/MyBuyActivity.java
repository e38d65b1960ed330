/*
 * Hosts the orders screen. It shows the shared toolbar with a back button and a title, then places
 * one MyBuyFragment into the content container. initWidget wires up the toolbar views before
 * initToolbar reads them. A lazily created loading dialog can be shown and dismissed through two
 * public methods, and repeated calls to either are harmless.
 */
package com.ralbetec.jalnoren.android.mytab.buy;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.core.service.widget.loadingdialog.LoadingDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.buy.base.BaseContract;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.BaseActivity;

import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;

/**
 * 我的订单
 */
@Route(path = "/mytab/buy")
public class MyBuyActivity extends  BaseActivity {

    public final static int DEFAULT_STATE = 0;

    private TextView backButton;
    private TextView titleView;
    /**
     * Null until the first showLoginLoading call, which creates it; after that the same instance
     * is reused for every show and dismiss.
     */
    private LoadingDialog loginLoadingDialog;

    /**
     * Reads backButton and titleView, so it must run after initWidget assigns them. Each null
     * check skips any toolbar view the base layout does not provide.
     */
    private void initToolbar() {
        if (backButton != null) {
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to the drawable's minimum size.
            upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
            backButton.setCompoundDrawables(upArrow, null, null, null);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click sound plays before finish() closes the screen.
                    SoundEffectUtil.INSTANCE.playClickSound();
                    finish();
                }
            });
            backButton.setVisibility(View.VISIBLE);
        }
        if (titleView != null) {
            titleView.setText("我的订单");
            titleView.setVisibility(View.VISIBLE);
            // A boolean resource chooses bold or normal weight, so resource sets can change the
            // title style without any code change.
            if (BaseApplication.getContext().getResources().getBoolean(R.bool.replaceable_bool_head_title_style_bold)) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Dismisses only while the dialog is attached, so calling this before any show, or twice in a
     * row, does nothing.
     */
    public void dismissLoginLoading() {
        if (loginLoadingDialog != null && loginLoadingDialog.isAdded()) {
            loginLoadingDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_activity_main;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        getToolbar().setVisibility(View.VISIBLE);
        // These casts assume the base toolbar's left and title views are TextViews; any other view
        // type throws ClassCastException.
        backButton = (TextView) getToolbarLeftView();
        titleView = (TextView) getToolbarTitleView();

        initToolbar();

        // After recreation the fragment manager restores the fragment into this container by
        // itself, so adding another one unconditionally would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.my_tab_fl_fragment) == null) {
            MyBuyFragment myFragment = new MyBuyFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.my_tab_fl_fragment, myFragment).commit();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        return null;
    }



    /**
     * The isAdded check keeps the single DialogFragment instance from being shown a second time
     * while it is still attached.
     */
    public void showLoginLoading() {
        if (loginLoadingDialog == null) {
            loginLoadingDialog = new LoadingDialog();
        }
        if (!loginLoadingDialog.isAdded()) {
            loginLoadingDialog.show(getSupportFragmentManager(), LoadingDialog.TAG);
        }
    }

}
