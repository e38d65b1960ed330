/*
 * Hosts the play-history screen: a ViewPager over one VideoRecordVideoFragment, which gets the
 * launch extras plus a flag marking this activity as its host, and a toolbar with back, title and
 * a manage toggle. The activity registers on the EventBus in initWidget and unregisters in
 * onDestroy. A DownloadStateEvent sets the manage button's visibility, icon and tag and stores the
 * event type. Tapping manage posts a DownloadEventInfo with that type and 1 to enter or 2 to leave
 * manage mode, flipping tag and icon; the tag string, not the icon, decides which branch a tap
 * takes.
 */
package com.ralbetec.jalnoren.android.mytab.videorecord;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;

import java.util.ArrayList;
import java.util.List;

import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import navigation.ArgumentBundleUtils;

/**
 * 功能： 视频播放历史 . <br/>
 */
@Route(path = "/mytab/record")
public class VideoRecordActivity
        extends BaseActivity<IPresenter<IBaseView>, IBaseView> {
    ViewPager viewPager;
    int pageLimit = 3;
    private SectionsPagerAdapter pagerAdapter;
    /**
     * Pages served by SectionsPagerAdapter; initWidget adds one fragment.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private String[] tabTitles;
    /**
     * True when the activity is being recreated from saved state.
     */
    private boolean savedStateRestored;
    private TextView backButton;
    private TextView manageButton;
    private TextView titleView;
    /**
     * Boolean argument key set to true on the hosted fragment.
     */
    public static final String KEY_BELONG_ACTIVITY = "KEY_BELONG_ACTIVITY";
    /**
     * Starts at 12 and is replaced by the page type from each DownloadStateEvent. It is sent along
     * with every DownloadEventInfo.
     */
    private int recordCount = 12;

    /**
     * Picks my_tab_offline_manage when manageMode is true and the unselect drawable otherwise,
     * sized 20dp square, with 16dp padding on every side but the right. setCompoundDrawables draws
     * nothing without bounds, hence the setBounds call; the same holds for the back icon below.
     */
    private void updateManageButton(boolean manageMode) {
        int iconSize = DensityUtils.dp2px(20f);
        int padding = DensityUtils.dp2px(16f);
        Drawable drawableRight = ContextCompat.getDrawable(this,
                manageMode ? R.drawable.my_tab_offline_manage : R.drawable.my_tab_offline_manage_unselect);
        drawableRight.setBounds(0, 0, iconSize, iconSize);
        manageButton.setPadding(padding, padding, 0, padding);
        manageButton.setCompoundDrawables(drawableRight, null, null, null);
    }

    private void initToolbar() {
        // Swap the toolbar sides for right-to-left layouts
        if (AppLanguageUtil.INSTANCE.isRtlLayout()) {
            backButton = (TextView) getToolbarRightView();
            manageButton = (TextView) getToolbarLeftView();
        } else {
            backButton = (TextView) getToolbarLeftView();
            manageButton = (TextView) getToolbarRightView();
        }

        titleView = (TextView) getToolbarTitleView();
        // Toolbar views may be missing, so each one is null-checked before use.
        if (backButton != null) {
            Drawable drawableLeft = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            backButton.setCompoundDrawables(drawableLeft, null, null, null);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    finish();
                }
            });
        }
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            titleView.setText(getString(R.string.my_tab_record_record_title));
        }
        if (manageButton != null) {
            // The icon starts in manage mode but the tag is unset, so until a DownloadStateEvent
            // sets it, a click takes the cancel branch.
            updateManageButton(true);
            manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    // Tag equal to the manager string means enter manage mode (action 1) and
                    // switch the tag to cancel; anything else, an unset tag included, means leave
                    // (action 2) and switch the tag back to manager.
                    if (getString(R.string.my_tab_record_btn_manager).equals(manageButton.getTag())) {
                        EventBus.getDefault().post(new DownloadEventInfo(recordCount, 1));
                        updateManageButton(false);
                        manageButton.setTag(getString(R.string.my_tab_record_btn_cancel));
                        EventReporter.INSTANCE.submitDownloadPageEvent("点击管理", "", "", "", "好看页");
                    } else {
                        EventBus.getDefault().post(new DownloadEventInfo(recordCount, 2));
                        manageButton.setTag(getString(R.string.my_tab_record_btn_manager));
                        updateManageButton(true);
                        EventReporter.INSTANCE.submitDownloadPageEvent("点击管理-取消", "", "", "", "好看页");
                    }
                    refreshContent();
                }
            });
        }
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.my_tab_record_vp_video_audio);
        registerEventBus();
        initToolbar();
        Fragment fragment = new VideoRecordVideoFragment();
        // getExtras() may be null. The KEY_BELONG_ACTIVITY flag is set only if arguments exist
        // after applyArguments.
        fragment.setArguments(getIntent().getExtras());
        ArgumentBundleUtils.applyArguments(fragment, getIntent().getExtras());
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            // Adds the flag to the Bundle from getArguments and sets it back on the fragment.
            arguments.putBoolean(KEY_BELONG_ACTIVITY, true);
            fragment.setArguments(arguments);
        }

        fragments.add(fragment);
        tabTitles = getResources().getStringArray(R.array.my_tab_record_tab);
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        savedStateRestored = savedInstanceState != null;
        if (savedStateRestored) {
            // On recreation instantiateItem at position 0 lets the adapter look up the fragment
            // the FragmentManager restored under the pager's tag, and adds the one from getItem
            // only if none exists.
            pagerAdapter.instantiateItem(viewPager, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initWidget, so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventStateThread(DownloadStateEvent event) {
        // State 0 hides the manage button, 1 shows it with the manage-mode icon and manager tag, 2
        // shows it with the unselect icon and cancel tag; any other value leaves the button
        // unchanged but still stores the type.
        switch (event.getState()) {
            case 0: {
                manageButton.setVisibility(View.GONE);
                break;
            }
            case 1: {
                manageButton.setVisibility(View.VISIBLE);
                updateManageButton(true);
                manageButton.setTag(getString(R.string.my_tab_record_btn_manager));
                break;
            }
            case 2: {
                manageButton.setVisibility(View.VISIBLE);
                updateManageButton(false);
                manageButton.setTag(getString(R.string.my_tab_record_btn_cancel));
                break;
            }
        }
        recordCount = event.getType();
        refreshContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshContent();
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void refreshContent() {
    }

    /**
     * The count follows tabTitles, and both getItem and getPageTitle return null instead of
     * throwing for positions past their array.
     */
    public class SectionsPagerAdapter
            extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position >= fragments.size()) {
                return null;
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position < tabTitles.length) {
                return tabTitles[position];
            }
            return null;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_record_activity;
    }

    /**
     * The back and manage buttons live in the toolbar, which the core base hides by default.
     */
    @Override
    protected boolean isUseToolbar() {
        return true;
    }

    @Override
    protected IPresenter<IBaseView> initPresenter() {
        return null;
    }
}
