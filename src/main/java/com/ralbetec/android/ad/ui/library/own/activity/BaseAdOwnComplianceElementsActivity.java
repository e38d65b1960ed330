/*
 * Hosts the compliance details as a full-screen, transparent activity; a subclass only has to
 * supply the layout. onCreate shapes the window, then initView publishes this activity and its
 * views into the AdOwnComplianceElementsDialogLogic singleton and calls its ready listener, so the
 * listener runs after the views are in place. Tapping the mask finishes the activity, taps on the
 * content card are swallowed, and onDestroy clears the singleton only when it still points to this
 * activity.
 */
package com.ralbetec.android.ad.ui.library.own.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.own.AdOwnComplianceElementsDialogLogic;
import com.ralbetec.android.ad.ui.library.utils.statusbar.StatusBarCompat;
import com.ralbetec.android.util.DisableQuickClick;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.lang.ref.WeakReference;

/**
 * 六元素内部视图
 */
abstract class BaseAdOwnComplianceElementsActivity extends FragmentActivity {

    private RelativeLayout parentRl;
    private FrameLayout maskFl;
    private RelativeLayout contentRl;
    private ImageView iconIv;
    private TextView titleTv;
    private TextView desTv;
    private TextView companyKeyTv;
    private TextView companyValueTv;
    private TextView versionKeyTv;
    private TextView versionValueTv;
    private TextView privacyTv;
    private TextView permissionTv;
    private RelativeLayout clickRl;
    private ImageView closeIv;
    private DisableQuickClick disableQuickClick;

    /**
     * The layout must hold every id looked up in findId, because maskFl and contentRl are used
     * without null checks in initView.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Only the views exposed by the compliance interface are copied into the singleton; the mask,
     * the content card and the key labels stay private here.
     */
    private void findId() {
        parentRl = findViewById(R.id.parentRl);
        maskFl = findViewById(R.id.maskFl);
        contentRl = findViewById(R.id.contentRl);
        iconIv = findViewById(R.id.iconIv);
        titleTv = findViewById(R.id.titleTv);
        desTv = findViewById(R.id.desTv);
        companyKeyTv = findViewById(R.id.companyKeyTv);
        companyValueTv = findViewById(R.id.companyValueTv);
        versionKeyTv = findViewById(R.id.versionKeyTv);
        versionValueTv = findViewById(R.id.versionValueTv);
        privacyTv = findViewById(R.id.privacyTv);
        permissionTv = findViewById(R.id.permissionTv);
        clickRl = findViewById(R.id.clickRl);
        closeIv = findViewById(R.id.closeIv);
        AdOwnComplianceElementsDialogLogic.get().parentRl = parentRl;
        AdOwnComplianceElementsDialogLogic.get().iconIv = iconIv;
        AdOwnComplianceElementsDialogLogic.get().titleTv = titleTv;
        AdOwnComplianceElementsDialogLogic.get().desTv = desTv;
        AdOwnComplianceElementsDialogLogic.get().companyValueTv = companyValueTv;
        AdOwnComplianceElementsDialogLogic.get().versionValueTv = versionValueTv;
        AdOwnComplianceElementsDialogLogic.get().privacyTv = privacyTv;
        AdOwnComplianceElementsDialogLogic.get().permissionTv = permissionTv;
        AdOwnComplianceElementsDialogLogic.get().clickRl = clickRl;
        AdOwnComplianceElementsDialogLogic.get().closeIv = closeIv;
    }

    /**
     * The fade override comes after super.finish, so closing uses the same fade as opening in
     * initView.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Gives a key label a rounded background in the tag colour. The radius of 8 goes through
     * LayoutUtil.scale, so it follows the AutoLayout design size.
     */
    protected void handleTagBg(View textView) {
        if (textView == null) {
            return;
        }

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(getResources().getColor(R.color.ad_own_dialog_tag_bg));
        bg.setCornerRadius(LayoutUtil.scale(8));

        textView.setBackground(bg);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before setContentView, since Android rejects window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this, true);

        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            Rect outRect = new Rect();
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.getWindowVisibleDisplayFrame(outRect);
                // Zero padding and a transparent decor background let the layout's own mask cover
                // the whole window.
                decorView.setPadding(0, 0, 0, 0);
                decorView.setBackgroundColor(Color.TRANSPARENT);
            }
            // Match-parent size with centre gravity makes the window fill the screen.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            int version = Build.VERSION.SDK_INT;
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setType(1000);
            // Short-edge cutout mode exists only from API 28, so older devices skip it and keep
            // the default cutout handling.
            if (version >= 28) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(lp);
        }

        initView();
    }

    public void initView() {

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Published before findId and onReady, so closing can find this activity as soon as the
        // listener runs.
        AdOwnComplianceElementsDialogLogic.get().mAdSixElementsActivity
                = new WeakReference<>(this);
        disableQuickClick = new DisableQuickClick();


        findId();
        handleTagBg(companyKeyTv);
        handleTagBg(versionKeyTv);
        // When check returns false for this view id, the tap is ignored; otherwise the mask closes
        // the activity.
        maskFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != disableQuickClick) {
                    if (!disableQuickClick.check(v.getId())) {
                        return;
                    }
                }
                finish();
            }
        });
        // An empty listener makes the content area consume its own taps, so they do not fall
        // through to views beneath it.
        contentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Called last, so the listener sees every view field already set in the singleton.
        if (AdOwnComplianceElementsDialogLogic.get().mOnReadyListener != null) {
            AdOwnComplianceElementsDialogLogic.get().mOnReadyListener.onReady();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the singleton's views and listener while this is still the published activity,
        // so a later showing starts from empty state.
        WeakReference<?> current = AdOwnComplianceElementsDialogLogic.get().mAdSixElementsActivity;
        // A null reference also triggers release. If a newer instance has already published
        // itself, its state is left untouched.
        if (current == null || current.get() == this) {
            AdOwnComplianceElementsDialogLogic.get().release();
        }
        disableQuickClick = null;
        super.onDestroy();

    }
}
