/*
 * Implements the download compliance dialog view as a process-wide singleton that shows the six
 * elements in a separate activity. showing raises the flag and launches a portrait or landscape
 * activity. Once created, that activity stores itself weakly here, fills the public view fields
 * and calls the saved OnReadyListener, and the interface getters then hand those views to the
 * caller. closing finishes the activity, and release wipes every field, so each show starts empty.
 */
package com.ralbetec.android.ad.ui.library.own;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.own.activity.HAdOwnComplianceElementsActivity;
import com.ralbetec.android.ad.ui.library.own.activity.VAdOwnComplianceElementsActivity;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView;
import com.superdo.magina.autolayout.AutoLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 六元素弹窗UI展示逻辑
 */
public class AdOwnComplianceElementsDialogLogic implements IDownloadComplianceDialogView {

    /**
     * Double-checked locking in get() relies on volatile, so other threads never see a partly
     * built instance.
     */
    private volatile static AdOwnComplianceElementsDialogLogic instance;
    /**
     * Weak, so the singleton does not keep a finished activity alive; the activity sets it in
     * initView.
     */
    public WeakReference<Activity> mAdSixElementsActivity;
    public IDownloadComplianceDialogView.OnReadyListener mOnReadyListener;
    /**
     * Set to true by showing before the launch is attempted; reset to false by release or by a
     * null context.
     */
    private boolean isShowing = false;

    public static AdOwnComplianceElementsDialogLogic get() {
        if (instance == null) {
            synchronized (AdOwnComplianceElementsDialogLogic.class) {
                if (instance == null) {
                    instance = new AdOwnComplianceElementsDialogLogic();
                }
            }
        }
        return instance;
    }

    private AdOwnComplianceElementsDialogLogic() {
    }

    /**
     * Public so the activity's findId can fill them. They are null before the activity is created
     * and after release.
     */
    public RelativeLayout parentRl;
    public ImageView iconIv;
    public TextView titleTv;
    public TextView desTv;
    public TextView companyValueTv;
    public TextView versionValueTv;
    public TextView privacyTv;
    public TextView permissionTv;
    public RelativeLayout clickRl;
    public ImageView closeIv;


    /**
     * Clears the weak reference before dropping it, then nulls the listener and every view, which
     * leaves the same state as a fresh instance.
     */
    public void release() {
        if (null != mAdSixElementsActivity) {
            mAdSixElementsActivity.clear();
        }
        isShowing = false;
        mAdSixElementsActivity = null;
        mOnReadyListener = null;
        parentRl = null;
        iconIv = null;
        titleTv = null;
        desTv = null;
        companyValueTv = null;
        versionValueTv = null;
        privacyTv = null;
        permissionTv = null;
        clickRl = null;
        closeIv = null;
    }

    /**
     * Both the backdrop and the close icon count as close views. Either entry is null if this is
     * called before the activity fills them or after release.
     */
    @Override
    public List<View> getCloseViews() {
        List<View> views = new ArrayList<>();
        views.add(parentRl);
        views.add(closeIv);
        return views;
    }

    @Override
    public List<View> getActionViews() {
        List<View> views = new ArrayList<>();
        views.add(clickRl);
        return views;
    }

    @Override
    public TextView getDescView() {
        return desTv;
    }

    @Override
    public TextView getDeveloperNameView() {
        return companyValueTv;
    }

    @Override
    public TextView getVersionView() {
        return versionValueTv;
    }

    @Override
    public View getPrivacyView() {
        return privacyTv;
    }

    @Override
    public View getPermissionsView() {
        return permissionTv;
    }

    @Override
    public TextView getTitleView() {
        return titleTv;
    }

    @Override
    public ImageView getAppIconView() {
        return iconIv;
    }

    /**
     * The flag is raised first, so isShowing reports true while the activity is still launching.
     */
    @Override
    public void showing(Context context, AppComplianceInfo appInfo, OnReadyListener listener) {
        isShowing = true;
        showingReal(context, appInfo, listener);
    }

    @Override
    public void closing() {
        // Finishing only starts the activity's teardown; release runs here at once instead of
        // waiting for the activity's onDestroy.
        if (mAdSixElementsActivity != null && mAdSixElementsActivity.get() != null) {
            mAdSixElementsActivity.get().finish();
        }
        release();
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public int getAppIconFallbackRes() {
        //兜底icon
        return R.drawable.ad_own_compliance_element_icon_bg;
    }


    /**
     * A null context fails at once through onFail. Otherwise the orientation picks the activity:
     * portrait gives the vertical one, and any other orientation value, or missing resources or
     * configuration, falls back to the horizontal one.
     */
    public void showingReal(Context context, AppComplianceInfo appInfo, OnReadyListener listener) {
        this.mOnReadyListener = listener;
        if (context == null) {
            isShowing = false;
            if (mOnReadyListener != null) {
                mOnReadyListener.onFail();
            }
            return;
        }
        boolean isVertical = context.getResources() != null
                && context.getResources().getConfiguration() != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        Intent intent = new Intent();
        if (isVertical) {
            //竖屏Activity
            AutoLayout.setScreenOrientation(AutoLayout.ScreenOrientation.PORTRAIT);
            // AutoLayout gets a 1080 by 1920 design size in portrait and the swapped 1920 by 1080
            // in landscape, set before the activity starts.
            AutoLayout.init(BBModuleManager.getContext(), 1080, 1920);
            intent.setClass(context, VAdOwnComplianceElementsActivity.class);
        } else {
            //横屏Activity
            AutoLayout.setScreenOrientation(AutoLayout.ScreenOrientation.LANDSCAPE);
            AutoLayout.init(BBModuleManager.getContext(), 1920, 1080);
            intent.setClass(context, HAdOwnComplianceElementsActivity.class);
        }
        context.startActivity(intent);
    }
}
