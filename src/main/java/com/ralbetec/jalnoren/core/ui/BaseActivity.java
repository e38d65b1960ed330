/*
 * Base MVP activity that styles the status and navigation bars before the content view is set. It
 * pins the font scale to 1, styles the toolbar from replaceable resources, and routes the state
 * views through ModuleBaseDiffHelper. On Android 8.0 only, a translucent or floating activity has
 * its fixed orientation cleared through reflection before super.onCreate. Subclasses adjust
 * behaviour through isLightStatusBar, isUseBaseFontSetting and shouldKeepSavedState.
 * shouldKeepSavedState can drop the SavedStateRegistry entry from the outgoing bundle.
 */
package com.ralbetec.jalnoren.core.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralbetec.android.modulebase.library.util.NavigationBarUtil;
import com.ralbetec.android.modulebase.library.util.StatusBarUtil;
import com.ralbetec.android.mvp.BaseMvpActivity;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.RomUtils;
import com.ralbetec.android.util.ToolbarUtil;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.diff.BaseViewCallback;
import com.ralbetec.jalnoren.core.service.diff.ModuleBaseDiffHelper;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.widget.statusbar.StatusBarCompat;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Base
 */
public abstract class BaseActivity<P extends IPresenter<V>, V extends IBaseView> extends BaseMvpActivity<P, V> {

    /**
     * Sets the private mActivityInfo.screenOrientation to unspecified through reflection. It
     * returns false and only logs if the field is missing or cannot be accessed.
     */
    private boolean clearFixedOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the platform's internal Window styleable for this theme and asks the hidden
     * ActivityInfo.isTranslucentOrFloating. Any reflection failure yields false. The typed array
     * is recycled in finally on both paths.
     */
    private boolean isWindowTranslucent() {
        boolean result = false;
        TypedArray typedArray = null;
        try {
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);
            typedArray = obtainStyledAttributes(windowStyleable);
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            result = (boolean) method.invoke(null, typedArray);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        return result;
    }

