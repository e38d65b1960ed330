/*
 * Shows recommended apps as rows with a logo, a name and a download button. Each row view gets one
 * AppRecommendHolder, made on its first bind and cached in the view's tag, and every holder is
 * also collected so releaseItemHolders can release them together. The constructor takes the
 * content layout and download-manager view from AppDetailActivity, and the download callback uses
 * them as the container and target of a fly-in animation. A row click opens the app when it is
 * installed and otherwise routes to the app detail screen; a button click hands the bean to
 * AppDownloadHelper.
 */
package com.ralbetec.jalnoren.android.appdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.android.appdetail.AppDetailActivity;
import com.ralbetec.jalnoren.android.appdetail.R;
import com.ralbetec.jalnoren.android.appdetail.base.AppDetailParam;
import com.ralbetec.jalnoren.android.appdetail.bean.AppRecommendBean;

import java.util.ArrayList;
import java.util.List;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.jalnoren.android.appdetail.widgets.DownloadAnimator;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.apk.common.AppDownloadViewHolder;
import com.ralbetec.jalnoren.core.service.download.AppDownloadCallback;
import com.ralbetec.jalnoren.core.service.download.AppDownloadHelper;
import com.ralbetec.jalnoren.core.widget.EventViewHolder;

public class AppRecommendAdapter extends BaseQuickAdapter<AppRecommendBean, BaseViewHolder> {
    /**
     * Grows by one for each new row view; nothing in this class removes entries, so it holds every
     * holder made during the adapter's life.
     */
    private List<EventViewHolder> itemHolders;

    /**
     * Calls release on every holder created so far and leaves the list itself as it is.
     */
    public void releaseItemHolders() {
        for (EventViewHolder itemHolder: itemHolders) {
            itemHolder.release();
        }
    }

    private RequestOptions requestOptions;
    private RelativeLayout contentLayout;
    private TextView downloadManagerView;

    public AppRecommendAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<AppRecommendBean> data) {
        super(layoutResId, data);
        requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.common_app_logo_default)
                .error(R.drawable.common_app_logo_default);
        itemHolders = new ArrayList<>();
        // Throws ClassCastException if the adapter is built from any activity other than
        // AppDetailActivity.
        AppDetailActivity appDetailActivity = (AppDetailActivity) activity;
        contentLayout = appDetailActivity.rl_content;
        downloadManagerView = appDetailActivity.iv_download_manager;
    }

    /**
     * Shared by every convert call, so it only refers to the holder of the row being bound at that
     * moment; the click listeners below capture bean, not this field.
     */
    private AppRecommendHolder itemHolder;

    @Override
    protected void convert(BaseViewHolder helper, final AppRecommendBean bean) {
        // A null tag means this view has never been bound, so a holder is made and stored on it;
        // recycled views reuse theirs, keeping one holder per view.
        if (helper.itemView.getTag() == null) {
            itemHolder = new AppRecommendHolder(helper.itemView, mContext, false);
            itemHolders.add(itemHolder);
            helper.itemView.setTag(itemHolder);
        } else {
            itemHolder = (AppRecommendHolder) helper.itemView.getTag();
        }
        // Rebinding matters for recycled views, whose cached holder may still hold the bean of a
        // different app.
        itemHolder.bind(bean);

        Glide.with(mContext).load(bean.getAppLogo()).apply(requestOptions).into((ImageView) helper.getView(R.id.appdetail_iv_app_logo));
        helper.setText(R.id.appdetail_tv_app_name, bean.getAppName());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAssistHelper.eventPot("应用详情页点击", "同龄推荐-详情页", bean.getAppName());
                // 当前点击的同龄推荐在当前APP已经安装 (the app key is the package name)
                if (AppUtils.isAppInstalled(bean.getAppKey())) {
                    AppDownloadHelper.openApp(mContext, bean);
                } else {
                    // The app is not installed: its key and both analysis fields are packed into
                    // the parameter object sent under the app_detail_param extra.
                    AppDetailParam param = new AppDetailParam();
                    param.setAppKey(bean.getAppKey());
                    param.setOwnAnalysisPage(bean.getAppOwnAnalysisPage());
                    param.setOwnAnalysisPosition4Page(bean.getAppOwnAnalysisPosition4Page());
                    ModuleRouter.getInstance().build("/appdetail/main").withSerializable("app_detail_param", param).navigation();
                }
            }
        });

        // 添加下载控制按钮
        helper.getView(R.id.appdetail_btn_app_uninstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDownloadHelper.onDownloadClick(mContext, bean, new AppDownloadCallback(){
                    @Override
                    public void onResult(boolean isInstalled) {
                        if (!isInstalled) {
                            // The animation only runs when both activity views exist and the
                            // manager icon is visible; otherwise it is skipped.
                            if (contentLayout != null && downloadManagerView != null && downloadManagerView.getVisibility() == View.VISIBLE) {
                                // Finds the logo through the button's parent, so the button and
                                // logo must share a direct parent in the row layout.
                                ImageView advertisingImgView = (ImageView) ((ViewGroup) v.getParent()).findViewById(R.id.appdetail_iv_app_logo);
                                DownloadAnimator.startAnimation(mContext, contentLayout, advertisingImgView, downloadManagerView);
                            }
                        }
                        // Both analytics events fire on every onResult, whether or not the app was
                        // installed.
                        UmengAssistHelper.eventPot("应用详情页点击", "同龄推荐-下载", bean.getAppName());
                        UmengAssistHelper.eventPot("应用分发", "同龄推荐下载", bean.getAppName());
                    }

                    // A cancelled download click records no event and starts no animation.
                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

    }

    public class AppRecommendHolder extends AppDownloadViewHolder {

        public AppRecommendHolder(View rootView, Context context, boolean isHasAction) {
            super(rootView, context, isHasAction);
        }

        /**
         * Names the same button that gets the download click listener in convert as this holder's
         * action view.
         */
        @Override
        public int getActionViewId() {
            return R.id.appdetail_btn_app_uninstall;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
