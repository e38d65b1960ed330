/*
 * Routed lite-app service that accepts only type-3 beans. For those it copies the ILiteAppBean
 * fields into a new LiteAppBean, hands it to BbLiteApp to open and relays success, progress and
 * failure to the caller's OnOpenCallback. Other types are logged and ignored. Before the open it
 * posts a NavEvent, and after open returns it sets AdShowConditionHelper.pendingSplash.
 */
package com.ralbetec.jalnoren.base.liteapp;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.liteapp.base.BbLiteApp;
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;
import com.ralbetec.android.business1.liteapp.base.bean.ParamsBean;
import com.ralbetec.android.business1.liteapp.base.callback.OnOpenCallback;
import com.ralbetec.jalnoren.base.ad.analyse.AdShowConditionHelper;
import com.ralbetec.jalnoren.base.liteapp.bean.LiteAnalyseModuleBean;
import com.ralbetec.jalnoren.base.pageengine.bean.viewmodel.ModelForLiteApp;
import com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean;
import com.ralbetec.jalnoren.core.service.nav.NavEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * This path is the one LiteAppHelper navigates to when it resolves its provider.
 */
@Route(path = "/liteapp/service")
public class LiteAppOpenHelper implements ILiteAppProvider {


    /**
     * No setup is needed; each open call builds its own state.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void openLiteApp(FragmentActivity activity,
                            ILiteAppBean liteAppBean,
                            LiteAnalyseModuleBean liteAnalyseBean,
                            OnOpenCallback openCallback,
                            ILiteAppOpenCallback mOpenCallback) {


        // 只处理子包类型（type 为 3）
        if (liteAppBean.getType() != 3) {
            // Logs and returns before any event, bean or flag is touched.
            L.log("LiteAppOpenHelper->openLiteApp>>>不是子包类型 : " + liteAppBean.getType());
            return;
        }
        // Posted only for type-3 beans, before the bean is built and opened.
        EventBus.getDefault().post(new NavEvent());

        // A separate LiteAppBean is built, so BbLiteApp never receives the caller's ILiteAppBean
        // object.
        LiteAppBean liteAppBeanNew = new LiteAppBean();

        liteAppBeanNew.setLiteAppId(liteAppBean.getLiteAppId());
        if (!TextUtils.isEmpty(liteAppBean.getLiteAppName())) {
            // The "<em>" and "</em>" tags are removed; an empty name is left unset.
            liteAppBeanNew.setLiteAppName(liteAppBean.getLiteAppName().replace("<em>", "").replace("</em>", ""));
        }
        liteAppBeanNew.setLiteAppIcon(liteAppBean.getLiteAppIcon());
        // Orientation is written through two setters from the same getter; desc likewise fills
        // both LiteAppDesc and Description below.
        liteAppBeanNew.setOrientation(liteAppBean.getLiteAppOrientation());
        liteAppBeanNew.setType(liteAppBean.getType());
        liteAppBeanNew.setVip(liteAppBean.isVip());
        liteAppBeanNew.setLiteAppVersion(liteAppBean.getLiteAppVersion());
        liteAppBeanNew.setLiteAppDesc(liteAppBean.getLiteAppDesc());
        liteAppBeanNew.setLiteAppOrientation(liteAppBean.getLiteAppOrientation());
        liteAppBeanNew.setLiteAppUrl(liteAppBean.getLiteAppUrl());
        liteAppBeanNew.setOfflineApp(liteAppBean.isOfflineApp());
        liteAppBeanNew.setOriginAppId(liteAppBean.getOriginAppId());
        liteAppBeanNew.setPackageIdent(liteAppBean.getPackageIdent());
        liteAppBeanNew.setOriginAppName(liteAppBean.getOriginAppName());
        liteAppBeanNew.setDescription(liteAppBean.getLiteAppDesc());
        liteAppBeanNew.setLang(liteAppBean.getLang());
        liteAppBeanNew.setPackageScene(liteAppBean.getPackageScene());


        liteAppBeanNew.setClientTag(liteAppBean.getClientTag());

        liteAppBeanNew.setLoadingBgUrl(liteAppBean.getLoadingBgUrl());

        liteAppBeanNew.setLoadingSlogan(liteAppBean.getLoadingSlogan());
        // Only a ModelForLiteApp supplies the report map, specified language and default flag;
        // other implementations leave them unset.
        if (liteAppBean instanceof ModelForLiteApp) {
            liteAppBeanNew.setReportMap(((ModelForLiteApp) liteAppBean).getReportMap());
            liteAppBeanNew.setSpecifyLang(((ModelForLiteApp) liteAppBean).getSpecifyLang());

            liteAppBeanNew.setDefault(((ModelForLiteApp) liteAppBean).isDefault());
        }
        // Course id and completed-video data travel to the lite app inside this ParamsBean.
        ParamsBean paramsBean = new ParamsBean(
                liteAppBean.getCourseId(),
                liteAppBean.getCompleteVideos()
        );
        liteAppBeanNew.setParamsBean(paramsBean);

        // openCallback may be null, so each relayed event checks it first.
        BbLiteApp.getInstance().open(activity, liteAppBeanNew, new OnOpenCallback() {

            @Override
            public void onOpenStart(LiteAppBean liteAppBean) {
                // Start and result go to the interface defaults and are not passed to
                // openCallback.
                OnOpenCallback.super.onOpenStart(liteAppBean);
            }

            @Override
            public void onOpenSuccess(LiteAppBean liteAppBean, int source, String sourcePath) {
                if (openCallback != null) {
                    openCallback.onOpenSuccess(liteAppBean, source, sourcePath);
                }

            }

            @Override
            public void onOpenProgress(int progress) {
                if (openCallback != null) {
                    openCallback.onOpenProgress(progress);
                }
            }

            @Override
            public void onOpenFailed(LiteAppBean liteAppBean, int source, String message, String sourcePath) {
                if (openCallback != null) {
                    openCallback.onOpenFailed(liteAppBean, source, message, sourcePath);
                }
            }

            // Errors reported here are dropped; only onOpenFailed reaches the caller.
            @Override
            public void onOpenError(int source, Object o) {
            }

            @Override
            public void onOpenResult(Object o) {
                OnOpenCallback.super.onOpenResult(o);
            }
        });
        // Set as soon as open returns, not from a callback, so it is set for every type-3 request
        // whatever the open later reports.
        AdShowConditionHelper.pendingSplash = true;
    }

    @Override
    public void openLiteAppWithoutCallbacks(FragmentActivity activity,
                                            ILiteAppBean liteAppBean,
                                            LiteAnalyseModuleBean liteAnalyseBean) {
        // Ends up in openLiteApp on this object with both callbacks null, so no events are
        // relayed.
        LiteAppOpener.open(this, activity, liteAppBean, liteAnalyseBean);
    }
}
