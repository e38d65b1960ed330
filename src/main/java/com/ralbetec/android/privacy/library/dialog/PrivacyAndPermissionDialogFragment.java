/*
 * Shows a privacy-and-permission dialog as one step of a task chain, using a configurable layout
 * whose footer text gets two colored, clickable spans for the privacy policy and the user
 * agreement. newInstance copies every setting from PrivacyViewConfig through setters, and execute
 * stores the chain and shows the dialog. initView then wires the buttons and builds the span text.
 * Confirm dismisses, clears the rebuild flag, notifies the listener and advances the chain. Cancel
 * dismisses, calls restoreRunning, sets the rebuild flag and notifies the listener, but never
 * calls next, so the chain stops at this step.
 */
package com.ralbetec.android.privacy.library.dialog;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.apt_annotation.Analyse;
import com.ralbetec.android.base.chains.ITask;
import com.ralbetec.android.base.chains.ITaskChain;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.privacy.library.BBPrivacy;
import com.ralbetec.android.privacy.library.R;
import com.ralbetec.android.privacy.library.bean.PrivacyViewConfig;
import com.ralbetec.android.privacy.library.interfaces.IPrivacyProcessListener;
import com.ralbetec.android.productprivacy.base.web.InnerWebActivity;

/**
 * Purpose:隐私和权限说明弹窗
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
@Analyse
public final class PrivacyAndPermissionDialogFragment extends BaseDialogFragment implements ITask {
    /**
     * Tag passed to show() in execute, taken from the simple class name.
     */
    public static final String FRAGMENT_TAG = PrivacyAndPermissionDialogFragment.class.getSimpleName();
    //布局文件id
    private int layoutId;
    //隐私政策
    private String privacyTitle;
    private String protocolTitle;
    private String privacyPath;
    private String protocolPath;
    /**
     * Handed back to the base class through isProtocolBackgroundTransparent.
     */
    private boolean protocolBackgroundTransparent;
    /**
     * When true, tapping a protocol span also opens InnerWebActivity; the listener is notified
     * either way.
     */
    private boolean isShowProtocolByWidget;
    //隐私流程监听
    private IPrivacyProcessListener processListener;
    //任务
    private ITaskChain taskChain;


    /**
     * 初始化隐私弹窗通用视图
     */
    private void initCommonView(View rootView) {
        //弹窗加载完成事件回调
        createViewCallBack(rootView, 2);

        //确定
        findViewById(rootView, R.id.privacy_dlg_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When check() returns false the tap is dropped before anything runs, so no
                // dismiss, listener call or chain step happens for it.
                if (!disableQuickClick.check()) {
                    return;
                }
                // Dismisses first, allowing state loss, so closing does not throw if the activity
                // state was already saved.
                dismissAllowingStateLoss();
                // Agreeing clears the rebuild flag before the listener and the chain run, so both
                // see the accepted state.
                BBPrivacy.getDefault().resetTaskReBuildStatus(false);//同意：设置任务链不需要重建
                if (processListener != null) {
                    processListener.onClickOk();
                }
                // taskChain is only set by execute; a fragment shown another way just dismisses.
                // This is the only path here that advances the chain.
                if (taskChain != null) {
                    taskChain.next();
                }
            }
        });

        //取消
        findViewById(rootView, R.id.privacy_dlg_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!disableQuickClick.check()) {
                    return;
                }
                dismissAllowingStateLoss();
                // Cancel never calls taskChain.next(), so the chain halts at this dialog;
                // restoreRunning and the rebuild flag are set before the listener is told.
                BBPrivacy.getDefault().restoreRunning();//恢复任务链运行
                BBPrivacy.getDefault().resetTaskReBuildStatus(true);//取消：设置任务链需要重建
                if (processListener != null) {
                    processListener.onClickCancel();
                }
            }
        });

    }

    /**
     * 初始化隐私政策
     */
    private void initProtocolView(View rootView) {
        // The null check lets a layout without this id skip the protocol text entirely.
        TextView tvPrivacy = ((TextView) findViewById(rootView, R.id.privacy_option_end));
        if (tvPrivacy != null) {
            //隐私政策名称
            String privatePolicyName = getResources().getString(R.string.replaceable_privacy_protocol_name);
            //用户协议名称
            String userPrivatePolicyName = getResources().getString(R.string.replaceable_privacy_user_protocol_name);
            //设置文字
            tvPrivacy.setText(String.format(getResources().getString(R.string.replaceable_privacy_option_end), privatePolicyName, userPrivatePolicyName));
            //设置富文本
            String text = tvPrivacy.getText().toString();
            // The text is read back after formatting. Example: template "%1$s and %2$s" with names
            // "Privacy Policy" and "User Agreement" gives "Privacy Policy and User Agreement",
            // spans [0,14) and [19,33).
            if (!TextUtils.isEmpty(text)) {
                SpannableString sp = new SpannableString(text);
                // Only the first occurrence of each name is styled; a name missing from the
                // formatted text gets no span and no click.
                if (text.indexOf(privatePolicyName) > -1) {
                    //隐私政策
                    int start = text.indexOf(privatePolicyName);
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.replaceable_privacy_protocol_color)), start, start + privatePolicyName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // The click span carries the title and path of the document it opens, so the
                    // two spans differ only in those values.
                    sp.setSpan(new MyClickableSpan(privacyTitle, privacyPath), start, start + privatePolicyName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                if (text.indexOf(userPrivatePolicyName) > -1) {
                    //用户协议
                    int start = text.indexOf(userPrivatePolicyName);
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.replaceable_privacy_protocol_color)), start, start + userPrivatePolicyName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new MyClickableSpan(protocolTitle, protocolPath), start, start + userPrivatePolicyName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                // LinkMovementMethod is needed for ClickableSpan.onClick to receive taps; without
                // it the spans are only colored.
                tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
                // Sets the color drawn behind a span while it is pressed.
                tvPrivacy.setHighlightColor(Color.parseColor("#ffffffff"));
                tvPrivacy.setText(sp);
            }
        }
    }


    /**
     * Non-static inner class: it reads the outer fragment's disableQuickClick,
     * isShowProtocolByWidget and processListener at click time.
     */
    class MyClickableSpan extends ClickableSpan {

        private String path;
        private String title;

        public MyClickableSpan(String title, String path) {
            this.title = title;
            this.path = path;
        }

        @Override
        public void onClick(@NonNull View widget) {
            L.d("Test", title);
            if (!disableQuickClick.check()) {
                return;
            }
            //内置协议展示弹窗
            if (isShowProtocolByWidget) {
                // getContext() is the hosting context of the fragment at the time of the click.
                InnerWebActivity.openWith(getContext(), title, path);
            }
            if (processListener != null) {
                processListener.onClickProtocol(path);
            }

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Overriding without calling super drops ClickableSpan's default link color and
            // underline, so the ForegroundColorSpan color stays visible.
            ds.setUnderlineText(false);
        }
    }


    /**
     * 创建隐私弹窗Fragment
     */
    public static PrivacyAndPermissionDialogFragment newInstance(
            FragmentActivity fragmentActivity,
            PrivacyViewConfig viewConfig,
            String privacyPath,
            String protocolPath) {
        // All settings go through setters onto plain fields before the fragment is shown.
        PrivacyAndPermissionDialogFragment fragment = new PrivacyAndPermissionDialogFragment();
        fragment.setLayoutId(viewConfig.getPrivacyAndPermissionTogetherLayoutId());
        fragment.setPrivacyTitle(viewConfig.getPrivacyTitle());
        fragment.setPrivacyPath(privacyPath);
        fragment.setProtocolTitle(viewConfig.getProtocolTitle());
        fragment.setProtocolPath(protocolPath);
        fragment.setShowProtocolByWidget(viewConfig.isShowProtocolByInternalWidget());
        fragment.setProcessListener(viewConfig.getiPrivacyProcessListener());
        fragment.setViewCreatedCallback(viewConfig.getiViewCreatedCallback());
        fragment.setViewShowCallback(viewConfig.getiViewShowCallback());
        fragment.setProtocolBackgroundTransparent(viewConfig.isProtocolBackgroundTransparent());
        // Kept so execute can show the dialog on this activity.
        fragment.setFragmentActivity(fragmentActivity);
        return fragment;
    }


    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void execute(ITaskChain taskChain) {
        // With no activity the dialog is skipped and the chain advances at once, so later tasks
        // still run.
        if (fragmentActivity != null) {
            this.taskChain = taskChain;
            show(fragmentActivity, FRAGMENT_TAG, 2);
        } else {
            if (taskChain != null) {
                taskChain.next();
            }
        }
    }


    @Override
    protected void initView(View rootView) {
        //通用视图
        initCommonView(rootView);
        //协议视图
        initProtocolView(rootView);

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
        // Any id of zero or less falls back to R.layout.replaceable_privacy; for example a config
        // value of 0 gives the default layout.
        this.layoutId = layoutId <= 0 ? R.layout.replaceable_privacy : layoutId;
    }

    public void setPrivacyPath(String privacyPath) {
        this.privacyPath = privacyPath;
    }

    public void setPrivacyTitle(String privacyTitle) {
        this.privacyTitle = privacyTitle;
    }

    public void setProcessListener(IPrivacyProcessListener processListener) {
        this.processListener = processListener;
    }

    public void setProtocolBackgroundTransparent(boolean protocolBackgroundTransparent) {
        this.protocolBackgroundTransparent = protocolBackgroundTransparent;
    }

    public void setProtocolPath(String protocolPath) {
        this.protocolPath = protocolPath;
    }

    public void setProtocolTitle(String protocolTitle) {
        this.protocolTitle = protocolTitle;
    }

    public void setShowProtocolByWidget(boolean showProtocolByWidget) {
        isShowProtocolByWidget = showProtocolByWidget;
    }
}
