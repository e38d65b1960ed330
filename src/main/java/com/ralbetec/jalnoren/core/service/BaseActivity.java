/*
 * Base MVP activity that gives every screen the same window, resource and lifecycle behaviour.
 * Before the content view is set, it makes the status bar translucent, applies light mode and
 * colours from resources, and colours the navigation bar except on Huawei ROMs. The base context
 * is wrapped and the activity is registered with BusinessMiddle before super.onCreate, and font
 * scale is pinned to 1. Activity results are reposted on EventBus, receivers default to
 * not-exported from Android O up, and error, empty and loading views go through
 * ModuleBaseDiffHelper, whose retry calls loadData.
 */
package com.ralbetec.jalnoren.core.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralbetec.android.mvp.BaseMvpActivity;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.RomUtils;
import com.ralbetec.jalnoren.core.service.componentbase.BusinessMiddle;
import com.ralbetec.jalnoren.core.service.diff.BaseViewCallback;
import com.ralbetec.jalnoren.core.service.diff.ModuleBaseDiffHelper;
import com.ralbetec.jalnoren.core.service.event.ActivityResultEvent;
import com.ralbetec.android.modulebase.library.util.NavigationBarUtil;
import com.ralbetec.android.modulebase.library.util.StatusBarUtil;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.widget.statusbar.StatusBarCompat;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<T extends IPresenter<U>, U extends IBaseView> extends BaseMvpActivity<T, U> {

    /**
     * Subclasses return false to let getResources keep the system font scale.
     */
    public boolean isUseBaseFontSetting() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The framework gets whatever context BusinessMiddle wraps around newBase, so everything
        // the activity resolves from its base context goes through that wrapper.
        super.attachBaseContext(BusinessMiddle.getInstance().wrapContext(newBase, this));
    }

    /**
     * 是否使用浅色状态栏前景色
     *
     * @return true 支持 false 不支持
     */
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // The status bar is made translucent first; light mode is applied only when
        // isLightStatusBar returns true, which is the default here.
        StatusBarCompat.translucentStatusBar(this, true);
        if (isLightStatusBar()) {
            StatusBarCompat.setStatusBarLightMode(this);
        }
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.replaceable_color_status_bar_bg));
        // On Huawei ROMs the navigation bar colour is left as it is.
        if (!RomUtils.isHuawei()) {
            NavigationBarUtil.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.replaceable_color_navigation_bar_bg));
        }
    }

    // 固定字体缩放比例为 1，不跟随系统字体大小
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (isUseBaseFontSetting()) {
            // When fontScale differs from 1, for example 1.3 from system settings, the shared
            // Configuration is edited in place and pushed back with updateConfiguration, so later
            // text sizes use 1.0. The check skips updateConfiguration once the scale is already 1.
            if (res != null && res.getConfiguration().fontScale != 1) {
                Configuration configuration = res.getConfiguration();
                configuration.fontScale = 1.0f;
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
        }

        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupActivity runs before super.onCreate, so it is in place before the MVP base does its
        // creation work.
        BusinessMiddle.getInstance().setupActivity(this);
        // Only on API 26, and only for translucent or floating windows, the fixed orientation is
        // cleared before super.onCreate, because that release rejects a fixed orientation for such
        // activities during creation.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            clearFixedOrientation();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Reaches Activity's private mActivityInfo by reflection and sets screenOrientation to
     * UNSPECIFIED; any reflection failure is printed and returns false, which onCreate ignores.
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
     * Reads the platform's internal Window styleable and ActivityInfo.isTranslucentOrFloating by
     * reflection to test this activity's theme. Any failure gives false, so the orientation
     * workaround is skipped, and the TypedArray is recycled in finally either way.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        TypedArray typedArray = null;
        try {
            typedArray = this.obtainStyledAttributes((int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, typedArray);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        return isTranslucentOrFloating;
    }

    @Override
    protected void initDataBinding() {

    }

    @Override
    protected void unDataBinding() {

    }

    @Override
    public void lowResidueMemory() {

    }

    /**
     * The base toolbar is off unless a subclass overrides this.
     */
    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void showErr(ErrorEntity errorEntity) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the primary toast when the activity is paused so it does not stay on screen over
        // the next one.
        ToastUtil.cancelPrimaryToast();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After normal dispatch, every result is also posted on the default EventBus with this
        // activity attached, so subscribers other than the activity can react to it.
        EventBus.getDefault().post(new ActivityResultEvent(this, requestCode, resultCode, data));
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // From API 26 up, receivers registered through this activity get RECEIVER_NOT_EXPORTED, so
        // they receive only broadcasts from this app; older versions fall back to the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        // Same rule for the overload that takes a permission and a handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }

    /*
     * 返回 false 时，onSaveInstanceState 中会移除 SavedStateRegistry 保存的状态
     */
    protected boolean isSavedStateEnabled() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super has written the state, and removes the key under which androidx stores
        // SavedStateRegistry data; a null outState is skipped.
        if (!isSavedStateEnabled() && outState != null) {
            outState.remove("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
    }

    @Override
    public void showErrorView() {
        // Empty message; the helper's callback retries by calling loadData.
        ModuleBaseDiffHelper.getInstance().loadData(mStateView, "", new BaseViewCallback() {
            @Override
            public void onDone() {
                loadData();
            }
        });
    }

    @Override
    public void showErrorView(String msg) {
        ModuleBaseDiffHelper.getInstance().loadData(mStateView, msg, new BaseViewCallback() {
            @Override
            public void onDone() {
                loadData();
            }
        });
    }

    public void showEmptyViewDefault(String msg, boolean isEmpty) {
        // Passes the message and the isEmpty flag to the helper's showContent.
        ModuleBaseDiffHelper.getInstance().showContent(mStateView, msg, isEmpty);
    }

    @Override
    public void showLoadingView() {
        // The loading state is shown through the helper's showEmpty on mStateView.
        ModuleBaseDiffHelper.getInstance().showEmpty(mStateView);
    }
}
