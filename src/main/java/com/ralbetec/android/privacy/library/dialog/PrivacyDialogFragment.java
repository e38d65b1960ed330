/*
 * Shows a privacy-policy dialog as one step of a task chain. Its body is a WebView that loads
 * privacyPath, and an optional section opens the full user agreement. newInstance copies settings
 * from PrivacyViewConfig. execute stores the chain and shows the dialog, and initView wires the
 * buttons, the protocol section and the WebView in that order. Confirm saves the accepted privacy
 * version through SpUtil, notifies the listener and advances the chain. Cancel halts the chain.
 * The fragment's onPause, onResume and onDestroy are forwarded to the WebView.
 */
package com.ralbetec.android.privacy.library.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.apt_annotation.Analyse;
import com.ralbetec.android.base.chains.ITask;
import com.ralbetec.android.base.chains.ITaskChain;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.privacy.library.BBPrivacy;
import com.ralbetec.android.privacy.library.R;
import com.ralbetec.android.privacy.library.bean.LocalPrivacyInfo;
import com.ralbetec.android.privacy.library.bean.PrivacyViewConfig;
import com.ralbetec.android.privacy.library.helper.PrivacyHelper;
import com.ralbetec.android.privacy.library.interfaces.IPrivacyProcessListener;
import com.ralbetec.android.productprivacy.base.web.InnerWebActivity;
import com.ralbetec.android.productprivacy.base.web.InnerWebChromeClient;