    /**
     * 设置状态栏与导航栏的样式和颜色
     */
    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Order matters: the status bar is made translucent first, then its icon mode, then its
        // colour. The navigation bar colour is applied last, and is skipped on Huawei ROMs.
        StatusBarCompat.translucentStatusBar(this, true);
        if (isLightStatusBar()) {
            StatusBarCompat.setStatusBarLightMode(this);
        } else {
            StatusBarCompat.setStatusBarDarkMode(this);
        }
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, com.ralbetec.android.business1.compoent.classbase.R.color.replaceable_color_status_bar_bg));
        if (!RomUtils.isHuawei()) {
            NavigationBarUtil.setNavigationBarColor(this, ContextCompat.getColor(this, com.ralbetec.android.business1.compoent.classbase.R.color.replaceable_color_navigation_bar_bg));
        }
    }

    /**
     * Override with false to get dark-mode status bar icons through setStatusBarDarkMode.
     */
    public boolean isLightStatusBar() {
        return true;
    }

    public boolean isUseBaseFontSetting() {
        return true;
    }
    /**
     * Runs on every resource lookup. When enabled, any non-default fontScale is reset to 1 and
     * written back with updateConfiguration, so system font-size settings do not enlarge text. For
     * example, a user scale of 1.3 becomes 1 and 16sp renders as 16dp.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (isUseBaseFontSetting() && res!=null) {
            Configuration cfg = res.getConfiguration();
             //非默认值
            if (cfg.fontScale != 1) {
                cfg.fontScale = 1; //设置默认
                res.updateConfiguration(cfg, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    protected void initDataBinding() {

    }

    @Override
    protected void unDataBinding() {

    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        // mToolbar comes from the superclass. Its height is the common title bar size, and
        // fitsSystemWindows keeps it clear of the translucent status bar.
        mToolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(com.ralbetec.android.business1.compoent.classbase.R.dimen.common_title_bar_size)));
        mToolbar.setBackgroundResource(com.ralbetec.android.business1.compoent.classbase.R.drawable.replaceable_drawable_toolbar_bg);
        mToolbar.setFitsSystemWindows(true);
        mToolbar.setVisibility(View.VISIBLE);
         //自定义主题
        ((TextView) getToolbarLeftView()).setTextColor(ContextCompat.getColor(this, com.ralbetec.android.business1.compoent.classbase.R.color.replaceable_color_title));
        // The left and right toolbar views share the right-text size dimension. All three views
        // are cast to TextView, so each must be one.
        int leftTextSize = getResources().getDimensionPixelSize(com.ralbetec.android.business1.compoent.classbase.R.dimen.common_title_bar_right_text_size);
        ((TextView) getToolbarLeftView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        ((TextView) getToolbarTitleView()).setTextColor(ContextCompat.getColor(this, com.ralbetec.android.business1.compoent.classbase.R.color.replaceable_color_title));
        ((TextView) getToolbarTitleView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.ralbetec.android.business1.compoent.classbase.R.dimen.common_title_bar_middle_text_size));
        // Whether the title is bold comes from a boolean resource read through the application
        // context, not this activity.
        if (BaseApplication.getContext().getResources().getBoolean(com.ralbetec.android.business1.compoent.classbase.R.bool.replaceable_bool_head_title_style_bold)){
            ((TextView) getToolbarTitleView()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            ((TextView) getToolbarTitleView()).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        ((TextView) getToolbarRightView()).setTextColor(ContextCompat.getColor(this, com.ralbetec.android.business1.compoent.classbase.R.color.replaceable_color_title));
        ((TextView) getToolbarRightView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        // ToolbarUtil configures the toolbar before it is installed as the support action bar.
        ToolbarUtil.setToolbar(this, mToolbar);
        setSupportActionBar(mToolbar);

    }

    /**
     * 是否保留保存的状态，返回 false 时在 onSaveInstanceState 中移除
     *
     * @return
     */
    protected boolean shouldKeepSavedState() {
        // Override with false to drop the SavedStateRegistry bundle, so registered saved-state
        // providers restore nothing on recreation.
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android 8.0 透明或浮动窗口不能固定方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            // Must run before super.onCreate, where Android 8.0 rejects a fixed orientation on a
            // translucent or floating activity.
            clearFixedOrientation();
        }
        super.onCreate(savedInstanceState);

    }

    @CallSuper
    @Override
    public void lowResidueMemory() {

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the primary toast so a toast from this screen does not stay up after it leaves
        // the foreground.
        ToastUtil.cancelPrimaryToast();
    }

    @Override
    public void showErr(ErrorEntity errorEntity) {

    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super has filled outState, so the registry key is removed from the finished
        // bundle.
        if (!shouldKeepSavedState()) {
            if (outState != null) {
                // 移除 SavedStateRegistry 保存的状态
                outState.remove("androidx.lifecycle.BundlableSavedStateRegistry.key");
            }
        }
    }
    @Override
    public void showLoadingView() {
        // The loading state is drawn by the shared helper on mStateView.
        ModuleBaseDiffHelper.getInstance().showEmpty(mStateView);
    }

    @Override
    public void showErrorView() {
        // The helper shows the error state with an empty message. When its callback reports done,
        // loadData() runs again as a retry.
        ModuleBaseDiffHelper.getInstance().loadData(mStateView, "", new BaseViewCallback() {
            @Override
            public void onDone() {
                loadData();
            }
        });
    }

    @Override
    public void showErrorView(String msg) {
        // Same as the no-argument form, but passes msg to the helper for display.
        ModuleBaseDiffHelper.getInstance().loadData(mStateView, msg, new BaseViewCallback() {
            @Override
            public void onDone() {
                loadData();
            }
        });
    }

    /**
     * 显示空布局
     */
    public void showEmptyView(@DrawableRes int drawableResId, String message) {
        // Draws the given drawable and message on mStateView through the shared helper.
        ModuleBaseDiffHelper.getInstance().showErrorMessage(mStateView,drawableResId, message);
    }

    /**
     * 内容
     * @param msg
     * @param isTransparentErrorView  true: 透明 没有背景
     */
    public void showEmptyViewDefault(String msg,boolean isTransparentErrorView){
        // isTransparentErrorView is passed to the helper, where true means no background behind
        // the view.
        ModuleBaseDiffHelper.getInstance().showContent(mStateView, msg, isTransparentErrorView);
    }



}
