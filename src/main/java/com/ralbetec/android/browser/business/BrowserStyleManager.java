/*
 * Applies a BrowserCustomStyleBean to an inflated browser screen: the toolbar, its back, close and
 * more buttons, the title, and the loading and loading-error panels. In the style bean,
 * Integer.MAX_VALUE marks a colour, size or resource field as unset, so the layout's own value
 * stays. applyToolbarStyle is the main entry point: it first fixes the toolbar height from the
 * theme's action bar size, then, only when a style is present, overrides views one section at a
 * time. updateStyle is meant to run afterwards with the status bar inset, and it relies on the
 * fixed pixel height that applyToolbarStyle left on the toolbar.
 */
package com.ralbetec.android.browser.business;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.android.browser.R;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.android.ad.ui.library.utils.magiciv.MagicImageView;
import com.ralbetec.android.util.DensityUtils;

public class BrowserStyleManager {

    /**
     * May be null; applyToolbarStyle still sets the base toolbar height in that case but applies
     * nothing else.
     */
    private BrowserCustomStyleBean style;
    private View rootView;
    private Context context;


    public BrowserStyleManager(Context context, BrowserCustomStyleBean style, View rootView) {
        this.style = style;
        this.rootView = rootView;
        this.context = context;
    }

    /**
     * Returns (height, width) in that order, and callers read first as height. A size of 0 means
     * unset and falls back to 150dp; at density 2.0 that is 300px on each side.
     */
    private Pair<Integer, Integer> getLoadingImageSize() {
        int height = style.getLoadingSvgaImgHeightPx() == 0 ? DensityUtils.dp2px(context, 150.0F) : style.getLoadingSvgaImgHeightPx();
        int width = style.getLoadingSvgaImgWidthPx() == 0 ? DensityUtils.dp2px(context, 150.0F) : style.getLoadingSvgaImgWidthPx();
        return new Pair<>(height, width);
    }

    /**
     * Integer.MAX_VALUE means no drawable and yields null. Any other value is taken as a drawable
     * resource id and resolved against the context's current theme.
     */
    private Drawable resolveDrawable(int res) {
        if (res == Integer.MAX_VALUE) {
            return null;
        }
        return context.getResources().getDrawable(res, context.getTheme());
    }

    /**
     * Returns the configured asset name only if the asset actually opens. Any exception, such as a
     * missing file, gives null, and applyToolbarStyle then falls back to the static loading
     * drawable.
     */
    public String getLoadingSvgaAssetPath() {
        try {
            // only checks that the asset exists
            context.getAssets().open(style.getLoadingSvgaImgAssetSrcName()).close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return style.getLoadingSvgaImgAssetSrcName();
    }

    public void applyToolbarStyle() {
        // toolbar
        RelativeLayout toolbarRelativeLayout = rootView.findViewById(R.id.browser_toolbar_layout);
        ViewGroup.LayoutParams params = toolbarRelativeLayout.getLayoutParams();
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());

        // Base height is the action bar size plus the toolbar top padding dimension. For example,
        // 56dp at density 3.0 gives 168px, plus that dimension converted to pixels.
        params.height = (int) (actionBarHeight + context.getResources().getDimension(R.dimen.replace_browser_toolbar_padding_top));
        toolbarRelativeLayout.setLayoutParams(params);

        // Everything below reads the style, so only the base height above applies when no style is
        // given.
        if (style == null) {
            return;
        }

        if (style.getToolbarBgColor() != Integer.MAX_VALUE) {
            toolbarRelativeLayout.setBackgroundColor(style.getToolbarBgColor());
        }


        // Runs after the colour, so a drawable background replaces a configured colour when both
        // are set.
        Drawable toolbarBgDrawable = resolveDrawable(style.getToolbarBgDrawable());
        if (toolbarBgDrawable != null) {
            toolbarRelativeLayout.setBackground(toolbarBgDrawable);
        }

        // An explicit height replaces the computed action-bar-based height outright.
        if (style.getToolbarHeight() != Integer.MAX_VALUE) {
            ViewGroup.LayoutParams params2 = toolbarRelativeLayout.getLayoutParams();
            params2.height = style.getToolbarHeight();
            toolbarRelativeLayout.setLayoutParams(params2);
        }


        TextView titleTextView = rootView.findViewById(R.id.toolbar_title);
        // Gravity has no unset marker and is always applied.
        titleTextView.setGravity(style.getTitleGravity());
        if (style.getToolbarTitleSize() != Integer.MAX_VALUE) {
            // The size field holds a dimension resource id rather than a pixel value. It is
            // resolved to pixels and set in px units, so it is not scaled a second time.
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(style.getToolbarTitleSize()));
        }

        if (style.isBoldtoolbarTitle()) {
            titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }


        // back
        ImageView backImageView = rootView.findViewById(R.id.toolbar_back_imgview);
        TextView backTextView = rootView.findViewById(R.id.toolbar_back_textview);
        // Text and image are checked in turn. If both are set, the image block below runs last, so
        // the image is shown and the text is hidden.
        String backText = style.getBackText();
        if (!TextUtils.isEmpty(backText)) {
            backTextView.setText(backText);

            if (style.getBackTextSize() != Integer.MAX_VALUE) {
                backTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(style.getBackTextSize()));
            }

            backImageView.setVisibility(View.GONE);
            backTextView.setVisibility(View.VISIBLE);
        }

        Drawable backImgDrawable = resolveDrawable(style.getBackImgDrawable());
        if (backImgDrawable != null) {
            if (style.getBackImgBtnScaleType() != null) {
                backImageView.setScaleType(style.getBackImgBtnScaleType());
            }

            backImageView.setImageDrawable(backImgDrawable);
            backImageView.setVisibility(View.VISIBLE);
            backTextView.setVisibility(View.GONE);
        }

        // back and close visibility
        if (!style.isShowBackBtn()) {
            // INVISIBLE rather than GONE keeps the buttons' space in the layout, so the title does
            // not shift.
            rootView.findViewById(R.id.toolbar_back).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.toolbar_close).setVisibility(View.INVISIBLE);
        } else {
            // Close is hidden with GONE, so its space is freed when it is off.
            rootView.findViewById(R.id.toolbar_close).setVisibility(style.isShowCloseBtn() ? View.VISIBLE : View.GONE);

            // The margin applies only when positive, and only when the back view's parent uses
            // RelativeLayout params.
            if (style.getBackImgBtnMarginStart() > 0) {
                View backView = rootView.findViewById(R.id.toolbar_back);
                ViewGroup.LayoutParams layoutParams = backView.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).setMarginStart(style.getBackImgBtnMarginStart());
                    backView.setLayoutParams(layoutParams);
                }
            }
        }

        // more
        ImageView moreImageView = rootView.findViewById(R.id.toolbar_more_imgview);
        TextView moreTextView = rootView.findViewById(R.id.toolbar_more_textview);
        String moreText = style.getMoreText();
        if (!TextUtils.isEmpty(moreText)) {
            moreTextView.setText(moreText);

            if (style.getMoreTextSize() != Integer.MAX_VALUE) {
                moreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(style.getMoreTextSize()));
            }

            moreImageView.setVisibility(View.GONE);
            moreTextView.setVisibility(View.VISIBLE);
        }

        Drawable moreImgDrawable = resolveDrawable(style.getMoreImgDrawable());
        // Same rule as the back button: an image, when present, wins over text.
        if (moreImgDrawable != null) {
            moreImageView.setImageDrawable(moreImgDrawable);
            moreImageView.setVisibility(View.VISIBLE);
            moreTextView.setVisibility(View.GONE);
        }

        // title color
        TextView titleView = rootView.findViewById(R.id.toolbar_title);
        // One title colour also tints the back and more text labels, keeping the toolbar text in a
        // single colour.
        if (style.getToolbarTitleColor() != Integer.MAX_VALUE) {
            titleView.setTextColor(style.getToolbarTitleColor());

            backTextView.setTextColor(style.getToolbarTitleColor());
            moreTextView.setTextColor(style.getToolbarTitleColor());
        }

        // loading error
        RelativeLayout loadingErrorLayout = rootView.findViewById(R.id.browser_loading_error_layout);
        ImageView loadingErrorBackImgView = rootView.findViewById(R.id.error_back_imgview);
        ImageView loadingErrorImgView = rootView.findViewById(R.id.browser_loading_error_img);
        TextView loadingErrorTextView = rootView.findViewById(R.id.browser_loading_error_text);
        // The error panel reuses the toolbar's back drawable and scale type, so both back buttons
        // match.
        if (backImgDrawable != null) {
            if (style.getBackImgBtnScaleType() != null) {
                loadingErrorBackImgView.setScaleType(style.getBackImgBtnScaleType());
            }

            loadingErrorBackImgView.setImageDrawable(backImgDrawable);
        }

        Drawable loadErrorImgDrawable = resolveDrawable(style.getLoadingErrorImgDrawable());
        if (loadErrorImgDrawable != null) {
            // Set as the background rather than as the image content.
            loadingErrorImgView.setBackground(loadErrorImgDrawable);
        }

        String loadErrorText = style.getLoadingErrorText();
        if (!TextUtils.isEmpty(loadErrorText)) {
            loadingErrorTextView.setText(loadErrorText);
        }

        if (style.getLoadingErrorTextSize() != Integer.MAX_VALUE) {
            loadingErrorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(style.getLoadingErrorTextSize()));
        }

        int errTextColor = style.getLoadingErrorTextColor();
        if (errTextColor != Integer.MAX_VALUE) {
            loadingErrorTextView.setTextColor(errTextColor);
        }

        int loadingErrBgColor = style.getLoadingErrorBgColor();
        if (loadingErrBgColor != Integer.MAX_VALUE) {
            loadingErrorLayout.setBackgroundColor(loadingErrBgColor);
        }

        //toolbar more menu
        RelativeLayout toolbarMoreLayout = rootView.findViewById(R.id.toolbar_more);
        // INVISIBLE keeps the menu's space, so the toolbar layout stays balanced.
        if (!style.isShowMoreMenuBtn()) {
            toolbarMoreLayout.setVisibility(View.INVISIBLE);
        }

        // loading
        LinearLayout loadingLayout = rootView.findViewById(R.id.browser_loading_layout);
        MagicImageView loadingImgView = rootView.findViewById(R.id.browser_loading_img);
        TextView loadingTextView = rootView.findViewById(R.id.browser_loading_text);

        // loading img


        final String svgaAssetPath = getLoadingSvgaAssetPath();
        // With an animated asset, the view gets the fixed size from getLoadingImageSize and loads
        // the asset. Otherwise it wraps its content and shows the static loading drawable, if one
        // is configured.
        ViewGroup.LayoutParams loadingImgViewLayoutParams = loadingImgView.getLayoutParams();
        if (!TextUtils.isEmpty(svgaAssetPath)) {
            Pair<Integer, Integer> size = getLoadingImageSize();
            loadingImgViewLayoutParams.height = size.first;
            loadingImgViewLayoutParams.width = size.second;
            loadingImgView.load(svgaAssetPath);
        } else {
            loadingImgViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            loadingImgViewLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            Drawable loadingImgDrawable = resolveDrawable(style.getLoadingImgDrawable());
            if (loadingImgDrawable != null) {
                loadingImgView.setBackground(loadingImgDrawable);
            }
        }

        // loading text
        String loadText = style.getLoadingText();
        if (!TextUtils.isEmpty(loadText)) {
            loadingTextView.setText(loadText);
        }

        if (style.getLoadingTextSize() != Integer.MAX_VALUE) {
            loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(style.getLoadingTextSize()));
        }

        int loadingTestColor = style.getLoadingTextColor();
        if (loadingTestColor != Integer.MAX_VALUE) {
            loadingTextView.setTextColor(loadingTestColor);
        }

        int loadingBgColor = style.getLoadingBgColor();
        if (loadingBgColor != Integer.MAX_VALUE) {
            loadingLayout.setBackgroundColor(loadingBgColor);
        }

        ImageView closeImg = rootView.findViewById(R.id.toolbar_close_imgview);
        int closeRes = style.getCloseImgRes();
        // An unset close icon falls back to the default mipmap, so closeRes always names a
        // resource from here on.
        if (closeRes == Integer.MAX_VALUE)  {
            closeRes = R.mipmap.browser_default_close_icon;
        }
        closeImg.setImageResource(closeRes);


        Drawable closeDrawable = null;
        try {
            // The same resource is resolved again as a Drawable only to pick the title margins
            // below. Any failure leaves it null.
            closeDrawable = rootView.getContext()
                    .getDrawable(closeRes);
        } catch (Exception ignore){}


        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams)titleView.getLayoutParams();
        // Equal left and right margins keep the title centred between the side buttons: 70dp when
        // the close drawable resolved, otherwise 54dp. At density 2.0 that is 140px or 108px.
        int padding=DensityUtils.dp2px(rootView.getContext(), closeDrawable != null ? 70.0F : 54.0F);
        layoutParams.rightMargin=padding;
        layoutParams.leftMargin=padding;
        layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
        titleView.setPadding(0,0,0,0);
        titleView.setLayoutParams(layoutParams);

    }

    /**
     * With edge-to-edge the toolbar sits under the status bar, so it takes the status bar inset as
     * its top padding and grows by the same amount.
     */
    public void updateStyle(int statusBarTop) {
        View toolbar = rootView.findViewById(R.id.browser_toolbar_layout);
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        // Only a fixed pixel height is adjusted. WRAP_CONTENT and MATCH_PARENT are negative
        // constants and are skipped.
        if (params.height > 0) {
            // The change is measured against the current top padding, so repeated calls do not
            // stack. Height 200 with padding 0 and inset 60 becomes 260; calling again with 60
            // adds 0.
            params.height += statusBarTop - toolbar.getPaddingTop();
            toolbar.setLayoutParams(params);
        }
        toolbar.setPadding(toolbar.getPaddingLeft(), statusBarTop, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }

    /**
     * Returns the bean given to the constructor, which may be null.
     */
    public BrowserCustomStyleBean getStyle() {
        return style;
    }
}
