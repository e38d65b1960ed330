/*
 * Renders a native ad into a host container. showNative picks a context (the platform singleton's,
 * else the container's), empties the container and attaches a root view that is either supplied by
 * getLayout or inflated from getLayoutRes, and keeps it INVISIBLE. It then runs the
 * onRootViewCreate hook and binds the bean's title, description, icon, images, source and
 * call-to-action into the views that subclasses return from the overridable getters. The getters
 * default to null or 0, and any null view is skipped, so a subclass shows only the parts it
 * overrides. rootView, mIndex and adUnit are the shared state: mIndex steers the indexed root and
 * click-list lookups, and adUnit decides whether destroyNative clears the root.
 */
package com.ralbetec.jalnoren.ad.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.BitmapUtil;
import com.ralbetec.android.ad.interfaces.MediaInterface;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流 基类
 */
public abstract class BaseNativeView {
    /**
     * Assigned only by the private getRootView(Context, ViewGroup, AdParam.Native) or by
     * getRootViewWithoutAttach, and null before either runs; setViews and destroyNative read it,
     * so content binding needs one of those calls first.
     */
    protected ViewGroup rootView;
    /**
     * Only stored and returned here; nothing in this class calls onActivate on it.
     */
    protected IActivation mIViewChangeNotifier;
    /**
     * 信息流的index，-1 表示未设置
     */
    protected int mIndex = -1;
    /**
     * 广告源配置信息。
     */
    protected AdPlacement.AdUnit adUnit;

    /**
     * The order is required: the root must exist before onRootViewCreate and setViews run, because
     * setViews ends by making rootView visible. The method returns silently when the bean or every
     * context source is null. When the platform has no context, adContainer supplies it, so the
     * container must then be non-null.
     */
    public void showNative(AdParam.Native adParam, AdNativeBean adNativeBean, final ViewGroup adContainer, IBaseNativeViewListener iNativeListener) {
        Context mContext;
        if (BBAdPlatform.getInstance().getContext() != null) {
            mContext = BBAdPlatform.getInstance().getContext();
        } else {
            mContext = adContainer.getContext();
        }
        if (adNativeBean == null || mContext == null) {
            return;
        }
        getRootView(mContext, adContainer, adParam);
        onRootViewCreate(rootView);
        setViews(mContext, adNativeBean, adParam, iNativeListener);
    }

    /**
     * Attaches and reveals the root but binds no content; the list is only checked for null or
     * empty, and its beans are not read here.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public void showNative(AdParam.Native adParam, List<AdNativeBean> adNativeBeanList, final ViewGroup adContainer, IBaseNativeViewListener iNativeListener) {
        Context mContext;
        if (BBAdPlatform.getInstance().getContext() != null) {
            mContext = BBAdPlatform.getInstance().getContext();
        } else {
            mContext = adContainer.getContext();
        }
        if (adNativeBeanList == null || adNativeBeanList.isEmpty() || mContext == null)
            return;
        getRootView(mContext, adContainer, adParam);
        onRootViewCreate(rootView);
        rootView.setVisibility(View.VISIBLE);
    }


    /**
     * Inflated by the attach paths only when getLayout returns null.
     */
    public int getLayoutRes() {
        return 0;
    }

    /**
     * A non-null return wins over getLayoutRes; the attach path calls this twice, once to test it
     * and once to take the view.
     */
    public ViewGroup getLayout() {
        return null;
    }

    /**
     * 取得默认的图片占位图片
     */
    public int getImagePlaceHolderRes() {
        return 0;
    }

    /**
     * 取得默认的图片占位图片
     */
    public int getImagePlaceHolderRes(int mode) {
        return 0;
    }

    // ===============获取AdContainer=====================//
    public ViewGroup getAdContainer() {
        return null;
    }

    // ==================== View相关 ====================//
    public ViewGroup getRootView() {
        if (mIndex == -1) {
            return rootView;
        }
        return getRootView(mIndex);
    }

    public ViewGroup getRootView(int index) {
        return rootView;
    }

    public ImageView getLogoView() {
        return null;
    }

    public int getLogoRes() {
        return 0;
    }


    // ------------- Default View Setter------------ //

    public ImageView getIconView() {
        return null;
    }

    public TextView getTitleView() {
        return null;
    }

    public TextView getDescView() {
        return null;
    }

    public View getCreativeView() {
        return null;
    }

    public List<ImageView> getImageViewList() {
        return null;
    }

