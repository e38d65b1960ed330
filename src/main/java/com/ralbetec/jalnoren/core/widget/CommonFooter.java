/*
 * Load-more footer for SmartRefreshLayout built on ClassicsAbstract. The constructor inflates its
 * layout, puts the arrow, progress and title views into the inherited fields, and reads XML
 * attributes for icon sizes, colors, finish duration, spinner style and texts. The refresh layout
 * then drives it through onStateChanged, onStartAnimator and onFinish, which swap the title text
 * and arrow. The noMoreData flag, set by setNoMoreData and cleared by reset, gates those three
 * callbacks, so the nothing text and optional hint image stay shown once loading has run out.
 */
package com.ralbetec.jalnoren.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.classics.ArrowDrawable;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.business1.compoent.classbase.R;
import com.ralbetec.android.util.ScreenUtils;

public class CommonFooter extends ClassicsAbstract<CommonFooter> implements RefreshFooter {

    private ImageView footImageView;
    private int screenMinSize;

    /**
     * Public and mutable: initView copies these into the per-instance texts, so a change affects
     * only footers built afterwards.
     */
    public static String defaultPullingText = "上拉加载更多";
    public static String defaultReleaseText = "释放立即加载";
    public static String defaultLoadingText = "正在加载...";
    public static String defaultRefreshingText ="正在刷新...";
    public static String defaultFinishText = "加载完成";
    public static String defaultFailedText = "加载失败";
    /**
     * Read once, when the class is first initialized, through BBModuleManager's context, so that
     * context must be ready before CommonFooter is first used.
     */
    public static String defaultNothingText = BBModuleManager.getContext().getString(R.string.common_base_footer_no_more_data);
    protected String pullingText;
    protected String releaseText;
    protected String loadingText;
    protected String refreshingText;
    protected String finishText;
    protected String failedText;
    protected String nothingText;
    /**
     * Starts false; setNoMoreData compares against it so only a real change touches the views.
     */
    protected boolean noMoreData = false;
    /**
     * Only the srlShowFooterImageView attribute turns this on; it decides whether setNoMoreData
     * shows the hint image and resizes the footer.
     */
    protected boolean showFooterImage = false;

    public CommonFooter(Context context) {
        this(context, (AttributeSet)null);
    }

