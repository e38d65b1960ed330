/*
 * A pull-up "load more" footer for a SmartRefreshLayout list, which swaps its title text, arrow
 * and progress view as the layout reports loading states. Each constructor inflates a layout and
 * fills seven status texts. For each text a styleable attribute wins, then the matching public
 * static hint, then a string resource. The noMoreData flag is state shared by several methods:
 * while it is set, state changes, finish text and the start animation are all skipped. Only the
 * "nothing" text stays visible until setNoMoreData(false) clears the flag.
 */
package com.ralbetec.jalnoren.android.main.offlinemode.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.android.main.R;

/**
 * 提供底部刷新, 列表滑动到底部, 触发"加载更多"
 */
public class OfflineModeFooter extends ClassicsAbstract<OfflineModeFooter> implements RefreshFooter {

    /**
     * These hints are mutable statics shared by every instance and are read only in initView.
     * Changing one affects footers built afterwards, not ones that already exist. Setting one to
     * null makes new footers fall back to the string resource.
     */
    public static String pullUpHint = "Pull up to load more";
    public static String releaseHint = "Release to load";
    public static String loadingHint = "Loading...";
    public static String refreshingHint = "Refreshing...";
    public static String loadCompleteHint = "Load complete";
    public static String loadFailedHint = "Failed to load";
    public static String noMoreHint = "No more contents";

    /**
     * When true, onStateChanged, onFinish and onStartAnimator return early, so the "nothing" text
     * set by setNoMoreData is never overwritten.
     */
    protected boolean noMoreData = false;
    protected boolean keepFooter = false;

    protected String pullText;                    //上拉文本
    protected String releaseText;                 //释放文本
    protected String loadingText;                 //正在加载文本
    protected String refreshingText;              //正在刷新文本
    protected String finishText;                  //完成刷新文本
    protected String failedText;                  //失败刷新文本
    protected String nothingText;                 //无数据文本

    private int minScreenSize;

    public OfflineModeFooter(Context context) {
        super(context, null, 0);
        initView(context, null, 0);
    }

