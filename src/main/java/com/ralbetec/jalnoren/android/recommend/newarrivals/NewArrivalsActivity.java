/*
 * Hosts one NewArrivalsFragment under a toolbar. It reads the page, dataCode and collectID extras
 * from the launching intent, forwards them unchanged as fragment arguments, and adds the fragment
 * to song_fl_fragment only on a first creation. The toolbar gets a back button that plays a click
 * sound and finishes the screen, plus a title whose weight comes from a boolean resource. No
 * presenter is created and loadData does nothing, so all fetching happens in the fragment.
 */
package com.ralbetec.jalnoren.android.recommend.newarrivals;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.base.utils.SoundMp3Const;
import com.ralbetec.jalnoren.base.utils.SoundUtil;

/**
 * 最新上架
 */
@Route(path = "/song/newarrivals")
public class NewArrivalsActivity extends BaseActivity {
    private TextView backView;
    private TextView titleView;

    private String dataCode;
    private String collectId;
    private String page;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        getToolbar().setVisibility(View.VISIBLE);
        backView = (TextView) getToolbarLeftView();
        titleView = (TextView) getToolbarTitleView();
        initToolbar();
        page = getIntent().getStringExtra("page");
        dataCode = getIntent().getStringExtra("dataCode");
        // The extra key is "collectID" with this exact casing, and the fragment reads the same key
        // from its arguments.
        collectId = getIntent().getStringExtra("collectID");

        // On recreation the fragment manager restores the earlier fragment along with its
        // arguments, so adding another one here would stack a second copy.
        if (savedInstanceState != null) return;
        Fragment fragment_new_arrivals = new NewArrivalsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page",page);
        bundle.putString("dataCode", dataCode);
        bundle.putString("collectID", collectId);
        fragment_new_arrivals.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.song_fl_fragment, fragment_new_arrivals).commit();
    }

    //初始化标题栏
    private void initToolbar() {
        if (backView != null) {
            Drawable drawableLeft = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            backView.setCompoundDrawables(drawableLeft, null, null, null);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundUtil.INSTANCE.play2(SoundMp3Const.CLICK_003);
                    finish();
                }
            });
            backView.setVisibility(View.VISIBLE);
        }
        if (titleView != null) {
            titleView.setText("最新上架");
            titleView.setVisibility(View.VISIBLE);
            if (BaseApplication.getContext().getResources().getBoolean(R.bool.replaceable_bool_head_title_style_bold)) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

        }
    }

    @Override
    protected IPresenter initPresenter() {

        // No presenter is needed because this screen only hosts the fragment, which creates its
        // own presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.song_activity_main;
    }

    @Override
    public void loadData() {

    }
}
