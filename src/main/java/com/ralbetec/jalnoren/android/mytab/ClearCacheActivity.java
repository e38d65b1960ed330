/*
 * Hosts the cache-clearing fragment under a visible toolbar with a back button and title; it has
 * no presenter and an empty loadData, so the clearing work all happens in ClearCacheFragment.
 */
package com.ralbetec.jalnoren.android.mytab;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.BaseActivity;

import com.ralbetec.android.util.ToolbarUtil;

/**
 *
 * 我的页面-清除缓存<br>
 */
public class ClearCacheActivity extends BaseActivity {
    private TextView backButton;
    private TextView titleView;

    /**
     *
     * 配置导航栏<br>
     */
    private void initToolbar() {
        ToolbarUtil.setToolbar(this, mToolbar);
        // The left toolbar view may be absent, so it is styled only when present; the icon gets
        // explicit bounds because setCompoundDrawables draws using the drawable's own bounds.
        if (backButton != null) {
            Drawable backIcon = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            backIcon.setBounds(0, 0, backIcon.getMinimumWidth(), backIcon.getMinimumHeight());
            backButton.setCompoundDrawables(backIcon, null, null, null);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            backButton.setVisibility(View.VISIBLE);
        }

        if (titleView != null) {
            titleView.setText("清除缓存");
            titleView.setVisibility(View.VISIBLE);

            // The title is bold when this boolean resource is true and normal otherwise.
            if(BaseApplication.getContext().getResources().
                    getBoolean(R.bool.replaceable_bool_head_title_style_bold)){
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else{
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_activity_main;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // The toolbar is shown and its views fetched before initToolbar styles them.
        getToolbar().setVisibility(View.VISIBLE);
        backButton = (TextView) getToolbarLeftView();
        titleView = (TextView) getToolbarTitleView();
        initToolbar();

        // After a restore the fragment manager re-creates the fragment it held, so adding another
        // would stack two copies.
        if (savedInstanceState != null) return;
        ClearCacheFragment fragment = new ClearCacheFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.my_tab_fl_fragment, fragment).commit();
    }

    @Override
    public void loadData() {

    }
}
