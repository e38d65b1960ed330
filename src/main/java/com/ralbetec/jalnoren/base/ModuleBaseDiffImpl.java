/*
 * Sets up the page-state views held by CommonState. Each public method registers a state callback
 * with a Transport, whose order method edits that state's inflated view, and then shows the state.
 * The error paths pick a panel inside order from the current connectivity: the generic error panel
 * through initErrorView, or the no-network panel with its own retry button and second button.
 * Every retry click runs BaseViewCallback.onDone and reports the click through SharjahUtils when
 * it is given a non-empty key. The empty-state methods fill in a description and fall back to a
 * default string resource when none is given.
 */
package com.ralbetec.jalnoren.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.mvp.pageload.state.CommonState;
import com.ralbetec.android.mvp.pageload.state.loadsir.core.Transport;
import com.ralbetec.android.util.ClickUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.browser.BrowserJumpUtils;
import com.ralbetec.jalnoren.base.utils.UIUtils;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.base.weaknet.WeakNetHelper;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.diff.BaseViewCallback;
import com.ralbetec.jalnoren.core.service.diff.IModuleBaseDiff;
import com.ralbetec.jalnoren.core.service.widget.state.EmptyDefaultCallBack;
import com.ralbetec.jalnoren.core.service.widget.state.ErrorCallback;
import com.ralbetec.jalnoren.core.service.widget.state.LoadingCallback;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public class ModuleBaseDiffImpl implements IModuleBaseDiff {

    /**
     * Static bridges that the anonymous Transport classes use to reach the private instance
     * helpers.
     */
    static void styleNetworkErrorViews(ModuleBaseDiffImpl moduleBaseDiffImpl, ViewGroup common_ll_net_error, TextView common_tv_error_refresh, TextView tvNetworkSet) {
        moduleBaseDiffImpl.styleNetworkSetButton(common_ll_net_error, common_tv_error_refresh, tvNetworkSet);
    }

    static void setupErrorView(ModuleBaseDiffImpl moduleBaseDiffImpl, View view, String filterCondition, String pageName, BaseViewCallback callback) {
        moduleBaseDiffImpl.initErrorView(view, filterCondition, pageName, callback);
    }

    static void retryFromClick(String filterCondition, View view, BaseViewCallback callback) {
        performRetry(filterCondition, view, callback);
    }

    private static void performRetry(String filterCondition, View view, BaseViewCallback callback) {
        // onDone always runs first; the report follows only for a non-empty filterCondition, so
        // callers passing "" retry without reporting.
        callback.onDone();
        if (!TextUtils.isEmpty(filterCondition))
            SharjahUtils.reportNoNetPageClick("点击重新加载", filterCondition);
    }

    /**
     * Returns unchanged if any of the three views is missing. Otherwise it hides the network-set
     * button and gives refresh the network-set background and white text.
     */
    private void styleNetworkSetButton(ViewGroup commonLLNetError, TextView refreshView, TextView networkSetView) {
        if (refreshView == null || commonLLNetError == null) {
            return;
        }
        if (networkSetView == null) {
            return;
        }
        {
            networkSetView.setVisibility(View.GONE);
        }
        {
            refreshView.setBackgroundResource(R.drawable.common_network_set_bg);
            refreshView.setTextColor(ContextCompat.getColor(refreshView.getContext(), R.color.common_color_white));
        }
    }

    /**
     * Switches the state view to the generic error panel and wires its refresh and feedback
     * buttons.
     */
    private void initErrorView(View view, String filterCondition, String pageName, BaseViewCallback callback) {
        ViewGroup err = view.findViewById(R.id.common_ll_view_error);
        ViewGroup error = view.findViewById(R.id.common_ll_net_error);
        TextView refreshView = view.findViewById(R.id.tv_failed_common_refresh);
        TextView feedbackView = view.findViewById(R.id.tvFailedCommonFeedback);

        TextView common_tv_no_net = view.findViewById(R.id.common_tv_no_net);
        TextView common_tv_failed = view.findViewById(R.id.common_tv_failed);

        err.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);

        // pageName must not be null, because a switch on a null String throws
        // NullPointerException; other names keep the layout's colors.
        switch (pageName) {
            case "教育专题页":
                common_tv_no_net.setTextColor(ContextCompat.getColor(view.getContext(), R.color.common_2nd_deep_color));
                common_tv_failed.setTextColor(ContextCompat.getColor(view.getContext(), R.color.common_2nd_deep_color));
                break;
            case "会员页":
                common_tv_no_net.setTextColor(ContextCompat.getColor(view.getContext(), R.color.common_color_title_gray));
                common_tv_failed.setTextColor(ContextCompat.getColor(view.getContext(), R.color.common_color_title_gray));
                break;
        }


        UIUtils.syncTextViewWidths(refreshView, feedbackView);
        ClickUtils.applyGlobalDebouncing(refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty key is passed, so this retry runs the callback without reporting.
                retryFromClick("", v, callback);
            }
        });
        ClickUtils.applyGlobalDebouncing(feedbackView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserJumpUtils.openHelpCenterList(null, "");
            }
        });
    }

    @Override
    public void loadData(CommonState commonState, String filterCondition, BaseViewCallback callback) {
        // When either argument is null nothing is set up or shown, so the current state stays.
        if (commonState != null && callback != null) {
            commonState.setupCallback(new ErrorCallback(), new Transport() {
                @Override
                public void order(Context context, View view) {
                    // When connected, the generic panel is used with an empty pageName, so no
                    // page-specific colors apply.
                    if (NetworkUtils.isConnected(BBModuleManager.getContext())) {
                        setupErrorView(ModuleBaseDiffImpl.this, view, filterCondition, "", callback);
                        return;
                    }
                    TextView common_tv_error_refresh = view.findViewById(R.id.common_tv_error_refresh);
                    TextView tvNetworkSet = view.findViewById(R.id.tvNetworkSet);
                    ViewGroup commonLLNetError = view.findViewById(R.id.common_ll_net_error);
                    ViewGroup commonLLViewError = view.findViewById(R.id.common_ll_view_error);

                    // Only one panel is visible at a time; the no-network panel replaces the
                    // generic one.
                    commonLLViewError.setVisibility(View.GONE);
                    commonLLNetError.setVisibility(View.VISIBLE);

                    // With all three views found, the network-set button is hidden and refresh is
                    // the only action left.
                    styleNetworkErrorViews(ModuleBaseDiffImpl.this, commonLLNetError, common_tv_error_refresh, tvNetworkSet);

                    common_tv_error_refresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retryFromClick("", v, callback);
                        }
                    });

                    // The message is set only when the resource string is non-empty; otherwise the
                    // layout's own text stays.
                    String noNetString = BBModuleManager.getContext().getString(R.string.video_failed_on_bad_net);
                    if (!TextUtils.isEmpty(noNetString)) {
                        FixHeightTextView commonTvNoNet = view.findViewById(R.id.common_tv_no_net);
                        commonTvNoNet.setFixHeightText(noNetString);
                    }
                }
            });
            commonState.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void showContent(CommonState commonState, String filterCondition, boolean needReduceHeight) {
        // Delegates with item 0, so the description keeps its default color.
        showStateWithRetry(commonState, filterCondition, needReduceHeight, 0);
    }

    @Override
    public void loadDataWithKey(CommonState commonState, String filterCondition, String pageName, BaseViewCallback callback) {
        // Same flow as loadData, except that pageName sets the colors, keys every report and is
        // passed to the retry, so retries here are reported.
        if (commonState == null || callback == null) return;
        commonState.setupCallback(new ErrorCallback(), new Transport() {
            @Override
            public void order(Context context, View view) {
                if (NetworkUtils.isConnected(BBModuleManager.getContext())) {
                    setupErrorView(ModuleBaseDiffImpl.this, view, filterCondition, pageName, callback);
                    return;
                }
                TextView common_tv_error_refresh = view.findViewById(R.id.common_tv_error_refresh);
                TextView tvNetworkSet = view.findViewById(R.id.tvNetworkSet);
                TextView common_tv_no_net = view.findViewById(R.id.common_tv_no_net);
                ViewGroup commonLLNetError = view.findViewById(R.id.common_ll_net_error);
                ViewGroup commonLLViewError = view.findViewById(R.id.common_ll_view_error);

                commonLLViewError.setVisibility(View.GONE);
                commonLLNetError.setVisibility(View.VISIBLE);

                switch (pageName) {
                    case "教育专题页":
                        common_tv_no_net.setTextColor(ContextCompat.getColor(context, R.color.common_2nd_deep_color));
                        break;
                    case "会员页":
                        common_tv_no_net.setTextColor(ContextCompat.getColor(context, R.color.common_color_title_gray));
                        break;
                }
                // Reported each time the no-network panel is set up, with pageName as the key.
                SharjahUtils.reportNoNetPageClick("无网页-出现", pageName);
                UIUtils.syncTextViewWidths(common_tv_error_refresh, tvNetworkSet);
                //重新加载
                common_tv_error_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryFromClick(pageName, v, callback);
                    }
                });
                //离线观看
                tvNetworkSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here the second button stays visible and opens offline viewing, then
                        // reports the click with pageName; loadData hides this button instead.
                        WeakNetHelper.Companion.navigateToOfflineMain("无网页");
                        SharjahUtils.reportNoNetPageClick("点击离线观看", pageName);
                    }
                });

                // Uses a different string resource from loadData and plain setText instead of
                // setFixHeightText.
                String noNetString = BaseApplication.getContext().getString(R.string.common_no_net);
                if (!TextUtils.isEmpty(noNetString)) {
                    TextView commonTvNoNet = view.findViewById(R.id.common_tv_no_net);
                    commonTvNoNet.setText(noNetString);
                }
            }
        });
        commonState.showCallback(ErrorCallback.class);
    }

    /**
     * 加载数据中，遮罩层
     */
    @Override
    public void showEmpty(CommonState commonState) {
        // Shows the loading state: it hides the tips text and starts the SVGA loading animation
        // when that view exists. common_tv_tips is assumed present, because only iv_loading is
        // null-checked.
        if (commonState == null) return;
        commonState.setupCallback(new LoadingCallback(), new Transport() {
            @Override
            public void order(Context context, View view) {
                view.findViewById(R.id.common_tv_tips).setVisibility(View.GONE);
                if (((SVGAImageView) (view.findViewById(R.id.iv_loading))) != null) {
                    ((SVGAImageView) (view.findViewById(R.id.iv_loading))).startAnimation();
                }
            }
        });
        commonState.showCallback(LoadingCallback.class);
    }

    @Override
    public void showErrorMessage(CommonState commonState, int resourceId, String message) {

        if (commonState == null) return;
        commonState.setupCallback(new EmptyDefaultCallBack(), new Transport() {
            @Override
            public void order(Context context, View view) {
                String desc;
                // A null or empty message falls back to srl_footer_nothing: "" shows that default,
                // while "No data" is shown as is.
                if (TextUtils.isEmpty(message)) {
                    desc = BBModuleManager.getContext().getString(R.string.srl_footer_nothing);
                } else {
                    desc = message;
                }
                //无更多内容

                if (view.findViewById(R.id.common_tv_empty_describe) instanceof FixHeightTextView) {
                    ((FixHeightTextView) (view.findViewById(R.id.common_tv_empty_describe))).setFixHeightText(desc);
                }
                // Only a positive resource id replaces the image, so 0 keeps the layout's default
                // picture. The description above is written only when the view is a
                // FixHeightTextView, and instanceof is false for a missing view.
                if(resourceId > 0) {
                    ImageView ivEmptyDefault = view.findViewById(R.id.common_iv_empty_default);
                    ivEmptyDefault.setImageResource(resourceId);
                }
            }
        });
        commonState.showCallback(EmptyDefaultCallBack.class);
    }

    @Override
    public void showStateWithRetry(CommonState commonState, String filterCondition, boolean needReduceHeight, int item) {
        // Same empty state as showErrorMessage, but filterCondition is the description text, and
        // common_tv_empty_describe must exist.
        if (commonState == null) return;
        commonState.setupCallback(new EmptyDefaultCallBack(), new Transport() {
            @Override
            public void order(Context context, View view) {
                String desc;
                if (TextUtils.isEmpty(filterCondition)) {
                    desc = BBModuleManager.getContext().getString(R.string.srl_footer_nothing);
                } else {
                    desc = filterCondition;
                }
                //无更多内容

                FixHeightTextView commonTvEmptyDescribe = view.findViewById(R.id.common_tv_empty_describe);
                commonTvEmptyDescribe.setFixHeightText(desc);
                // When item is 3, the description switches to the deep secondary color; any other
                // value keeps the layout color.
                if (item == 3) {
                    commonTvEmptyDescribe.setTextColor(ContextCompat.getColor(context,R.color.common_2nd_deep_color));
                }
                if (needReduceHeight) {
                    //底部留出标题栏一半高度的内边距
                    View clEmpty = view.findViewById(R.id.clEmpty);
                    if (clEmpty != null) {
                        // Half the title bar height, rounded down by integer division: a 97px bar
                        // gives 48px of bottom padding. The left, top and right padding are set to
                        // 0.
                        int paddingHeight = BBModuleManager.getContext().getResources().getDimensionPixelSize(R.dimen.common_title_bar_height) / 2;
                        clEmpty.setPadding(0, 0, 0, paddingHeight);
                    }
                }
            }
        });
        commonState.showCallback(EmptyDefaultCallBack.class);
    }


}
