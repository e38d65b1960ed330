/*
 * Hosts a web page inside a fragment. It builds the web view through a factory held in
 * BrowserConfig, places its own toolbar, more menu, font-size panel, loading overlay and error
 * layout around it, and serves as the web view's container and chrome-client proxy. Setup happens
 * in onViewCreated, which must build the style manager before initWebView and initView because
 * both read it, and which then clears BrowserConfig's temporary and main-process style beans.
 * Broadcasts registered in onCreate and unregistered in onDestroy drive reloads, script callbacks
 * and URL loads, and some of them can be aimed at one page by a callback token. The loading
 * overlay, the error layout and the debounced reload in setToolbarVisible work through shared view
 * state, and file-chooser results return through onActivityResult, where videos are screened by
 * size, resolution and HDR colour.
 */
package com.ralbetec.android.browser.business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.browser.BrowserConfig;
import com.ralbetec.android.browser.R;
import com.ralbetec.android.browser.core.IWebView;
import com.ralbetec.android.browser.core.WebChromeClientProxy;
import com.ralbetec.android.browser.core.factory.WebViewFactory;
import com.ralbetec.android.browser.core.ifs.IBrowserDepthInteraction;
import com.ralbetec.android.browser.core.view.IWebViewContainer;
import com.ralbetec.android.browser.ifs.IBrowserFragmentFinshActivity;
import com.ralbetec.android.browser.ifs.IFragmentKeyDown;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.android.browser.interactive.FontSizeChangeLayout;
import com.ralbetec.android.browser.pojo.BrowserMenuItemBean;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.util.AppUtil;
import com.ralbetec.android.browser.webkit.factory.WebkitWebViewFactory;
import com.ralbetec.android.privacy.library.bean.BrowserFontSize;
import com.ralbetec.android.ad.ui.library.utils.magiciv.MagicImageView;
import com.ralbetec.android.protocollibrary.BBProtocolLibraryManager;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;
import com.ralbetec.android.protocollibrary.header.IBrowserTransform;
import com.ralbetec.android.util.ConvertUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.StringUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.android.util.Utils;

import java.util.List;