    public OfflineModeFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context, attrs, 0);
    }

    public OfflineModeFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.minScreenSize = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        // The inflated layout must contain views with the three srl_classics ids. findViewById
        // returns null for any that are missing, and the many later calls on these fields would
        // then throw.
        View.inflate(context, R.layout.main_item_offline_mode_footer, this);
        View thisView = this;
        mArrowView = thisView.findViewById(R.id.srl_classics_arrow);
        mProgressView = thisView.findViewById(R.id.srl_classics_progress);
        mTitleText = thisView.findViewById(R.id.srl_classics_title);

        // the numbers below are indices into the ClassicsFooter styleable
        TypedArray ta = context.obtainStyledAttributes(attrs, com.ralbetec.jalnoren.android.videoplay.R.styleable.ClassicsFooter);
        // The current style's ordinal is passed as the default, so a missing attribute keeps the
        // inherited style. The stored int is used directly as an index into SpinnerStyle.values.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(1, mSpinnerStyle.ordinal)];

        mFinishDuration = ta.getInt(8, mFinishDuration);

        // A drawable from the attribute comes first. A new white ProgressDrawable is created only
        // when the inflated layout gave the progress view no drawable, so mProgressDrawable may
        // stay unset.
        if (ta.hasValue(5)) {
            mProgressView.setImageDrawable(ta.getDrawable(5));
        } else if (mProgressView.getDrawable() == null) {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(ContextCompat.getColor(context, R.color.common_white));
            mProgressView.setImageDrawable(mProgressDrawable);
        }

        if (ta.hasValue(17)) {
            // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX stops the size from
            // being scaled a second time. The 16dp default is never reached because hasValue was
            // checked.
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(17, SmartUtil.dp2px(16)));
        }
        if (ta.hasValue(9)) {
            super.setPrimaryColor(ta.getColor(9, 0));
        }
        if (ta.hasValue(0)) {
            super.setAccentColor(ta.getColor(0, 0));
        }

        // Each text follows the same precedence. For example, with no attribute 14 and pullUpHint
        // left at "Pull up to load more", pullText becomes that hint, and
        // R.string.srl_footer_pulling is used only if the hint was set to null.
        if (ta.hasValue(14)) {
            pullText = ta.getString(14);
        } else {
            if (pullUpHint != null) {
                pullText = pullUpHint;
            } else {
                pullText = context.getString(R.string.srl_footer_pulling);
            }

        }
        if (ta.hasValue(16)) {
            releaseText = ta.getString(16);
        } else {
            if (releaseHint != null) {
                releaseText = releaseHint;
            } else {
                releaseText = context.getString(R.string.srl_footer_release);
            }

        }
        if (ta.hasValue(12)) {
            loadingText = ta.getString(12);
        } else {
            if (loadingHint != null) {
                loadingText = loadingHint;
            } else {
                loadingText = context.getString(R.string.srl_footer_loading);
            }

        }
        if (ta.hasValue(15)) {
            refreshingText = ta.getString(15);
        } else {
            if (refreshingHint != null) {
                refreshingText = refreshingHint;
            } else {
                refreshingText = context.getString(R.string.srl_footer_refreshing);
            }

        }
        if (ta.hasValue(11)) {
            finishText = ta.getString(11);
        } else {
            if (loadCompleteHint != null) {
                finishText = loadCompleteHint;
            } else {
                finishText = context.getString(R.string.srl_footer_finish);
            }

        }
        if (ta.hasValue(10)) {
            failedText = ta.getString(10);
        } else {
            if (loadFailedHint != null) {
                failedText = loadFailedHint;
            } else {
                failedText = context.getString(R.string.srl_footer_failed);
            }

        }
        if (ta.hasValue(13)) {
            nothingText = ta.getString(13);
        } else {
            if (noMoreHint != null) {
                nothingText = noMoreHint;
            } else {
                nothingText = context.getString(R.string.srl_footer_nothing);
            }

        }

        // Every attribute read must come before this call, since a recycled TypedArray must not be
        // read again.
        ta.recycle();

        View progressView = mProgressView;
        progressView.animate().setInterpolator(null);

        // In the layout editor preview the footer shows the loading text with its progress view.
        // At run time it starts with the pull text and arrow, and the progress view is hidden.
        mTitleText.setText(isInEditMode() ? loadingText : pullText);

        if (isInEditMode()) {
            mArrowView.setVisibility(View.GONE);
        } else {
            mProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change is acted on, so repeated calls with the same value do not reset the
        // text. Clearing the flag brings back the arrow and the pull text but leaves the progress
        // view hidden. The method always returns true.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            View arrowView = mArrowView;
            View progressView = mProgressView;
            if (noMoreData) {
                arrowView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                mTitleText.setText(this.nothingText);
            } else {
                arrowView.setVisibility(View.VISIBLE);
                mTitleText.setText(pullText);
            }
        }
        return true;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // While no more data is flagged, it returns 0 without setting finish text or calling
        // super. Otherwise it returns whatever the superclass returns.
        if (!noMoreData) {
            mTitleText.setText(success ? finishText : failedText);
            return super.onFinish(layout, success);
        }
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = mArrowView;
        // Returning before the switch keeps the "nothing" text and hidden views unchanged through
        // later state changes.
        if (noMoreData) {
            return;
        }
        switch (newState) {
            // None makes the arrow and title visible again after Loading or Refreshing hid them.
            // It then falls into PullUpToLoad to reset the text and rotation. States not listed
            // here are ignored.
            case None:
                arrowView.setVisibility(VISIBLE);
                mTitleText.setVisibility(View.VISIBLE);
                // fall through: also show the pull text and arrow
            case PullUpToLoad:
                mTitleText.setText(pullText);
                // The arrow sits at 180 degrees while pulling and turns to 0 at ReleaseToLoad, so
                // its flip shows that releasing now would load.
                arrowView.animate().rotation(180);
                break;
            case Loading:
            case LoadReleased:
                arrowView.setVisibility(View.GONE);
                mTitleText.setText(loadingText);
                break;
            case ReleaseToLoad:
                mTitleText.setText(releaseText);
                arrowView.animate().rotation(0);
                break;
            case Refreshing:
                mTitleText.setText(refreshingText);
                arrowView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!noMoreData) {
            // The superclass start animation is skipped while no more data is flagged, so no
            // progress animation starts under the "nothing" text.
            super.onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    /**
     * Marks no more data, then sets the common_main_tab_height integer resource (dp) as the
     * layout's footer inset, so the footer clears the main tab bar.
     */
    public void setNoDataMore(SmartRefreshLayout mRefreshLayout) {
        // The flag change updates the views only the first time, but the footer inset is applied
        // on every call.
        setNoMoreData(true);
        mRefreshLayout.setFooterInsetStart(getResources().getInteger(R.integer.common_main_tab_height));
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Primary colors are applied only when the spinner style is SpinnerStyle.FixedBehind; otherwise the
        // call does nothing.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

    /**
     * The returned views are the live ones. Callers may restyle them, but any text they set is
     * replaced on the next state change, finish or no-more-data update.
     */
    public ImageView getArrowView() {
        return mArrowView;
    }

    public ImageView getProgressView() {
        return mProgressView;
    }

    public TextView getTitleText() {
        return mTitleText;
    }
}
