package com.ralbetec.jalnoren.base.pageengine.base

import android.content.Intent
import android.util.Patterns
import com.ralbetec.android.base.BB
import com.ralbetec.android.base.module.IBrowser
import com.ralbetec.android.base.util.L
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.android.engine.interfaces.IParentCheckResult
import com.ralbetec.android.engine.interfaces.ITurnHandler
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.browser.BrowserJumpUtils
import com.ralbetec.jalnoren.base.browser.BrowserUtils
import com.ralbetec.jalnoren.base.column.ColumnBean
import com.ralbetec.jalnoren.base.column.ColumnConvertHelper
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker
import com.ralbetec.jalnoren.base.utils.JumpUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil

/**
 * ITurnHandler通用实现
 *
 */
open class PageClickListener : ITurnHandler {
    /**
     * Must be assigned before any handler that reads it runs; reading an unassigned lateinit
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var dataBean: DataBean<MainFieldDataBean>
    private var columnBean: ColumnBean? = null

    override fun onCloseDialog() {
        SoundEffectUtil.playClickSound()
        JumpUtil.jumpByData(dataBean, ColumnConvertHelper.getColumnAppDefineName(columnBean))
    }

    override fun routeJump(jumpUrl: String?, position: String?, pageSourceNew: String?) {
        // Only the constructor is invoked. pageSourceNew goes in as currentAreaName, and position
        // is not passed on.
        JumpUtil(
            columnBean = columnBean,
            columnFlag = getModuleArg(),
            dataBean = dataBean,
            jumpUrl = jumpUrl,
            parentColumnName = columnBean?.columnName,
            currentAreaName = pageSourceNew,
        )
    }

    override fun routeWithParentCheck(
        jumpUrl: String?,
        parentCheckListener: IParentCheckResult?,
        position: String?,
        pageSourceNew: String?
    ) {
        SoundEffectUtil.playClickSound()
        // Runs against whatever activity is on top, with empty check args. A null listener means
        // the result is dropped.
        ParentChecker.check(
            ActivityUtils.getTopActivity(),
            ParentCheckArgs("", ""), object : OnResultCallback {
                override fun onFail(data: Intent?) {
                    parentCheckListener?.onParentCheck(false)
                }

                override fun onSuccess(data: Intent?) {
                    parentCheckListener?.onParentCheck(true)
                }
            }
        )
    }

    override fun onItemClick(dataBean: DataBean<*>?, position: String?, showMore: Boolean) {
    }

    override fun jumpUrlInterceptor(
        jumpUrl: String?,
        position: String?,
        showMore: Boolean,
        other: String?
    ): Boolean {
        // Always returns true, so every URL is handled by BrowserJumpUtils rather than the
        // caller's default handling.
        BrowserJumpUtils.openUrl(position, jumpUrl, null)
        return true
    }

    override fun unknowClientProtocol(jumpUrl: String?) {

    }

    /**
     * onDismiss and onResume both open the full video; onPause opens the compact one.
     */
    override fun onDismiss() {
        SoundEffectUtil.playClickSound()
        PageClickHelper.openVideo(getModuleArg(), dataBean, columnBean)
    }

    override fun onResume() {
        SoundEffectUtil.playClickSound()
        PageClickHelper.openVideo(getModuleArg(), dataBean, columnBean)
    }

    override fun onPause() {
        SoundEffectUtil.playClickSound()
        PageClickHelper.openVideoCompact(getModuleArg(), dataBean, columnBean)
    }

    /**
     * onResume plays the click sound too, so the sound plays twice on error.
     */
    override fun onError() {
        SoundEffectUtil.playClickSound()
        onResume()
    }

    override fun openApp(
        packageName: String?,
        options: String?,
        name: String?,
        img: String?,
        click: String?,
        show: String?,
        isHorizontal: String?,
        pageName: String?
    ) {
        SoundEffectUtil.playClickSound()
        BrowserUtils.openApp(
            packageName,
            isHorizontal,
            options,
            name,
            img,
            click,
            pageName,
            show
        )
    }

    override fun protocolAnalysisError(protocol: String) {
        // Only strings wholly matching WEB_URL are opened. Without a browser module they fall
        // through to the error log.
        if (Patterns.WEB_URL.matcher(protocol).matches()) {
            L.d("ITurnHandler", "protocolAnalysisError 链接协议中配置了WEB_URL")
            val browser: IBrowser? = BB.getBrowser()
            if (browser != null) {
                browser.open(protocol)
                return
            }
        }
        L.d("ITurnHandler", "protocolAnalysisError 链接协议中配置了错误的数据")
    }

    override fun onAttach() {
        SoundEffectUtil.playClickSound()
        JumpUtil.jumpByData(dataBean, ColumnConvertHelper.getColumnAppDefineName(columnBean))
    }

    /**
     * A null column name becomes "" before building the module arg.
     */
    private fun getModuleArg(): String =
        SharjahUtils.getFullModuleArg(
            ColumnConvertHelper.getColumnAppDefineName(columnBean).orEmpty(),
            dataBean.moduleCode,
            dataBean.currentAreaName
        )
}