    public CommonFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs, defStyleAttr);
    }
    /**
     * Runs once from the three-argument constructor, after the parent constructor, and assigns the
     * inherited view fields that every later method uses.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The smaller screen side, used as the footer width when the no-data image shows; for a
        // 1080 by 2340 screen it is 1080 in either orientation.
        screenMinSize = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        View.inflate(context, R.layout.common_layout_srl_footer, this);
        ImageView thisView = findViewById(R.id.srl_classics_arrow);
        this.mArrowView = thisView;
        ImageView progressView = findViewById(R.id.srl_classics_progress);
        this.mProgressView = progressView;
        footImageView =  findViewById(R.id.srl_iv_hint);
        this.mTitleText = findViewById(R.id.srl_classics_title);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.common_footer);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams)thisView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams)progressView.getLayoutParams();
        // The chained assignment gives arrow and progress the same right margin, 20dp in pixels
        // unless the attribute sets one.
        lpArrow.rightMargin = lpProgress.rightMargin = ta.getDimensionPixelSize(R.styleable.common_footer_srlDrawableMarginRight, SmartUtil.dp2px(20.0F));
        int styleArrowSize = R.styleable.common_footer_srlDrawableArrowSize;
        // getLayoutDimension returns the value it is given when the attribute is absent, so each
        // size keeps the layout's own width or height.
        lpArrow.width = ta.getLayoutDimension(styleArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(styleArrowSize, lpArrow.height);
        int styleProgressSize = R.styleable.common_footer_srlDrawableProgressSize;
        lpProgress.width = ta.getLayoutDimension(styleProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(styleProgressSize, lpProgress.height);
        int styleSize = R.styleable.common_footer_srlDrawableSize;
        // The shared srlDrawableSize is applied last and overrides the specific sizes: with arrow
        // size 24dp and drawable size 30dp, the arrow ends up 30dp square.
        lpArrow.width = ta.getLayoutDimension(styleSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(styleSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(styleSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(styleSize, lpProgress.height);
        super.mFinishDuration = ta.getInt(R.styleable.common_footer_srlFinishDuration, super.mFinishDuration);
        // The attribute holds an index into SpinnerStyle.values and must be in range; when absent,
        // the current style's ordinal maps back to the same style.
        super.mSpinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.common_footer_srlClassicsSpinnerStyle, super.mSpinnerStyle.ordinal)];
        int styleArrow = R.styleable.common_footer_srlDrawableArrow;
        // A drawable from XML wins; otherwise a library ArrowDrawable with a fixed color is made
        // only when the layout left the arrow view empty, and it is kept in mArrowDrawable.
        if (ta.hasValue(styleArrow)) {
            this.mArrowView.setImageDrawable(ta.getDrawable(styleArrow));
        } else if (this.mArrowView.getDrawable() == null) {
            ArrowDrawable ad = new ArrowDrawable();
            ad.setColor(-10066330);
            this.mArrowDrawable = ad;
            this.mArrowView.setImageDrawable(this.mArrowDrawable);
        }

        int styleProgress = R.styleable.common_footer_srlDrawableProgress;
        // Same order as the arrow: XML drawable first, then a ProgressDrawable only if the view
        // has none.
        if (ta.hasValue(styleProgress)) {
            this.mProgressView.setImageDrawable(ta.getDrawable(styleProgress));
        } else if (this.mProgressView.getDrawable() == null) {
            ProgressDrawable pd = new ProgressDrawable();
            pd.setColor(-10066330);
            this.mProgressDrawable = pd;
            this.mProgressView.setImageDrawable(this.mProgressDrawable);
        }

        int styleTextSizeTitle = R.styleable.common_footer_srlTextSizeTitle;
        if (ta.hasValue(styleTextSizeTitle)) {
            // The unit is pixels, matching getDimensionPixelSize.
            this.mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)ta.getDimensionPixelSize(styleTextSizeTitle, SmartUtil.dp2px(16.0F)));
        }

        int stylePrimaryColor = R.styleable.common_footer_srlPrimaryColor;
        if (ta.hasValue(stylePrimaryColor)) {
            super.setPrimaryColor(ta.getColor(stylePrimaryColor, 0));
        }

        int styleAccentColor = R.styleable.common_footer_srlAccentColor;
        if (ta.hasValue(styleAccentColor)) {
            super.setAccentColor(ta.getColor(styleAccentColor, 0));
        }

        // Every text below resolves the same way: the XML attribute, then the static default, then
        // the library's own string, reached only when that static default has been set to null.
        int styleTextPulling = R.styleable.common_footer_srlTextPulling;
        if (ta.hasValue(styleTextPulling)) {
            this.pullingText = ta.getString(styleTextPulling);
        } else if (defaultPullingText != null){
            this.pullingText = defaultPullingText;
        }else {
            this.pullingText = context.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_pulling);
        }

        int styleTextRelease = R.styleable.common_footer_srlTextRelease;
        if (ta.hasValue(styleTextRelease)) {
            this.releaseText = ta.getString(styleTextRelease);
        } else if (defaultReleaseText != null){
            this.releaseText = defaultReleaseText;
        }else {
            this.releaseText = context.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_release);
        }

        int styleTextLoading = R.styleable.common_footer_srlTextLoading;
        if (ta.hasValue(styleTextLoading)) {
            this.loadingText = ta.getString(styleTextLoading);
        } else if (defaultLoadingText != null){
            this.loadingText = defaultLoadingText;
        }else {
            this.loadingText = context.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_loading);
        }

        int styleTextRefreshing = R.styleable.common_footer_srlTextRefreshing;
        if (ta.hasValue(styleTextRefreshing)) {
            this.refreshingText = ta.getString(styleTextRefreshing);
        } else if (defaultRefreshingText != null){
            this.refreshingText = defaultRefreshingText;
        }else {
            this.refreshingText = context.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_refreshing);
        }

        int styleTextFinish = R.styleable.common_footer_srlTextFinish;
        if (ta.hasValue(styleTextFinish)) {
            this.finishText = ta.getString(styleTextFinish);
        } else if (defaultFinishText != null){
            this.finishText = defaultFinishText;
        }else {
            this.finishText = context.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_finish);
        }

        int styleTextFailed = R.styleable.common_footer_srlTextFailed;
        if (ta.hasValue(styleTextFailed)) {
            this.failedText = ta.getString(styleTextFailed);
        } else if (defaultFailedText != null){
            this.failedText = defaultFailedText;
        }else {
            this.failedText = context.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_failed);
        }

        int styleTextNothing = R.styleable.common_footer_srlTextNothing;
        if (ta.hasValue(styleTextNothing)) {
            this.nothingText = ta.getString(styleTextNothing);
        } else if (defaultNothingText != null){
            this.nothingText = defaultNothingText;
        }else{
            this.nothingText = context.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing);
        }

        int styleTextShowFooterImage = R.styleable.common_footer_srlShowFooterImageView;
        if (ta.hasValue(styleTextShowFooterImage)) {
            this.showFooterImage = ta.getBoolean(styleTextShowFooterImage,false);
        }

        // Recycled only after the last attribute read; a TypedArray throws if read after
        // recycling.
        ta.recycle();
        progressView.animate().setInterpolator(null);
        // The layout editor previews the loading look, with loading text and the arrow hidden; at
        // runtime the footer starts with pulling text and the arrow, progress hidden.
        this.mTitleText.setText(isInEditMode() ? this.loadingText : this.pullingText);
        if (isInEditMode()) {
            thisView.setVisibility(GONE);
        } else {
            progressView.setVisibility(GONE);
        }
        //默认隐藏footer的图片加载
        footImageView.setVisibility(GONE);
    }
    /**
     * Returns true in every case; the views change only when the flag actually flips, so repeated
     * calls with the same value do nothing.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            ImageView view = mArrowView;
            // Turning on: the title shows nothingText and the arrow and progress hide; the hint
            // image shows, with the footer resized, only when showFooterImage is set.
            if (noMoreData) {
                if (showFooterImage) {
                    // The MATCH_PARENT values are replaced at once: the footer becomes
                    // screenMinSize wide and common_footer_height tall so the image has room.
                    SmartRefreshLayout.LayoutParams layoutParams = new SmartRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.width = screenMinSize;
                    layoutParams.height = (int)getResources().getDimension(R.dimen.common_footer_height);
                    setLayoutParams(layoutParams);
                    footImageView.setVisibility(VISIBLE);
                    footImageView.setImageResource(R.drawable.replaceable_drawable_common_no_data_footer);
                }else {
                    footImageView.setVisibility(GONE);
                }
                mTitleText.setText(nothingText);
                view.setVisibility(GONE);
                mProgressView.setVisibility(GONE);
            } else {
                mTitleText.setText(pullingText);
                view.setVisibility(VISIBLE);
                footImageView.setVisibility(GONE);
            }
        }
        return true;
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // With no more data the parent's finish handling is skipped and 0 is returned, so the
        // title keeps nothingText instead of the finish or failed text.
        if (!noMoreData) {
            mTitleText.setText(success ? finishText : failedText);
            return super.onFinish(layout, success);
        }
        return 0;
    }

    /**
     * Back to the first state: more data may load, the pulling text and arrow show, the image hides.
     */
    public void reset() {
        // Sets the state directly, without setNoMoreData's change check, so it applies even when
        // the flag is already false; the layout params are not touched.
        noMoreData = false;
        mTitleText.setText(pullingText);
        mArrowView.setVisibility(VISIBLE);
        mProgressView.setVisibility(GONE);
        footImageView.setVisibility(GONE);
    }

    public ImageView getArrowView(){
        return mArrowView;
    }

    public ImageView getProgressView(){
        return mProgressView;
    }

    public TextView getTitleText(){
        return mTitleText;
    }
    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        ImageView view = mArrowView;
        // Nothing happens while noMoreData is set, so state changes cannot overwrite the no-data
        // look.
        if (!noMoreData) {
            switch (newState) {
                // None has no break: it makes the arrow and title visible, then falls through to
                // PullUpToLoad for the pulling text and the 180-degree arrow.
                case None:
                    view.setVisibility(VISIBLE);
                    mTitleText.setVisibility(VISIBLE);
                case PullUpToLoad:
                    mTitleText.setText(pullingText);
                    // The arrow turns to 180 while pulling and back to 0 past the release point,
                    // animated through the view's ViewPropertyAnimator.
                    view.animate().rotation(180);
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(releaseText);
                    view.animate().rotation(0);
                    break;
                // Both loading states hide the arrow and show loadingText; this method does not
                // touch the progress view.
                case Loading:
                case LoadReleased:
                    view.setVisibility(GONE);
                    mTitleText.setText(loadingText);
                    break;
                // Refreshing falls into the empty default, so nothing further runs after it.
                case Refreshing:
                    mTitleText.setText(refreshingText);
                    view.setVisibility(GONE);
                default:

            }
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int offset, int height) {
        // The parent's start animation is skipped while there is no more data, so the footer keeps
        // its no-data look.
        if (!noMoreData) {
            super.onStartAnimator(layout, offset, height);
        }
    }
    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Colors are forwarded only for the FixedBehind spinner style; any other style ignores the
        // call.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

    public void setFootBackground(int resId) {
        if (footImageView != null)
            footImageView.setBackgroundResource(resId);
    }

    /**
     * Writes straight to the title, so a later state change or setNoMoreData call can replace this
     * text.
     */
    public void setFootText(String text) {
        if (mTitleText != null)
            mTitleText.setText(text);
    }

    public void setFootTextColor(int color) {
        if (mTitleText != null)
            mTitleText.setTextColor(color);
    }

}