    /**
     * 去广告View
     */
    public ImageView getDislikeView() {
        return null;
    }

    public ViewGroup getVideoLayout() {
        return null;
    }

    public List<View> getCloseViewList() {
        return null;
    }

    public List<View> getPlayAudioViewList() {
        return null;
    }

    public View getReplayView() {
        return null;
    }

    /**
     * Returns null when no index is set; otherwise the indexed overload decides, and its default
     * is also null.
     */
    public List<View> getClickViewList() {
        if (mIndex == -1) {
            return null;
        }
        return getClickViewList(mIndex);
    }

    public List<View> getClickViewList(int index) {
        return null;
    }

    // ------------- Default End ------------ //

    public List<View> getToLandingPageClickViewList() {
        if (mIndex == -1) {
            return null;
        }
        return getToLandingPageClickViewList(mIndex);
    }

    public List<View> getToLandingPageClickViewList(int index) {
        return null;
    }

    public ViewGroup getSplashActionContainer() {
        return null;
    }

    public ViewGroup getIconArea() {
        return null;
    }

    public ViewGroup getContentArea() {
        return null;
    }

    /**
     * 不覆写等价于返回true
     */
    public boolean getCustomSplashAction() {
        return true;
    }


    /**
     * Called after the root is attached and still INVISIBLE, before any content is bound, so views
     * can be looked up here.
     */
    public void onRootViewCreate(ViewGroup rootView) {
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public void setViewChangeNotifier(IActivation notifier) {
        mIViewChangeNotifier = notifier;
    }

    public IActivation getViewChangeNotifier() {
        return mIViewChangeNotifier;
    }

    // ==================== 公共设置 ====================//

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public int getIndex() {
        return this.mIndex;
    }


    /**
     * show endcard view
     */
    public void showEndCard() {

    }

    // ======================Video======================//
    public MediaInterface getMediaInterface() {
        return null;
    }

    public void setMute(boolean mute) {

    }

    public void resume() {

    }

    public void pause() {

    }

    /**
     * Uses at most the first three image views. getImageView hides each view it takes, so a slot
     * that gets no URL stays GONE. URLs pair with views by position: three views and two URLs load
     * views 0 and 1 and leave view 2 GONE. An empty URL list with an OWN provider and a non-zero
     * placeholder shows the placeholder in every slot. A null URL list leaves every slot hidden.
     * When the host loads images itself, the method returns before hiding anything.
     */
    private void setImageView(int defaultRes, List<ImageView> imageViewList, List<String> imageUrlList, AdParam.Native adParam, IBaseNativeViewListener iNativeListener, boolean isOwn) {
        if (adParam.isSelfLoadImage()) {
            return;
        }
        ImageView imageView1 = null;
        ImageView imageView2 = null;
        ImageView imageView3 = null;
        if (imageViewList != null && !imageViewList.isEmpty()) {
            imageView1 = getImageView(imageViewList, 0);
            imageView2 = getImageView(imageViewList, 1);
            imageView3 = getImageView(imageViewList, 2);
        }
        // Null views are dropped, which shifts the later ones down: views [null, B, C] give the
        // list [B, C], so URL 0 goes to B.
        List<Object> list = new ArrayList<>();
        if (imageView1 != null) {
            list.add(imageView1);
        }
        if (imageView2 != null) {
            list.add(imageView2);
        }
        if (imageView3 != null) {
            list.add(imageView3);
        }
        if (imageUrlList != null) {
            if (!imageUrlList.isEmpty()) {
                for (int i = 0; i < imageUrlList.size() && i < list.size(); i++) {
                    // An empty URL skips its slot, leaving that view GONE from getImageView.
                    if (!TextUtils.isEmpty(imageUrlList.get(i)) && list.get(i) != null) {
                        setImageView((ImageView) list.get(i), imageUrlList.get(i), defaultRes, i, iNativeListener);
                    }
                }
            } else if (isOwn && !list.isEmpty() && defaultRes != 0) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ImageView view = (ImageView) list.get(i);
                    if (view != null && view.getContext() != null && view.getContext().getApplicationContext() != null) {
                        view.setImageResource(defaultRes);
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Loads one URL into one view with Glide, using the application context so the request is not
     * tied to an activity. The view is made VISIBLE before loading, so the placeholder shows while
     * the request runs.
     */
    private void setImageView(final ImageView imageView, String url, int defaultRes, final int index, final IBaseNativeViewListener iBaseNativeListener) {
        if (imageView == null || imageView.getContext() == null || imageView.getContext().getApplicationContext() == null) {
            return;
        }
        RequestBuilder<Drawable> requestBuilder;
        // A "res/" path is decoded from assets and set as the background, not the image. It skips
        // Glide and both listener callbacks.
        if (url != null && url.startsWith("res/")) {
            Bitmap bitmap = BitmapUtil.getBitmapFromAssets(imageView.getContext(), url);
            Drawable drawable = new BitmapDrawable(imageView.getContext().getResources(), bitmap);
            imageView.setBackground(drawable);
            imageView.setVisibility(View.VISIBLE);
            return;
        }
        requestBuilder = Glide.with(imageView.getContext().getApplicationContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                // Only a failure of the first image (index 0) reaches the listener, as error 50004
                // carrying the exception's stack text; failures of later images are not reported.
                if (index == 0 && iBaseNativeListener != null) {
                    iBaseNativeListener.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
                }
                // Returning false lets Glide carry on with its default handling of the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // A placeholder is set only for a non-zero resource id, since 0 means none.
        if (defaultRes != 0) {
            requestBuilder.apply(new RequestOptions().placeholder(defaultRes));
        }
        imageView.setVisibility(View.VISIBLE);
        requestBuilder.into(imageView);
    }

    /**
     * Besides looking the view up, this hides it as a side effect; setImageView relies on that so
     * that unfilled slots disappear.
     */
    private ImageView getImageView(List<ImageView> imageViewList, int index) {
        if (imageViewList != null && imageViewList.size() > index && imageViewList.get(index) != null) {
            ImageView imageView = imageViewList.get(index);
            imageView.setVisibility(View.GONE);
            return imageView;
        } else {
            return null;
        }
    }

    /**
     * The source is shown only when logos are enabled and the text is non-empty and shorter than
     * 10 characters: a 9-character source shows, a 10-character one hides the view.
     */
    private void setAdSourceView(TextView tvSourceView, String source, AdParam.Native adParam) {
        if (tvSourceView != null) {
            if (adParam.isShowLogo() && !TextUtils.isEmpty(source) && source.length() < 10) {
                tvSourceView.setVisibility(View.VISIBLE);
                tvSourceView.setText(source);
            } else {
                tvSourceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes the view visible before the load, with no placeholder and no failure listener, unlike
     * setImageView.
     */
    private void setCreativeImage(ImageView imageView, String url) {
        imageView.setVisibility(View.VISIBLE);
        if (imageView.getContext() != null && imageView.getContext().getApplicationContext() != null) {
            Glide.with(imageView.getContext().getApplicationContext()).load(url).into(imageView);
        }
    }

    /**
     * Button is a TextView, so both branches set the text the same way. For a non-text view with
     * non-empty text, the visibility is left unchanged, while empty text hides a view of any type.
     */
    private void setCreativeView(View creativeView, String btnText) {
        if (creativeView == null) {
            return;
        }
        if (!TextUtils.isEmpty(btnText)) {
            if (creativeView instanceof Button) {
                ((Button) creativeView).setText(btnText);
                creativeView.setVisibility(View.VISIBLE);
            } else if (creativeView instanceof TextView) {
                ((TextView) creativeView).setText(btnText);
                creativeView.setVisibility(View.VISIBLE);
            }
        } else {
            creativeView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches each view from the getters once. The OWN provider type selects the mode-specific
     * placeholder. When the content is null nothing is bound, but the root is still revealed at
     * the end.
     */
    protected void setViews(Context context, AdNativeBean adNativeBean, AdParam.Native adParam, IBaseNativeViewListener iNativeListener) {
        ImageView iconView = getIconView();
        TextView descView = getDescView();
        TextView titleView = getTitleView();
        View creativeView = getCreativeView();
        TextView sourceView = getSourceView();

        boolean isOwn = (adNativeBean != null && adNativeBean.getAdProviderType() == AdProviderType.OWN);
        int defaultRes = isOwn ? getImagePlaceHolderRes(adNativeBean.getMode()) : getImagePlaceHolderRes();

        List<ImageView> imageViewList = getImageViewList();

        AdNativeContentBean content = adNativeBean.getContent();
        if (content != null) {
            String title = content.getTitle();
            String iconUrl = content.getIcon();
            String btnText = content.getBtnText();
            String btnPic = content.getBtnPic();
            List<String> imageList = content.getImgList();
            String description = content.getDescription();
            String source = content.getSource();
            setIconView(context, iconView, iconUrl, adParam);
            setImageView(defaultRes, imageViewList, imageList, adParam, iNativeListener, isOwn);
            setTitleView(titleView, title, description);
            setDescView(descView, description);
            setAdSourceView(sourceView, source, adParam);
            // A button picture wins over the button text only when the creative view is an
            // ImageView. If the host loads images itself in that case, neither the picture nor the
            // text is set.
            if (!TextUtils.isEmpty(btnPic) && creativeView instanceof ImageView) {
                if (!adParam.isSelfLoadImage()) {
                    setCreativeImage((ImageView) creativeView, btnPic);
                }
            } else {
                setCreativeView(creativeView, btnText);
            }
        }
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * On success the icon's visibility is not changed, so it keeps whatever visibility the layout
     * gave it; it is hidden only when the URL is empty or there is no application context.
     */
    private void setIconView(Context context, ImageView iconView, String iconUrl, AdParam.Native adParam) {
        if (adParam.isSelfLoadImage() || iconView == null) {
            return;
        }
        if (!TextUtils.isEmpty(iconUrl) && context.getApplicationContext() != null) {
            Glide.with(context.getApplicationContext()).load(iconUrl).into(iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }

    }

    /**
     * With enableFormatText the title view is always shown, falling back first to the description
     * and then to a fixed default string. Otherwise an empty title hides the view.
     */
    private void setTitleView(TextView titleView, String title, String description) {
        if (ExtraConfig.Native.enableFormatText) {
            if (titleView == null) {
                return;
            }
            titleView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else if (!TextUtils.isEmpty(description)) {
                titleView.setText(description);
            } else {
                titleView.setText("今日热门");
            }
        } else {
            if (titleView != null) {
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
        }

    }

    private void setDescView(TextView descView, String description) {
        if (descView != null) {
            if (!TextUtils.isEmpty(description)) {
                descView.setText(description);
                descView.setVisibility(View.VISIBLE);
            } else {
                descView.setVisibility(View.GONE);
            }
        }
    }

    public TextView getSourceView() {
        return null;
    }

    /**
     * Empties the container so that only this ad's root remains. Format 2 attaches with
     * WRAP_CONTENT params, and any other format uses addView's defaults. The root is left
     * INVISIBLE until setViews or the list variant reveals it.
     */
    private void getRootView(Context context, ViewGroup adContainer, AdParam.Native adParam) {
        if (adContainer == null) {
            return;
        }
        ViewGroup.LayoutParams lp = null;
        if (adParam != null && adParam.getAdFormat() == 2) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A failure while clearing the container is printed and ignored, so the attach still goes
        // ahead.
        try {
            adContainer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //判断是否存在rootview(子类可以自己inflate)
        if (getLayout() != null) {
            rootView = getLayout();
            //需要从父亲容器移除
            if (rootView.getParent() != null) {
                if (rootView.getParent() instanceof ViewGroup) {
                    try {
                        ((ViewGroup) rootView.getParent()).removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (lp == null) {
                adContainer.addView(rootView);
            } else {
                adContainer.addView(rootView, lp);
            }
        } else {
            rootView = (ViewGroup) View.inflate(context, getLayoutRes(), null);
            if (lp == null) {
                adContainer.addView(rootView);
            } else {
                adContainer.addView(rootView, lp);
            }
        }
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds the replacement settings for an app-download button: the container, the button
     * background, the text colour and a scale that defaults to 1.0.
     */
    public static class VendorAppDownloadReplacement {
        public ViewGroup appDownloadContainer;
        public Drawable btnBackgroundDrawable;
        public int btnTextColor;
        public float scaleValue = 1.0f;

        public VendorAppDownloadReplacement() {

        }

        /**
         * Delegates with scale 1.0, which resourceSet keeps because it is positive.
         */
        public VendorAppDownloadReplacement(ViewGroup viewGroup, int btnBackgroundDrawableId, int btnTextColorId) {
            this(viewGroup, btnBackgroundDrawableId, btnTextColorId, 1.0f);
        }

        public VendorAppDownloadReplacement(ViewGroup viewGroup, int btnBackgroundDrawableId, int btnTextColorId, float scaleValue) {
            resourceSet(viewGroup, btnBackgroundDrawableId, btnTextColorId, scaleValue);
        }


        /**
         * Takes the values as given, with no resource lookup, and leaves the scale at 1.0.
         */
        public VendorAppDownloadReplacement(ViewGroup viewGroup, Drawable btnBackgroundDrawable, int btnTextColor) {
            this.appDownloadContainer = viewGroup;
            this.btnBackgroundDrawable = btnBackgroundDrawable;
            this.btnTextColor = btnTextColor;
        }

        /**
         * Resolves the ids through the platform context's resources, which must therefore be
         * non-null. A missing drawable becomes null and a missing colour becomes Color.WHITE. Only
         * a positive scale replaces the 1.0 default: 0 or -1 keep 1.0, while 1.5 is stored.
         */
        private void resourceSet(ViewGroup viewGroup, int btnBackgroundDrawableId, int btnTextColorId, float scaleValue) {
            Resources resources = BBAdPlatform.getInstance().getContext().getResources();
            this.appDownloadContainer = viewGroup;
            try {
                btnBackgroundDrawable = resources.getDrawable(btnBackgroundDrawableId);
            } catch (Resources.NotFoundException e) {
                btnBackgroundDrawable = null;
            }
            try {
                btnTextColor = resources.getColor(btnTextColorId);
            } catch (Resources.NotFoundException e) {
                btnTextColor = Color.WHITE;
            }
            if (scaleValue > 0) {
                this.scaleValue = scaleValue;
            }
        }
    }

    public boolean isMultiRenderMode() {
        return false;
    }

    public int getNativeRenderCount() {
        return 0;
    }


    public TextView getComplianceAppNameView() {
        return null;
    }

    public TextView getComplianceAppVersionView() {
        return null;
    }

    public TextView getComplianceAppCompNameView() {
        return null;
    }

    public View getComplianceAppDetailView() {
        return null;
    }

    public View getComplianceAppPermissionView() {
        return null;
    }

    public View getComplianceAppPrivacyView() {
        return null;
    }

    public VendorAppDownloadReplacement getVendorAppDownloadBtnReplacement() {
        return null;
    }

    /**
     * Each of the three compliance views is optional; one that exists shows its text when the text
     * is non-empty and is hidden otherwise.
     */
    public void setAppDownComplianceInfo(@NonNull String appName, @NonNull String compName, @NonNull String version) {
        TextView appNameTv = getComplianceAppNameView();
        TextView appCompNameTv = getComplianceAppCompNameView();
        TextView appVersionTv = getComplianceAppVersionView();
        if (appNameTv != null) {
            if (!TextUtils.isEmpty(appName)) {
                appNameTv.setText(appName);
                appNameTv.setVisibility(View.VISIBLE);
            } else {
                appNameTv.setVisibility(View.GONE);
            }
        }

        if (appCompNameTv != null) {
            if (!TextUtils.isEmpty(compName)) {
                appCompNameTv.setText(compName);
                appCompNameTv.setVisibility(View.VISIBLE);
            } else {
                appCompNameTv.setVisibility(View.GONE);
            }
        }

        if (appVersionTv != null) {
            if (!TextUtils.isEmpty(version)) {
                appVersionTv.setText(version);
                appVersionTv.setVisibility(View.VISIBLE);
            } else {
                appVersionTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Has no effect unless a subclass returns a compliance container.
     */
    public void setAppDownloadComplianceVisible(boolean visible) {
        View complianceContainer = getComplianceContainer();
        if (complianceContainer != null) {
            complianceContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public ViewGroup getComplianceContainer() {
        return null;
    }

    public AdPlacement.AdUnit getAdUnit() {
        return adUnit;
    }

    public void setAdUnit(AdPlacement.AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    /**
     * Clears the root's children only when an adUnit is set and its provider is neither OWN nor
     * WEMEDIA; the root itself stays attached to its container. With no adUnit the method does
     * nothing.
     */
    public void destroyNative() {
        if (adUnit != null && !AdProviderType.OWN.equals(adUnit.getAdProviderType()) && !AdProviderType.WEMEDIA.equals(adUnit.getAdProviderType())) {
            try {
                if (rootView != null) {
                    rootView.removeAllViews();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the root the same way as the attaching path but does not add it to a container,
     * detach it from a previous parent or apply layout params; the root is left INVISIBLE.
     */
    public void getRootViewWithoutAttach(Context context) {
        rootView = getLayout() != null ? getLayout() : (ViewGroup) View.inflate(context, getLayoutRes(), null);
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Callback that receives the root view; this class only stores and returns it via the notifier
     * accessors.
     */
    public interface IActivation {

        void onActivate(ViewGroup rootView);
    }

}
