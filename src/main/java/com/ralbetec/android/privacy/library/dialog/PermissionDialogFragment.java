/*
 * Permission-notice dialog that runs as one step of an ITask chain. newInstance copies the
 * permission layout, click listener, view callbacks and transparency flag out of a
 * PrivacyViewConfig, and stores the host activity. execute() shows the dialog with module number 1
 * and keeps the chain; the OK button dismisses it, notifies the listener and then moves the chain
 * on. Without a host activity the step is skipped and the chain advances at once.
 */
package com.ralbetec.android.privacy.library.dialog;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.apt_annotation.Analyse;
import com.ralbetec.android.base.chains.ITask;
import com.ralbetec.android.base.chains.ITaskChain;
import com.ralbetec.android.privacy.library.R;
import com.ralbetec.android.privacy.library.bean.PrivacyViewConfig;
import com.ralbetec.android.privacy.library.interfaces.IChannelPermissionClickListener;

/**
 *  权限提示
 *
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
@Analyse
public final class PermissionDialogFragment extends BaseDialogFragment implements ITask {

    /**
     * Used as the fragment tag, so show() replaces any earlier instance of this dialog.
     */
    public static final  String FRAGMENT_TAG = PermissionDialogFragment.class.getSimpleName();
    private int                 layoutId;
    private boolean             protocolBackgroundTransparent;
    private ITaskChain          taskChain;
    private IChannelPermissionClickListener permissionClickListener;

    public static PermissionDialogFragment newInstance(FragmentActivity activity, PrivacyViewConfig viewConfig) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        fragment.setLayoutId(viewConfig.getPermissionLayoutId());
        fragment.setPermissionClickListener(viewConfig.getiChannelPermissionClickListener());
        fragment.setViewCreatedCallback(viewConfig.getiViewCreatedCallback());
        fragment.setViewShowCallback(viewConfig.getiViewShowCallback());
        fragment.setProtocolBackgroundTransparent(viewConfig.isProtocolBackgroundTransparent());
        fragment.setFragmentActivity(activity);
        return fragment;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Override
    public void execute(ITaskChain chain) {
        // With no host activity nothing is shown and the chain moves on at once; if the chain is
        // also null, the call does nothing.
        if (null != fragmentActivity) {
            this.taskChain = chain;
            this.show(fragmentActivity, FRAGMENT_TAG, 1);
        } else if (null != chain) {
            chain.next();
        }
    }

    @Override
    protected void initView(final View v) {
        // Module number 1 matches the one passed to show() in execute, so both view callbacks see
        // the same value.
        createViewCallBack(v, 1);
        findViewById(v, R.id.permission_dlg_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result from disableQuickClick.check() drops the click before any
                // dismissal, listener call or chain step.
                if (!disableQuickClick.check()) {
                    return;
                }
                // The order is dismiss, then listener, then chain step, so onClickOk has run
                // before the chain advances.
                PermissionDialogFragment.this.dismissAllowingStateLoss();
                if (null != permissionClickListener) {
                    permissionClickListener.onClickOk();
                }
                if (null != taskChain) {
                    taskChain.next();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public boolean isProtocolBackgroundTransparent() {
        return protocolBackgroundTransparent;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setPermissionClickListener(IChannelPermissionClickListener permissionClickListener) {
        this.permissionClickListener = permissionClickListener;
    }

    public void setProtocolBackgroundTransparent(boolean protocolBackgroundTransparent) {
        this.protocolBackgroundTransparent = protocolBackgroundTransparent;
    }
}
