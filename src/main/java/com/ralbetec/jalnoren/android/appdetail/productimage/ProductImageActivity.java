/*
 * Full-screen host for the product image viewer, reached by the route "/appdetail/productimage".
 * It hides the toolbar, passes its intent extras to a ProductImageFragment as arguments, and logs
 * an analytics event when the back key is pressed.
 */
package com.ralbetec.jalnoren.android.appdetail.productimage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.android.appdetail.R;
import com.ralbetec.jalnoren.core.ui.BaseActivity;

/**
 * Description：ProductImageActivity
 */
@Route(path = "/appdetail/productimage")
public class ProductImageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.appdetail_activity_product_image;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; the fragment does the work.
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the fragment itself, so adding one again
        // would stack a duplicate.
        if (savedInstanceState != null) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ProductImageFragment fragment = new ProductImageFragment();
        fragment.setArguments(getIntent().getExtras());
        ft.add(R.id.appdetail_fl_fragment, fragment);
        // Allows the commit even after state is saved, accepting that this transaction may be
        // lost.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event is logged and the key still goes to the superclass, so back navigation
            // proceeds.
            UmengAssistHelper
                    .eventPot("应用详情页点击", "应用介绍图片-返回");
        }
        return super.onKeyDown(keyCode, event);
    }
}