/**
 * Purpose:隐私弹窗说明
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
@Analyse
public final class PrivacyDialogFragment extends BaseDialogFragment implements ITask {
    /**
     * Tag passed to show() in execute, taken from the simple class name.
     */
    public static final String FRAGMENT_TAG = PrivacyDialogFragment.class.getSimpleName();
    //布局文件id
    private int layoutId;
    //原生协议展示标题
    private String privacyTitle;
    /**
     * Title and path used when the full agreement is opened from the protocol section.
     */
    private String protocolTitle;
    //原生协议展示地址
    private String privacyPath;
    /**
     * Opened through InnerWebActivity when isShowProtocolByWidget is true, and always passed to
     * onClickProtocol.
     */
    private String protocolPath;
    //协议区域背景是否透明
    private boolean protocolBackgroundTransparent;
    //隐私流程监听
    private IPrivacyProcessListener processListener;
    //任务
    private ITaskChain taskChain;
    //是否展示协议区域
    private boolean isShowProtocol;
    //是否通过组件展示协议
    private boolean isShowProtocolByWidget;
    //ProgressBar
    private ProgressBar progressBar;
    //webView
    private WebView webView;
    //设置文字大小
    private int textZoom;

    /**
     * 初始化隐私弹窗通用视图
     */
    private void initCommonView(View rootView) {
        //弹窗加载完成事件回调
        createViewCallBack(rootView, 0);
        //标题
        if (!TextUtils.isEmpty(privacyTitle)) {
            //标题
            ((TextView) findViewById(rootView, R.id.privacy_dlg_tv_title)).setText(privacyTitle);
        }

        //确定
        findViewById(rootView, R.id.privacy_dlg_tv_ok).setOnClickListener(new View.OnClickListener() {
            // Same quick-click guard as the other buttons: a rejected tap does nothing at all.
            @Override
            public void onClick(View v) {
                if (!disableQuickClick.check()) {
                    return;
                }
                dismissAllowingStateLoss();
                BBPrivacy.getDefault().resetTaskReBuildStatus(false);//同意：设置任务链不需要重建
                // Chooses which version to record as shown. Example: latest "" and display "3"
                // stores "3". Both empty stores nothing. With no local info at all, the current
                // config's protocol version is stored.
                LocalPrivacyInfo localPrivacyInfo = PrivacyHelper.getDefault().getLocalPrivacyInfo();
                if (localPrivacyInfo != null) {
                    if (!TextUtils.isEmpty(localPrivacyInfo.getLatestPrivacyVer())) {
                        SpUtil.getInstance().putString("spf_privacy_display_version_showed", localPrivacyInfo.getLatestPrivacyVer());
                    } else if (!TextUtils.isEmpty(localPrivacyInfo.getDisplayPrivacyVer())) {
                        SpUtil.getInstance().putString("spf_privacy_display_version_showed", localPrivacyInfo.getDisplayPrivacyVer());
                    }
                } else {
                    SpUtil.getInstance().putString("spf_privacy_display_version_showed", BBPrivacy.getDefault().getCurrentConfig().getProtocolVersion());
                }

                // The version is saved before the listener runs, so a listener reading the stored
                // value sees the new one.
                if (processListener != null) {
                    processListener.onClickOk();
                }
                // taskChain is set only by execute; the confirm path is the only one that moves
                // the chain forward.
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
                // Cancel never calls taskChain.next(); it restores running, sets the rebuild flag,
                // then notifies the listener.
                dismissAllowingStateLoss();
                BBPrivacy.getDefault().restoreRunning();//恢复任务链运行
                BBPrivacy.getDefault().resetTaskReBuildStatus(true);//取消：设置任务链需要重建
                if (processListener != null) {
                    processListener.onClickCancel();
                }
            }
        });

        //隐私更新，条件控制
        View viewUpdate = findViewById(rootView, R.id.privacy_dlg_iv_update);
        // Layouts without the update marker skip this; otherwise the marker shows only when
        // PrivacyHelper reports an updated policy.
        if (viewUpdate != null) {
            viewUpdate.setVisibility(PrivacyHelper.getDefault().isShowUpdatePrivacy() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始化协议区域
     */
    private void initProtocolView(View rootView) {
        // The click listener is attached only when the section is visible. Unlike the title and
        // the update marker, the container and link views are used without a null check, so the
        // layout must contain both.
        if (isShowProtocol) {
            findViewById(rootView, R.id.privacy_dlg_ll_protocol).setVisibility(View.VISIBLE);
            //完整协议点击
            findViewById(rootView, R.id.privacy_dlg_tv_protocol).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!disableQuickClick.check()) {
                        return;
                    }
                    //内置协议展示弹窗
                    if (isShowProtocolByWidget) {
                        // Opens the agreement in the library's web page only when enabled;
                        // onClickProtocol still receives protocolPath either way.
                        InnerWebActivity.openWith(getContext(), protocolTitle, protocolPath);
                    }

                    if (processListener != null) {
                        processListener.onClickProtocol(protocolPath);
                    }
                }
            });
        } else {
            findViewById(rootView, R.id.privacy_dlg_ll_protocol).setVisibility(View.GONE);
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView(View rootView) {
        //ProgressBar
        progressBar = (ProgressBar) findViewById(rootView, R.id.privacy_dlg_pb_progress);
        //WebView
        webView = (WebView) findViewById(rootView, R.id.privacy_dlg_webview);
        // The layout must contain privacy_dlg_webview, because its settings are read without a
        // null check.
        WebSettings webSettings = webView.getSettings();
        // 推荐使用Cache.Mode.LOAD_DEFAULT模式,该模式下会判断缓存是否过期。
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置缩放相关方法
        webSettings.setSupportZoom(false);
        // Zoom is disabled, while the wide viewport with overview mode fits the page to the dialog
        // width.
        webSettings.setBuiltInZoomControls(false);
        //双击适应屏幕
        webSettings.setUseWideViewPort(true);
        // Overview mode lays out wide pages zoomed out to fit the view.
        webSettings.setLoadWithOverviewMode(true);

        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);//支持JavaScript
        //允许弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
// 允许本地文件访问
        webSettings.setAllowFileAccess(true);
        // File access is allowed, but scripts in file URLs may not read other files or any other
        // origin.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // 允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        // DOM storage is enabled for pages that use localStorage or sessionStorage.
        webSettings.setDomStorageEnabled(true);  //  DOM Storage
        webSettings.setDefaultTextEncodingName("utf-8");//设置文本编码
//设置动态调整文本大小
        webSettings.setTextZoom(getTextZoom());
//允许https访问http
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

//禁止长按
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so no text-selection menu appears.
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });


        // Long-click is also disabled at the view level, in addition to the consuming listener
        // above.
        webView.setLongClickable(false);
        // The progress bar found above is handed to InnerWebChromeClient before the page load
        // starts.
        webView.setWebChromeClient(new InnerWebChromeClient(progressBar));
        //加载地址
        webView.loadUrl(privacyPath);
    }

    /**
     * 创建隐私弹窗Fragment
     */
    public static PrivacyDialogFragment newInstance(
            FragmentActivity fragmentActivity,
            PrivacyViewConfig viewConfig,
            boolean isShowProtocol,
            String privacyPath,
            String protocolPath) {
        // Unlike the permission dialog, setLayoutId here stores the id unchanged, so the config
        // must supply a valid layout.
        PrivacyDialogFragment fragment = new PrivacyDialogFragment();
        fragment.setLayoutId(viewConfig.getPrivacyLayoutId());
        fragment.setPrivacyTitle(viewConfig.getPrivacyTitle());
        fragment.setPrivacyPath(privacyPath);
        fragment.setProtocolTitle(viewConfig.getProtocolTitle());
        fragment.setProtocolPath(protocolPath);
        fragment.setShowProtocol(isShowProtocol);
        fragment.setShowProtocolByWidget(viewConfig.isShowProtocolByInternalWidget());
        fragment.setProcessListener(viewConfig.getiPrivacyProcessListener());
        fragment.setViewCreatedCallback(viewConfig.getiViewCreatedCallback());
        fragment.setViewShowCallback(viewConfig.getiViewShowCallback());
        fragment.setProtocolBackgroundTransparent(viewConfig.isProtocolBackgroundTransparent());
        fragment.setFragmentActivity(fragmentActivity);
        // textZoom must be set before the view is created, because initWebView reads it through
        // getTextZoom.
        fragment.setTextZoom(viewConfig.getTextZoom());
        return fragment;
    }


    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void execute(ITaskChain taskChain) {
        // With no activity the dialog is skipped and the chain advances at once.
        if (fragmentActivity != null) {
            this.taskChain = taskChain;
            show(fragmentActivity, FRAGMENT_TAG, 0);
        } else {
            if (taskChain != null) {
                taskChain.next();
            }
        }
    }


    /**
     * Runs in this order: common view, protocol section, WebView; the page load is the last step.
     */
    @Override
    protected void initView(View rootView) {
        //通用视图
        initCommonView(rootView);
        //协议视图
        initProtocolView(rootView);
        //初始化WebView
        initWebView(rootView);
    }

    @Override
    public void onDestroy() {
        // pauseTimers affects every WebView in the process, so timers are resumed before the view
        // is detached and destroyed. The field is nulled so onPause and onResume skip it later.
        if (webView != null) {
            webView.clearHistory();
            webView.resumeTimers();
            //移除
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        // super.onDestroy runs after the WebView teardown.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // pauseTimers is process-wide; it is undone in onResume and again in onDestroy.
            webView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Resumes the WebView and the process-wide timers paused in onPause.
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Read by initWebView and passed to WebSettings.setTextZoom as a percentage.
     */
    public int getTextZoom() {
        return textZoom;
    }

    @Override
    public boolean isProtocolBackgroundTransparent() {
        return protocolBackgroundTransparent;
    }

    public void setLayoutId(int layoutId) {
        // Stored as given, with no fallback for zero or negative ids.
        this.layoutId = layoutId;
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

    public void setShowProtocol(boolean showProtocol) {
        isShowProtocol = showProtocol;
    }


    public void setShowProtocolByWidget(boolean showProtocolByWidget) {
        isShowProtocolByWidget = showProtocolByWidget;
    }

    public void setTextZoom(int textZoom) {
        this.textZoom = textZoom;
    }
}
