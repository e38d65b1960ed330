/*
 * Turns parsed route actions into navigation through default handling for each route callback.
 * Page routes go through `PageRouterFix`, with a bundle or extra holding title, page id or source.
 * Mini-program routes open a lite app on the top activity, video routes use the injected analyse
 * data, and tab routes go to `JumpUtil`. Resolve errors and unknown routes are only logged. When a
 * target, activity or input is missing, the call does nothing and returns without error.
 */
package com.ralbetec.jalnoren.base.route

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.column.ColumnConvertHelper
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.liteapp.LiteAppHelper
import com.ralbetec.jalnoren.base.liteapp.bean.LiteAnalyseModuleBean
import com.ralbetec.jalnoren.base.utils.AnalyseDataBuilder
import com.ralbetec.jalnoren.base.utils.JumpUtil
import com.ralbetec.jalnoren.base.utils.PathHelper
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.route.IRouteProtocol

open class DefaultRouteProtocolImpl(private val analyseDataBuilder: AnalyseDataBuilder?) : IRouteProtocol {


    companion object {
        const val TAG = "DefaultRouteProtocolImpl"
    }

    override fun onResolveError(action: String, routeInfo: String) {
        //路由解析错误
        L.d(TAG, "路由解析错误，action=$action routeInfo=$routeInfo")
    }

    override fun onUnknownRoute(action: String, routeInfo: String) {
        //未知路由
        L.d(TAG, "未知路由，action=$action routeInfo=$routeInfo")
    }


    override fun onSubjectEducate(title: String, pageId: String) {
        //主题 学科教育
        val router = PageRouterFix
        // `build` can return null for this path, so it is checked first and called a second time
        // to navigate.
        if (router.build("/main/subjecteducation") != null) {
            // The 8 is only an initial capacity hint for the bundle.
            val bundle = Bundle(8)
            bundle.putString("title", title)
            bundle.putString("page_id", pageId)
            router.build("/main/subjecteducation")!!.with(bundle).navigation()
        }
    }

    override fun onAmusementPark() {
        // The safe calls turn a null builder into a no-op, and the current path is passed as the
        // source.
        PageRouterFix.build("/incentive/park")?.withString(
            "source",
            PathHelper.path
        )?.navigation()
    }

    override fun onSubjectDetail(title: String, pageId: String) {
        //主题页面
        val router = PageRouterFix
        if (router.build("/main/subject") != null) {
            val bundle = Bundle(8)
            bundle.putString("title", title)
            bundle.putString("page_id", pageId)
            router.build("/main/subject")!!.with(bundle).navigation()
        }
    }

    override fun onBabyMiniProgram(appTitle: String, appID: String, direction: String) {
        //小程序模式
        val topActivity = ActivityUtils.getTopActivity()
        // The lite app opens only when the top activity is a `FragmentActivity`; otherwise the
        // request is dropped.
        if (topActivity != null && topActivity is FragmentActivity) {
            val record = LiteAppBean()
            // An empty app id opens nothing, while the title is optional and left unset when
            // empty.
            if (!TextUtils.isEmpty(appID)) {
                record.setLiteAppId(appID)
                if (!TextUtils.isEmpty(appTitle)) {
                    record.setLiteAppName(appTitle)
                }
                // Only "2" gives portrait; any other value falls back to landscape, for example
                // "1", "" or "5".
                if (("2") == direction) {   //1: 横屏  2: 竖屏
                    record.setLiteAppOrientation("portrait")
                } else {
                    record.setLiteAppOrientation("landscape")
                }
                // The module name marks this launch as coming from the router in the analysis
                // data.
                val analyseModuleBean = LiteAnalyseModuleBean.Builder()
                    .setModuleName("路由").build()
                LiteAppHelper.getInstance()
                    .openLiteAppWithoutCallbacks(topActivity, record, analyseModuleBean)
            }
        }

    }

    override fun onVideoAlbum(topicId: String, videoId: String) {
        //进入视频详情页
        if (analyseDataBuilder != null && analyseDataBuilder.column != null && analyseDataBuilder!!.data != null) {
            val actionTitle = ColumnConvertHelper.getActionTitle(analyseDataBuilder!!.column)   //瓷砖标题
            // The source label is built from the tile title plus the data's module code and area
            // name.
            JumpUtil.openVideoPage(
                SharjahUtils.formatSourceLabel(
                    actionTitle,
                    analyseDataBuilder!!.data.moduleCode,
                    analyseDataBuilder!!.data.currentAreaName
                ),
                analyseDataBuilder!!.defaultName,
                analyseDataBuilder!!.title,
                topicId,
                videoId
            )
        }
    }

    override fun onSwitchToTab(tabCode: String, columnID: String) {
        //主页面点击跳转tab
        JumpUtil.routeToMainTab(tabCode, columnID)
    }

}