public class WebViewFragment extends Fragment implements IFragmentKeyDown,
        View.OnClickListener, IWebViewContainer,
        WebChromeClientProxy {

    @Keep
    public static final int REQUEST_CODE_4_PICK_IMAGE = 1001;

    /**
     * Request code for a camera capture. On RESULT_OK, onActivityResult passes null data to the
     * chrome client's handleActivityResult, and on any other result it cancels the chooser.
     */
    @Keep
    public static final int REQUEST_CODE_4_IMAGE_CAPTURE = 1002;

    /**
     * Set only through setLoading. When true, showMoreMenu fills the share row. When false, the
     * share adapter keeps whatever items it already had, which is none until a fill has happened.
     */
    private boolean showShareMenu = false;


    /**
     * Created in onCreate and registered with the application context. onDestroy unregisters it
     * from that same context.
     */
    private RefreshWebBroadcast refreshReceiver;

    // 新加的顶部toolbar上view
    private ViewGroup contentContainer;
    /**
     * Holds the full-screen view passed to onShowCustomView. onHideCustomView empties and hides it
     * again.
     */
    private FrameLayout fullscreenContainer;
    private View customView;
    /**
     * Callback saved with the custom view so that onHideCustomView can report the view as hidden.
     */
    private CustomViewCallbackProxy customViewCallback;
    /**
     * Created in initWebView through the configured factory. Most methods below use it without a
     * null check, so they depend on onViewCreated having run.
     */
    private IWebView webView;

    /**
     * Kept across onCreateView calls so the same inflated hierarchy is reused instead of being
     * inflated again.
     */
    private View rootView;
    // 返回按钮
    private View backView;
    // 关闭按钮
    private View closeView;
    // 更多按钮
    private View moreView;
    // 标题
    private TextView titleView;

    // 更多弹框相关
    private RelativeLayout moreMenuLayout;// 底层蒙层
    /**
     * Backdrop behind the more menu. It fades in or out over 200 ms while the menu content slides.
     */
    private ImageView moreMenuBackground;
    private TextView moreMenuTitle;
    private RelativeLayout moreMenuContent;// 主弹框,可能出现分享功能栏隐藏的情况
    private RecyclerView shareRecyclerView;// 活动
    private RecyclerView operateRecyclerView;// 功能按钮
    private BrowserMenuItemAdapter shareAdapter;
    private BrowserMenuItemAdapter operateAdapter;
    // 自定义弹框按钮
    private List<BrowserMenuItemBean> menuItems;

    // 加载错误布局
    private RelativeLayout errorLayout;
    private ImageView errorBackView;
    private TextView errorButton;

    //*============== Loading Start===============*//
    //loading图片布局
    private LinearLayout loadingLayout;
    /**
     * Plays the loading animation. It runs a background AnimationDrawable when one is set, and its
     * own animation when the style manager supplies an asset path.
     */
    private MagicImageView loadingImage;
    //*============== Loading End===============*//

    //*============== 字体设置 Start===============*//
    //字体设置布局
    private RelativeLayout fontSizeLayout;
    /**
     * Holds a FontSizeChangeLayout that showFontSizeLayout builds fresh on each opening and
     * hideFontSizeLayout removes after the fade-out.
     */
    private LinearLayout fontSizeContentLayout;
    //*============== 字体设置 End===============*//
    // 样式管理类
    private BrowserStyleManager styleManager;

    // 深度交互
    private IBrowserDepthInteraction depthInteraction;

    /**
     * ===JS回调H5
     */
    private final Handler messageHandler = new Handler(new Handler.Callback() {

        // Message 1 asks page script to run window.state.stateMessage with the url_is_header
        // argument, which is true when absent. Message 2 reloads the page. Returning false reports
        // the message as not consumed.
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive before initWebView has created the view are dropped here.
            if (webView == null) {
                return false;
            }
            switch (msg.what) {
                case 1:
                    // With url_is_header absent or true, this builds
                    // javascript:window.state.stateMessage(true). The fragment must have arguments
                    // when this runs.
                    String url = "javascript:window.state.stateMessage("
                            + getArguments().getBoolean("url_is_header", true) + ")";
                    L.log("===SuperWebFragment===回调JS " + url);
                    webView.getLoader().loadUrl(url);
                    break;
                case 2:
                    webView.getLoader().reload();
                    break;
            }
            return false;
        }
    });

    /**
     * 未设置WebView工厂时，优先使用X5内核，找不到则使用系统WebView
     */
    private void ensureWebViewFactory() {
        // Runs only when no factory is configured yet, so a factory set earlier in BrowserConfig
        // is kept.
        if (BrowserConfig.getInstance().getWebViewFactory() == null) {
            Object factory = null;
            try {
                // The X5 factory is looked up by class name, so this module builds without it.
                // When the class is present, it is instantiated reflectively.
                Class<?> factoryClass = Class.forName("com.ralbetec.android.browser.x5.factory.X5WebViewFactory");
                try {
                    factory = factoryClass.newInstance();
                } catch (IllegalAccessException | java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
            } catch (ClassNotFoundException e) {
                // Reached only when the X5 class cannot be found. A WebkitWebViewFactory is
                // created instead.
                e.printStackTrace();
                try {
                    factory = WebkitWebViewFactory.class.newInstance();
                } catch (IllegalAccessException | java.lang.InstantiationException e1) {
                    e1.printStackTrace();
                }
            }
            // The choice is stored in the BrowserConfig singleton, so later fragments skip the
            // lookup.
            BrowserConfig.getInstance().setWebViewFactory((WebViewFactory) factory);
        }
    }

    /**
     * 载入WebView
     */
    private void initWebView(View view) {
        // Must run before the create call below, which reads the factory from BrowserConfig.
        ensureWebViewFactory();
        contentContainer = view.findViewById(R.id.browser_fragment_main_content);
        // Needs an attached fragment, because getContext supplies the context for the new view.
        webView = BrowserConfig.getInstance().getWebViewFactory().create(getContext());
        // Registers this fragment as the IWebViewContainer, whose overrides appear further down.
        webView.attachToContainer(contentContainer, this);
        // Applies the saved BrowserFontSize value when the view is created.
        webView.setFontSize(BrowserFontSize.getFontSize());
        // js桥接
        webView.removeJavascriptInterface("AndroidService", new BrowserAndroidInterface(this));
        // Two bridges are exposed to page script, AndroidService and state. Each one is removed
        // and then added again under the same name.
        webView.addJavascriptInterface("AndroidService", new BrowserAndroidInterface(this));

        webView.removeJavascriptInterface("state", new BrowserStateInterface(this));
        webView.addJavascriptInterface("state", new BrowserStateInterface(this));

        // 设置自定义Js监听器
        BrowserCustomStyleBean bean = styleManager.getStyle();
        if (bean != null) {
            SimpleArrayMap<String, Object> addJavascriptInterface = bean
                    .getAddJavascriptInterface();
            if (addJavascriptInterface != null && addJavascriptInterface.size() > 0) {
                // Extra script interfaces from the style are passed as the view's tag rather than
                // registered here. Only a non-empty map is passed.
                webView.setTag(addJavascriptInterface);
            }
            // Integer.MAX_VALUE means no background colour was configured, so the view keeps its
            // default background.
            if (bean.getWebViewBgColor() != Integer.MAX_VALUE) {
                webView.getContent().setBackgroundColor(bean.getWebViewBgColor());
            }
            if (bean.isUseCustomHorizontalPadding) {
                // 判断是否为广告页，如果为广告页则不改变padding值
                if (getArguments() != null && !getArguments().getBoolean("is_ad", false)) {
                    if (contentContainer != null) {
                        try {
                            // Only the left and right padding change, picked by orientation. Top
                            // and bottom keep their current values, and any other orientation
                            // value leaves the padding untouched.
                            int configuration = getResources().getConfiguration().orientation;
                            if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
                                contentContainer.setPadding(bean.landscapePaddingLeft,
                                        contentContainer.getPaddingTop(),
                                        bean.landscapePaddingRight,
                                        contentContainer.getPaddingBottom());
                            } else if (configuration == Configuration.ORIENTATION_PORTRAIT) {
                                contentContainer.setPadding(bean.portraitPaddingLeft,
                                        contentContainer.getPaddingTop(),
                                        bean.portraitPaddingRight,
                                        contentContainer.getPaddingBottom());
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化点击事件
     */
    private void initView(View view) {

        // Full-screen host for video views, used by onShowCustomView and onHideCustomView.
        fullscreenContainer = view.findViewById(R.id.fl_container);

        backView = view.findViewById(R.id.toolbar_back);
        closeView = view.findViewById(R.id.toolbar_close);
        moreView = view.findViewById(R.id.toolbar_more);
        titleView = view.findViewById(R.id.toolbar_title);
        moreMenuLayout = view.findViewById(R.id.browser_more_menu_layout);
        moreMenuTitle = view.findViewById(R.id.more_menu_title);
        moreMenuBackground = view.findViewById(R.id.browser_more_menu_colorbg);
        moreMenuContent = view.findViewById(R.id.browser_more_menu_content_layout);
        shareRecyclerView = view.findViewById(R.id.more_menu_share_recyclerview);
        operateRecyclerView = view.findViewById(R.id.more_menu_operate_recyclerview);

        errorLayout = view.findViewById(R.id.browser_loading_error_layout);
        errorButton = view.findViewById(R.id.browser_loading_error_btn);
        errorBackView = view.findViewById(R.id.error_back_imgview);

        loadingLayout = view.findViewById(R.id.browser_loading_layout);
        loadingImage = view.findViewById(R.id.browser_loading_img);

        fontSizeLayout = view.findViewById(R.id.browser_fontsize_change_layout);
        fontSizeContentLayout = view.findViewById(R.id.browser_fontsize_change_content_layout);

        // 通过配置隐藏TitleBar
        if (!isTitleBarShown()) {
            ((RelativeLayout) view.findViewById(R.id.browser_toolbar_layout)).setVisibility(View.GONE);
            // With the toolbar hidden, the error layout shows its own back arrow so the page can
            // still be left. With the toolbar shown, that arrow is hidden.
            errorBackView.setVisibility(View.VISIBLE);
        } else {
            errorBackView.setVisibility(View.GONE);
        }

        if (styleManager != null && styleManager.getStyle() != null) {
            // INVISIBLE rather than GONE keeps the close button's space in the layout.
            closeView.setVisibility(!styleManager.getStyle().isShowCloseBtn() ? View.INVISIBLE : View.VISIBLE);
        }

        // Software layering applies to the whole root view, not only the web view, and only when
        // the disable_hardware argument is true.
        if (isHardwareDisabled()) {
            // 禁止webview硬件加速，否则页面上的硬件解码视频不能继续播放
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Every click routes to onClick, which tells the views apart by id.
        backView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        moreMenuLayout.setOnClickListener(this);
        errorButton.setOnClickListener(this);
        fontSizeLayout.setOnClickListener(this);
        errorBackView.setOnClickListener(this);

        // The menu header names the host of the page URL.
        moreMenuTitle.setText(getString(R.string.browser_ui_provider, getUrlHost()));

        // Both rows scroll horizontally with separate adapters, and showMoreMenu refills them on
        // each opening.
        LinearLayoutManager shareLinearLayoutManager = new LinearLayoutManager(getActivity());
        shareLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareRecyclerView.setLayoutManager(shareLinearLayoutManager);
        LinearLayoutManager operateLinearLayoutManager = new LinearLayoutManager(getActivity());
        operateLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        operateRecyclerView.setLayoutManager(operateLinearLayoutManager);
        shareAdapter = new BrowserMenuItemAdapter(this);
        operateAdapter = new BrowserMenuItemAdapter(this);
        shareRecyclerView.setAdapter(shareAdapter);
        operateRecyclerView.setAdapter(operateAdapter);


        // An empty title still shows custom_title when that argument is set, because setTitle
        // prefers it.
        setTitle("");
    }


    /**
     * 是否禁用webview硬件加速
     *
     * @return 是否禁用webview硬件加速
     */

    public boolean isHardwareDisabled() {
        // 兼容性处理
        if (getArguments() == null) {
            // With no arguments, hardware acceleration stays on.
            return false;
        }
        return getArguments().getBoolean("disable_hardware", false);
    }


    /**
     * 获取WebView样式管理器
     */
    public BrowserStyleManager getStyleManager() {
        return styleManager;
    }

    /**
     * 获取URL地址的host
     */
    public String getUrlHost() {
        // getUrl never returns null, so Uri.parse always receives a string.
        Uri uri = Uri.parse(getUrl());
        String host = uri.getHost();
        // For the default about:blank, getHost returns null, so the fixed fallback label below is
        // used.
        if (TextUtils.isEmpty(host)) {
            host = "内容相关方";
        }
        return host;
    }


    /**
     * 隐藏错误布局
     */
    protected void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }


    /**
     * 隐藏更多弹框
     */
    public void hideMoreMenu() {
        // INVISIBLE is the state a finished hide leaves behind, so hiding an already hidden menu
        // does nothing.
        if (moreMenuLayout.getVisibility() == View.INVISIBLE) {
            return;
        }
        // The layout becomes INVISIBLE only when this 200 ms fade ends, so the menu stays on
        // screen while it animates.
        Animation alphaanimation = new AlphaAnimation(1, 0);
        alphaanimation.setDuration(200);
        moreMenuBackground.startAnimation(alphaanimation);
        alphaanimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moreMenuLayout.setVisibility(View.INVISIBLE);
            }
        });

        // At the same time, the content slides down by its own height over 200 ms, moving out of
        // view below its resting place.
        Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
                moreMenuContent.getHeight());
        translateAnimation.setDuration(200);
        moreMenuContent.startAnimation(translateAnimation);
    }

    /**
     * onPause时是否暂停WebView
     */
    public boolean isPauseOnPause() {
        // 兼容性处理
        if (getArguments() == null) {
            return false;
        }
        // Defaults to true when arguments exist, but gives false when there are no arguments. A
        // fragment without arguments therefore keeps its web view running while paused.
        return getArguments().getBoolean("is_do_onpause", true);
    }

    // 视频检查结果：正常、HDR或分辨率过高
    public enum VideoCheckResult {
        NOT_HD_OR_LARGE, // 非高分辨率且非HDR
        HDR,             // 视频为HDR色彩空间
        LARGE_VIDEO_SIZE // 视频分辨率过高
    }

    /**
     * Returns HDR or LARGE_VIDEO_SIZE for the first track, in track order, that meets either test,
     * and NOT_HD_OR_LARGE otherwise. Read errors are logged and also give NOT_HD_OR_LARGE.
     * Example: a 3840x2160 track has a shorter side of 2160, so the loop stops with
     * LARGE_VIDEO_SIZE before its colour is tested.
     */
    public VideoCheckResult checkVideoFormat(Uri videoUri) {
        boolean isHdr = false;
        boolean isLargeVideoSize = false;

        // 检查视频 URI 是否有效
        if (videoUri == null) {
            // A null URI is accepted as an ordinary video rather than rejected.
            L.warn("VideoFormat", "Invalid URI provided");
            return VideoCheckResult.NOT_HD_OR_LARGE;
        }

        // 使用 MediaExtractor 来读取视频元数据
        MediaExtractor extractor = new MediaExtractor();
        try {
            // 设置视频的 URI
            extractor.setDataSource(getContext(), videoUri, null);

            // 获取所有轨道（视频和音频轨道）
            int trackCount = extractor.getTrackCount();

            // Audio tracks are included too, but they lack width, height and colour keys, so they
            // pass both tests.
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);

                // 检查视频是否是高分辨率（较短边大于或等于 2048）
                if (isHighResolution(format)) {
                    isLargeVideoSize = true;  // 高分辨率无需再检查 HDR
                    break;
                }

                // 检查视频是否为 HDR 格式
                if (format.containsKey(MediaFormat.KEY_COLOR_TRANSFER) && format.containsKey(MediaFormat.KEY_COLOR_STANDARD)) {
                    // The HDR test runs only when both colour keys are present, so isHdrColorSpace
                    // always has values to read.
                    if (isHdrColorSpace(format)) {
                        isHdr = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // 异常处理
            Log.e("VideoFormat", "Error while extracting media format: ", e);
        } finally {
            // 释放资源
            extractor.release();
        }

        // 返回检查结果，优先返回是否是 HDR
        if (isHdr) {
            return VideoCheckResult.HDR;  // 视频为 HDR
        } else if (isLargeVideoSize) {
            return VideoCheckResult.LARGE_VIDEO_SIZE;  // 视频分辨率过高
        } else {
            return VideoCheckResult.NOT_HD_OR_LARGE;  // 非高分辨率且非 HDR
        }
    }

    /**
     * Returns false only when the provider reports a size of 100 MiB or more. A null cursor, an
     * empty result or a read error all allow the file. Example: 104857600 bytes equals the limit
     * and is rejected, while 104857599 passes.
     */
    private boolean isFileSizeAllowed(Uri videoUri) {
        // 使用 ContentResolver 读取 URI 的元数据
        String[] projection = {MediaStore.Video.Media.SIZE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
        // Asks the content provider behind the URI for the file's metadata. The fragment needs an
        // activity for this.
        Cursor cursor = getActivity().getContentResolver().query(videoUri, projection, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    long videoSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    long maxSize = 100 * 1024 * 1024;  // 100MB 限制

                    return videoSize < maxSize;  // 如果视频大小小于 100M 返回 true，否则返回 false
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally, so every path that obtained a cursor releases it.
                cursor.close();
            }
        }

        return true;  // 如果无法获取视频信息，保守策略下允许上传
    }

    // 辅助函数：判断视频是否是高分辨率
    private boolean isHighResolution(MediaFormat format) {
        // A track without both dimension keys never counts as high resolution.
        if (format.containsKey(MediaFormat.KEY_WIDTH) && format.containsKey(MediaFormat.KEY_HEIGHT)) {
            int width = format.getInteger(MediaFormat.KEY_WIDTH);
            int height = format.getInteger(MediaFormat.KEY_HEIGHT);

            // 打印日志视频的尺寸信息，便于调试
            L.debug("VideoFormat", "Video Dimensions: " + width + "x" + height);

            // 高分辨率定义为较短边大于或等于 2048 像素
            if (Math.min(width, height) >= 2048) {
                // Uses the shorter side, so orientation does not matter. Example: 2048x1080 passes
                // because its shorter side is 1080, while 2160x3840 is flagged because its shorter
                // side is 2160.
                return true;
            }
        }
        return false;
    }

    // 辅助函数：判断色彩空间是否是 HDR
    private boolean isHdrColorSpace(MediaFormat format) {
        // Below Android N the colour keys are not read, and every track counts as non-HDR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int colorTransfer = format.getInteger(MediaFormat.KEY_COLOR_TRANSFER);
            int colorStandard = format.getInteger(MediaFormat.KEY_COLOR_STANDARD);

            // HDR 通常使用 ST.2084（PQ）或 HLG 色彩转换
            if ((colorTransfer == MediaFormat.COLOR_TRANSFER_ST2084 || colorTransfer == MediaFormat.COLOR_TRANSFER_HLG)
                    && colorStandard == MediaFormat.COLOR_STANDARD_BT2020) {
                // Counts as HDR only when a PQ or HLG transfer is paired with the BT.2020
                // standard. BT.2020 with any other transfer is not flagged.
                return true;
            }
        }
        return false;
    }

    /**
     * 是否显示标题栏
     */
    public boolean isTitleBarShown() {
        // 兼容性处理
        if (getArguments() == null) {
            // No arguments hides the title bar, and so does an absent is_show_titlebar flag.
            return false;
        }
        return getArguments().getBoolean("is_show_titlebar", false);
    }

    /**
     * 隐藏视频的Custom View
     */
    @Override
    public void onHideCustomView() {
        // With no custom view showing there is nothing to hide, so repeated calls do nothing.
        if (customView == null) {
            return;
        }
        customView.setVisibility(View.GONE);
        // Clearing all children leaves the container empty for the next onShowCustomView.
        fullscreenContainer.removeAllViews();
        fullscreenContainer.setVisibility(View.GONE);
        customView = null;
        if (customViewCallback != null) {
            // The callback is told last, after the view has left the hierarchy.
            customViewCallback.onCustomViewHidden();
        }
    }

    /**
     * 处理Back事件
     *
     * @param keyCode keyDown
     * @return 是否处理该KeyDown事件
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // The order matters. An open font-size panel closes first, then the more menu, and only
        // after that does the key reach the web view. Each close consumes the key.
        if (fontSizeLayout.getVisibility() == View.VISIBLE) {
            hideFontSizeLayout();
            return true;
        }
        if (moreMenuLayout.getVisibility() == View.VISIBLE) {
            hideMoreMenu();
            return true;
        }
        // The web view decides whether the key is consumed, and its result is returned to the
        // caller.
        return webView.handleKeyEvent(keyCode, event);
    }

    /**
     * 应用样式
     */
    public void applyStyleOption(int option) {
        // 存在外部修改样式
        if (styleManager != null) {
            // Does nothing before onViewCreated has created the style manager.
            styleManager.updateStyle(option);
        }
    }

    /**
     * 打开页面
     */
    @Override
    public void openPage(String url, String title) {
        // Hands the URL and title to the protocol library with the route's deep-link interface,
        // instead of loading them in this web view.
        BBProtocolLibraryManager.analysisUrlAndExecProtocoll(url, BBRoute.getDeeplinkProtocolInterface(), title);
    }

    /**
     * 设置菜单按钮
     */
    public void setMenuItems(List<BrowserMenuItemBean> list) {
        // The list is read the next time showMoreMenu opens. Revealing the more button is posted
        // to the UI thread, so this method can be called from another thread.
        this.menuItems = list;
        Utils.runOnUiThread(() -> moreView.setVisibility(View.VISIBLE));
    }


    /**
     * 处理loadingView展示
     */
    @Override
    public void closeContainer() {
        // A missing style, or a loading drawable of Integer.MAX_VALUE, means no loading overlay is
        // wanted, so the method returns without showing anything.
        if (styleManager.getStyle() != null) {
            if (styleManager.getStyle().getLoadingImgDrawable() == Integer.MAX_VALUE) {
                return;
            }
        } else {
            return;
        }
        // The overlay is shown, and a timeout is armed below.
        loadingLayout.setVisibility(View.VISIBLE);

        // 启动loading动画
        try {
            // The cast expects an AnimationDrawable background. Any other background throws
            // ClassCastException, which the catch absorbs, and that also skips the asset
            // animation.
            AnimationDrawable anim = (AnimationDrawable) loadingImage.getBackground();
            if (anim != null) {
                anim.start();
            }
            if (!TextUtils.isEmpty(styleManager.getLoadingSvgaAssetPath())) {
                loadingImage.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After getTimestamp milliseconds, an overlay that is still showing counts as a timeout.
        // setToolbarVisible(true) then loads the local page or shows the error layout, and
        // setTimestamp(1) hides the overlay one millisecond later. Example: with no style, the
        // wait is 10000 ms. If the overlay was already hidden, the setTimestamp step finds nothing
        // to do.
        Utils.runOnUiThreadDelayed(() -> {
            if (loadingLayout.getVisibility() != View.GONE) {
                // The 500 ms debounce in setToolbarVisible can drop this call when another refresh
                // happened just before it.
                setToolbarVisible(true);
            }
            setTimestamp(1);
        }, getTimestamp());

    }

    /**
     * 展示错误布局
     */

    protected void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void setLoading(boolean loading) {
        // The value is stored in showShareMenu, and its only effect is whether showMoreMenu fills
        // the share row.
        this.showShareMenu = loading;
    }

    /**
     * 显示字体设置布局
     */
    public void showFontSizeLayout() {
        //当前只能view show一次
        if (fontSizeLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // Leftover children are removed so the content holds a single panel. hideFontSizeLayout
        // normally removes the panel when its fade ends.
        if (fontSizeContentLayout.getChildCount() != 0) {
            fontSizeContentLayout.removeAllViews();
        }
        // A new panel bound to this fragment is built on every opening.
        FontSizeChangeLayout fontSizeChangeLayout = new FontSizeChangeLayout(WebViewFragment.this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        fontSizeContentLayout.addView(fontSizeChangeLayout, layoutParams);
        // Made visible before the fade starts so the 200 ms fade-in is drawn.
        fontSizeLayout.setVisibility(View.VISIBLE);

        Animation alphaInAnimation = new AlphaAnimation(0, 1);
        alphaInAnimation.setDuration(200);
        fontSizeLayout.startAnimation(alphaInAnimation);
    }

    /**
     * 隐藏字体设置布局
     */
    private void hideFontSizeLayout() {
        //当前只能view hide一次
        if (fontSizeLayout.getVisibility() == View.INVISIBLE) {
            return;
        }

        // The panel becomes INVISIBLE and is emptied only when the 200 ms fade ends.
        Animation alphaOutAnimation = new AlphaAnimation(1, 0);
        alphaOutAnimation.setDuration(200);
        fontSizeLayout.startAnimation(alphaOutAnimation);
        alphaOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fontSizeLayout.setVisibility(View.INVISIBLE);
                fontSizeContentLayout.removeAllViews();
            }
        });
    }


    /**
     * 显示更多弹框
     */
    public void showMoreMenu() {
        // A menu that is already open is left as it is. Otherwise both rows are refilled from the
        // current state on every opening.
        if (moreMenuLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        String url = "";
        // With items from setMenuItems, the share row is built from them, passing the style's
        // isHideWeiboShare flag. The operate row uses their share URL and falls back to the page
        // URL when that is empty.
        if (menuItems != null) {

            if (showShareMenu && styleManager.getStyle() != null) {
                shareAdapter.setItems(
                        BrowserMenuItemBean.getShareItems(menuItems, styleManager.getStyle().isHideWeiboShare()));
            }
            url = BrowserMenuItemBean.getShareUrl(menuItems);
            if (TextUtils.isEmpty(url)) {
                url = getUrl();
            }
            operateAdapter.setItems(BrowserMenuItemBean.getOperateItems(url));
        } else {
            // Without items, the default share entries are built from the page URL and the
            // toolbar's current title.
            if (showShareMenu) {
                shareAdapter.setItems(BrowserMenuItemBean.getDefaultShareItems(getUrl(),
                        titleView.getText().toString()));
            }
            operateAdapter.setItems(BrowserMenuItemBean.getOperateItems(getUrl()));

        }

        // An empty share row hides the row and sets the sheet to 223 dp. A filled row is shown
        // scrolled back to its first item, with a 350 dp sheet.
        if (shareAdapter.getItemCount() == 0) {
            //分享功能栏隐藏
            shareRecyclerView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) moreMenuContent
                    .getLayoutParams();
            layoutParams.height = ConvertUtils.dp2px(223);
            moreMenuContent.setLayoutParams(layoutParams);
        } else {
            shareRecyclerView.setVisibility(View.VISIBLE);
            shareRecyclerView.smoothScrollToPosition(0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) moreMenuContent
                    .getLayoutParams();
            layoutParams.height = ConvertUtils.dp2px(350);
            moreMenuContent.setLayoutParams(layoutParams);
        }

        // Made visible before the animations start. The backdrop fades in while the content slides
        // up from its height to its resting place, each over 200 ms.
        moreMenuLayout.setVisibility(View.VISIBLE);

        Animation alphaInAnimation = new AlphaAnimation(0, 1);
        alphaInAnimation.setDuration(200);
        moreMenuBackground.startAnimation(alphaInAnimation);

        Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f,
                moreMenuContent.getHeight(), 0.0f);
        translateAnimation.setDuration(200);
        moreMenuContent.startAnimation(translateAnimation);

    }

    /**
     * 刷新网页
     */
    private long lastRefreshTime = 0L;

    /**
     * With true, it loads the style's local fallback page, or shows the error layout when no such
     * page exists. With false and a connection, it reloads only when recovering from the error
     * layout. With false and no connection, it loads the local page, or shows an optional toast
     * plus the error layout. Both branches then report the error layout's visibility to the
     * depth-interaction hook.
     */
    @Override
    public void setToolbarVisible(boolean refresh) {
        // Calls within 500 ms of the last accepted call are dropped. Example: calls at 1000 ms and
        // 1300 ms run once, and a call at 1600 ms runs again. Math.abs lets a clock that moved
        // backwards by more than 500 ms through.
        if (Math.abs(System.currentTimeMillis() - lastRefreshTime) < 500) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        if (refresh) {
            String url = null;
            if (styleManager.getStyle() != null) {
                url = styleManager.getStyle().getDefaultLocalWebPath();
            }
            if (!TextUtils.isEmpty(url)) {
                hideErrorLayout();
                webView.getLoader().loadUrl(url);
            } else {
                showErrorLayout();
            }

            if (depthInteraction != null) {
                depthInteraction.onStatusChanged(errorLayout.getVisibility());
            }
        } else {
            if (NetworkUtils.isConnected(BBModuleManager.getContext())) {
                // Reloads only when the error layout was showing. Otherwise the current page is
                // kept, and closeContainer shows the loading overlay again with its timeout.
                if (errorLayout.getVisibility() == View.VISIBLE) {
                    webView.getLoader().reload();
                }
                hideErrorLayout();
                closeContainer();
            } else {
                String url = null;
                if (styleManager.getStyle() != null) {
                    url = styleManager.getStyle().getDefaultLocalWebPath();
                }
                if (!TextUtils.isEmpty(url)) {
                    hideErrorLayout();
                    closeContainer();
                    // The overlay is shown before the local page starts loading, so its timeout
                    // also covers this load.
                    webView.getLoader().loadUrl(url);
                } else {
                    if (styleManager.getStyle() != null
                            && !TextUtils.isEmpty(styleManager.getStyle().getReloadNoNetTips())) {
                        ToastUtil.showToast(BBModuleManager.getContext(),
                                styleManager.getStyle().getReloadNoNetTips());
                    }
                    // The error layout appears whether or not a toast was shown.
                    showErrorLayout();
                }
            }

            if (depthInteraction != null) {
                depthInteraction.onStatusChanged(errorLayout.getVisibility());
            }
        }
    }

    /**
     * BroadcastReceiver
     */
    private class RefreshWebBroadcast extends BroadcastReceiver {

        /**
         * Each live fragment registers its own receiver, so every instance sees every broadcast.
         * Actions that carry callbackToken use it to select an instance.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // 静默刷新H5
            if ("refresh_web_broadcast_action"
                    .equals(action)) {
                // Goes through messageHandler, so the script call runs on the handler's looper.
                messageHandler.sendEmptyMessage(1);
            } else if ("finish_browser_activity_broadcast_action"
                    .equals(action)) {
                // 关闭webView
                if (depthInteraction == null
                        || !depthInteraction.isFragmentSupported(WebViewFragment.this)) {
                    // The activity finishes only when the depth hook does not claim this fragment
                    // and the activity implements IBrowserFragmentFinshActivity. Otherwise the
                    // broadcast is ignored.
                    Activity activity = getActivity();
                    if (activity instanceof IBrowserFragmentFinshActivity) {
                        activity.finish();
                    }
                }
            } else if ("callback_js_broadcast_action"
                    .equals(action)) {
                // 广播 - 回调JS
                String token = intent.getStringExtra("callbackToken");
                String callbackFun = intent.getStringExtra("callbackFun");
                String resultJson = intent.getStringExtra("resultJson");
                // A missing function name stops here. A missing resultJson becomes an empty string
                // argument.
                if (TextUtils.isEmpty(callbackFun)) {
                    return;
                }
                // An empty token addresses every fragment. Otherwise the token must equal this web
                // view's callback token in string form. Example: the token "42" matches a callback
                // token of 42.
                if (TextUtils.isEmpty(token)
                        || token.equals(webView.getCallbackToken() + "")) {
                    // The result JSON is placed inside single quotes, so the function receives it
                    // as a string. Example: callbackFun onDone with resultJson {"a":1} gives
                    // javascript:onDone('{"a":1}').
                    String url = "javascript:" + callbackFun + "('"
                            + (TextUtils.isEmpty(resultJson) ? "" : resultJson)
                            + "')";
                    L.log("===SuperWebFragment===回调JS" + url);
                    webView.getLoader().loadUrl(url);
                }
            } else if ("callback_reload_url_action"
                    .equals(action)) {
                // 广播 - 页面跳转
                String token = intent.getStringExtra("callbackToken");
                String gotoUrl = intent.getStringExtra("gotoUrl");
                if (TextUtils.isEmpty(token)
                        || token.equals(webView.getCallbackToken() + "")) {
                    // An empty gotoUrl is ignored even when the token matches.
                    if (!TextUtils.isEmpty(gotoUrl)) {
                        webView.getLoader().loadUrl(gotoUrl);
                    }
                }
            } else if ("refresh_web_broadcast_action_unclean_history"
                    .equals(action)) {
                // 静默刷新H5
                messageHandler.sendEmptyMessage(2);
            } else if ("load_url"
                    .equals(action)) {
                // 广播 - 直接加载url
                String token = intent.getStringExtra("callbackToken");
                String url = intent.getStringExtra("url");
                if (TextUtils.isEmpty(token)
                        || token.equals(webView.getCallbackToken() + "")) {
                    webView.getLoader().loadUrl(url);
                }
            } else if ("show_view_show_loading_action".equals(action)) {
                // Shows the loading overlay together with its timeout.
                closeContainer();
            } else if ("show_view_hide_loading_action".equals(action)) {
                // Hides only the error layout. The loading overlay is left as it is.
                hideErrorLayout();
            } else if ("show_view_net_error_action".equals(action)) {
                // Passes through the same 500 ms debounce as every other caller.
                setToolbarVisible(true);
            }
        }

    }

    /**
     * JS注入接口监听器
     */
    private final class JSStateMessageInterface {

        WebViewFragment fragment;

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void stateMessage(boolean isHeader) {
            L.log("===SuperWebFragment===默认刷新 ");
            fragment.webView.getLoader().reloadUrl(isHeader);
            fragment.webView.setScrollEnabled(true);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.toolbar_back == id || R.id.error_back_imgview == id) {
            // When the WebView has no history to go back to, back acts like the close button,
            // including any isFragmentSupported veto.
            if (!webView.goBack()) {
                closeView.performClick();
            }

        } else if (R.id.toolbar_more == id) {
            showMoreMenu();
        } else if (R.id.browser_more_menu_layout == id) {
            hideMoreMenu();
        } else if (R.id.browser_loading_error_btn == id) {
            // The retry button takes the false branch of setToolbarVisible, which checks the
            // network first.
            setToolbarVisible(false);
        } else if (R.id.browser_fontsize_change_layout == id) {
            hideFontSizeLayout();
        } else if (R.id.toolbar_close == id) {
            WebViewFragment webViewFragment = WebViewFragment.this;
            // 关闭
            if (depthInteraction == null
                    || !depthInteraction.isFragmentSupported(webViewFragment)) {
                // When the activity implements IBrowserFragmentFinshActivity, the whole activity
                // finishes. Otherwise the fragment's back stack is popped. A depth hook that
                // supports this fragment blocks both.
                Activity activity = getActivity();
                if (activity instanceof IBrowserFragmentFinshActivity) {
                    activity.finish();
                    return;
                }
                // The fragment manager can be null once the fragment is detached, so the pop is
                // skipped then.
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, before any view exists, and kept until onDestroy.
        refreshReceiver = new RefreshWebBroadcast();
        IntentFilter intentFilter = new IntentFilter(
                "refresh_web_broadcast_action");
        intentFilter
                .addAction("finish_browser_activity_broadcast_action");
        intentFilter
                .addAction("callback_js_broadcast_action");
        intentFilter.addAction("load_url");
        intentFilter
                .addAction("refresh_web_broadcast_action_unclean_history");
        intentFilter
                .addAction("callback_reload_url_action");
        intentFilter.addAction("show_view_show_loading_action");
        intentFilter.addAction("show_view_hide_loading_action");
        intentFilter.addAction("show_view_net_error_action");
        // 只接收本应用发出的广播，避免其他应用注入URL或JS
        ContextCompat.registerReceiver(getContext().getApplicationContext(), refreshReceiver,
                intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        if (depthInteraction != null) {
            depthInteraction.onLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //view Cache
        if (rootView != null) {
            // A view can have only one parent, so a cached root is detached from its old parent
            // before being returned. Adding it again without this throws IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same application context used at registration. A failure, such as
        // the receiver no longer being registered, is only logged.
        if (refreshReceiver != null) {
            try {
                getContext().getApplicationContext().unregisterReceiver(refreshReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (depthInteraction != null) {
            depthInteraction.onLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        if (BBRoute.getBrowserRouteInterface() != null) {
            // Stops audio through the browser route interface when one is set.
            BBRoute.getBrowserRouteInterface().stopAudio();
        }
    }

    @Override
    public void onDestroyView() {
        // The web view is torn down before the fragment's own view teardown runs.
        webView.onDestroy();
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        // Pausing is optional and depends on the is_do_onpause argument.
        if (isPauseOnPause()) {
            webView.onPause();
        }
        super.onPause();
        if (depthInteraction != null) {
            depthInteraction.onLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    @Override
    public void onResume() {
        // Resumed on every call, whether or not onPause paused it.
        webView.onResume();
        super.onResume();
        if (depthInteraction != null) {
            depthInteraction.onLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (depthInteraction != null) {
            depthInteraction.onLifecycleEvent(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (depthInteraction != null) {
            depthInteraction.onLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Must come first, because depthInteraction, initWebView, initView and the later calls all
        // read styleManager or its style.
        styleManager = new BrowserStyleManager(getActivity(),
                BrowserConfig.getInstance().getBrowserCustomStyleBean(), view);
        // 获取深度交互
        BrowserCustomStyleBean styleBean = styleManager.getStyle();
        if (styleBean != null) {
            // depthInteraction stays null when there is no style bean, and every hook call checks
            // for that.
            depthInteraction = styleBean.getiBrowserDepthInteraction();
        }
        // Web analysis receives the fragment's URL argument before the page content is set up.
        if (styleBean != null && styleBean.isOpenWebAnalysis()) {
            IDeeplinkProtocolInterface browserProtocolInterface = BBRoute.getDeeplinkProtocolInterface();
            if (browserProtocolInterface != null) {
                browserProtocolInterface.openWebAnalysis(getUrl());
            }
        }

        // initWebView runs before initView, and both rely on the style manager built above.
        initWebView(view);
        initView(view);
        styleManager.applyToolbarStyle();

        //只生效1回
        BrowserConfig.getInstance().setTemporaryBrowserCustomStyleBean(null);

        // The temporary and main-process style beans are both cleared, so a later fragment does
        // not pick them up.
        BrowserConfig.getInstance().setMainProcessBrowserCustomStyleBean(null);
        // The loading overlay is shown at start only for URLs that pass isSchemeAllowed.
        if (isSchemeAllowed(getUrl())) {
            closeContainer();
        }
    }

    /**
     * 打开新窗口
     *
     * @param url   URL
     * @param title 标题
     */
    @Override
    public void openNewWindow(String url, String title) {
        // Needs a non-null style bean. The analysis flag is off only while the bean is handed to
        // the new window, and afterwards it is set to true.
        BrowserCustomStyleBean styleBean = getStyleManager().getStyle();
        styleBean.setOpenWebAnalysis(false);
        BBBrowserManager.setBrowserCustomStyle(styleBean);
        // An empty URL opens the new window with the title alone.
        if (TextUtils.isEmpty(url)) {
            BBBrowserManager.openNewWindow(title);
        } else {
            BBBrowserManager.openNewWindow(title, url);
        }
        styleBean.setOpenWebAnalysis(true);
    }

    @Override
    public WebChromeClientProxy getWebChromeClientProxy() {
        // The fragment is its own chrome-client proxy and receives onShowCustomView and
        // onHideCustomView.
        return this;
    }

    /**
     * 返回标题值
     *
     * @return 标题值
     */
    @Override
    public String getTitle() {
        // 兼容性处理
        if (getArguments() == null) {
            // With no arguments this gives an empty string, while a missing custom_title gives
            // null. setTitle treats both as empty.
            return "";
        }
        return getArguments().getString("custom_title", null);
    }

    /**
     * 是否以新窗口打开
     *
     * @return 是否以新窗口打开
     */
    @Override
    public boolean isNightMode() {
        // 兼容性处理
        if (getArguments() == null) {
            return false;
        }
        // Returns the is_open_new_window argument. It is false when the argument is absent or when
        // there are no arguments.
        return getArguments().getBoolean("is_open_new_window", false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs once per fragment instance. The first time the fragment becomes visible with a
        // ready content view, it takes focus and asks the page for its state through message 1.
        if (isVisibleToUser && !hasFocused && webView != null && webView.getContent() != null) {
            hasFocused = true;
            webView.getContent().requestFocus();
            messageHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public IBrowserDepthInteraction getDepthInteraction() {
        return depthInteraction;
    }

    @Override
    public int getWindowCount() {
        // Returns the web view's progress value.
        return webView.getProgress();
    }

    @Override
    public boolean isSchemeAllowed(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // True only for URLs containing Account/ProductPrivacy. Null, empty and all other URLs
        // give false.
        if (url.contains("Account/ProductPrivacy")) {
            return true;
        }
        return false;
    }

    @Override
    public void setTimestamp(long millis) {
        // After millis, it hides the overlay if it is still shown and stops both animations. When
        // the style uses a loading drawable other than browser_loading_anim and asks for a
        // refresh, the page is focused and message 1 sends the state call.
        Utils.runOnUiThreadDelayed(() -> {
            if (loadingLayout.getVisibility() != View.GONE) {
                loadingLayout.setVisibility(View.GONE);
                loadingImage.clearAnimation();
                loadingImage.stopAnimation();
                if (styleManager.getStyle() != null) {
                    // 关闭loading后回调H5状态
                    if (styleManager.getStyle()
                            .getLoadingImgDrawable() != R.drawable.browser_loading_anim) {
                        if (styleManager.getStyle().isNeedRefresh()) {
                            webView.getContent().requestFocus();
                            messageHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        }, millis);
    }

    @Override
    public void setTitle(String title) {
        // The custom_title argument overrides every title passed in. Example: with custom_title
        // set to Help, setTitle("News") still shows Help.
        String uname = this.getTitle();
        if (!TextUtils.isEmpty(uname)) {
            titleView.setText(uname);
            return;
        }
        titleView.setText(title);
    }

    /**
     * Set once by setUserVisibleHint, so focusing and the state call happen only on the first
     * visibility.
     */
    private boolean hasFocused;


    /**
     * 处理文件选择及拍照的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_4_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri selectedUri = data.getData(); // Fetch the URI of the selected file
                if (selectedUri != null) {
                    // Check the MIME type of the selected file
                    String mimeType = getActivity().getContentResolver().getType(selectedUri);

                    // The MIME type decides the route. Images go straight to the page, and videos
                    // go through the size and format checks. A null, empty or other type cancels
                    // the chooser.
                    if (!TextUtils.isEmpty(mimeType) && mimeType.contains("image/")) {
                        // If the selected file is an image
                        webView.getWebChromeClient().onReceiveFileValue(new Uri[]{selectedUri});
                    } else
                        if (!TextUtils.isEmpty(mimeType) && mimeType.contains("video/")) {
                        // If the selected file is a video
                        handleVideoSelected(selectedUri);
                    } else {
                        webView.getWebChromeClient().cancelFileChooser();
                    }
                }
            } else {
                // No file selected or error occurred
                webView.getWebChromeClient().cancelFileChooser();
            }
        } else if (requestCode == REQUEST_CODE_4_IMAGE_CAPTURE) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    // On success, null is passed as the data intent, and the chrome client handles
                    // the capture result.
                    webView.getWebChromeClient().handleActivityResult(requestCode, null);
                } else {
                    webView.getWebChromeClient().cancelFileChooser();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If there is no chrome client, the error path stops without cancelling anything.
                if (webView.getWebChromeClient() == null) {
                    return;
                }
                webView.getWebChromeClient().cancelFileChooser();
            }
        }
    }

    private void handleVideoSelected(Uri selectedVideoUri) {
        boolean isOk = false;
        VideoCheckResult checkResult = VideoCheckResult.NOT_HD_OR_LARGE;

        // The format check runs, and isOk becomes true, only after the size check passes. An
        // oversized file keeps NOT_HD_OR_LARGE with isOk false, so it gets the size toast.
        // Example: a 150 MB 1080p clip gets the 100M message, while a 50 MB 3840x2160 clip gets
        // the resolution message.
        if (isFileSizeAllowed(selectedVideoUri)) {
            checkResult = checkVideoFormat(selectedVideoUri);
            isOk = true;
        }

        // Only a file that passes the size check and is neither HDR nor high resolution reaches
        // the page.
        if (isOk && checkResult == VideoCheckResult.NOT_HD_OR_LARGE) {
            webView.getWebChromeClient().onReceiveFileValue(new Uri[]{selectedVideoUri});
        } else {
            if (checkResult == VideoCheckResult.LARGE_VIDEO_SIZE) {
                ToastUtil.showToast(BBModuleManager.getContext(), "视频分辨率过高");
            } else if (checkResult == VideoCheckResult.HDR) {
                ToastUtil.showToast(BBModuleManager.getContext(), "不支持该视频格式");
            } else {
                ToastUtil.showToast(BBModuleManager.getContext(), "视频文件不能超过100M!");
            }
            // Each rejection also cancels the file chooser.
            webView.getWebChromeClient().cancelFileChooser();
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallbackProxy customViewCallback) {
        // Only one custom view can show at a time. A second request is reported hidden at once
        // through its own callback, and the current view stays.
        if (customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }

        this.customViewCallback = customViewCallback;
        customView = view;
        fullscreenContainer.addView(view);
        customView.setVisibility(View.VISIBLE);
        fullscreenContainer.setVisibility(View.VISIBLE);
        // Brought to the front so the full-screen view draws over its sibling views.
        fullscreenContainer.bringToFront();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public IBrowserTransform getBrowserTransform() {
        return BrowserConfig.getInstance().getiBrowserTransform();
    }

    @Override
    public boolean isUrlBlocked(String url) {
        // A URL counts as blocked when AppUtil recognises it as a known app.
        return AppUtil.getInstance().isKnownApp(url);
    }

    @Override
    public long getTimestamp() {
        if (styleManager != null && styleManager.getStyle() != null) {
            return styleManager.getStyle().getLoadingTimeOutMillisSecond();
        }
        // The loading timeout in milliseconds is the style's value, or 10000 when there is no
        // style.
        return 10000L;
    }

    @Override
    public IWebView getWebView() {
        return webView;
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    protected int getLayoutId() {
        // A subclass can return another layout, but it must contain every view id looked up in
        // initView and initWebView.
        return R.layout.browser_fragment_main;
    }

    /**
     * 获取URL值
     *
     * @return URL值
     */
    @Override
    public String getUrl() {
        // 兼容性处理
        if (getArguments() == null) {
            // Callers get about:blank, never null, when there are no arguments or no url_key.
            return "about:blank";
        }
        String url = getArguments().getString("url_key");
        if (url == null) {
            return "about:blank";
        }
        return url;
    }

    /**
     * Intent的Factory
     *
     * @return Intent的Factory
     */
    @Override
    public Intent createIntent(String packge, String clazz) {
        // Building the intent is left to AppUtil, with the package and class names passed through
        // unchanged.
        return AppUtil.getInstance().createAppIntent(packge, clazz);
    }


}
