package com.ralbetec.jalnoren.android.init.task

import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.android.framework.bav.PagingStateConfig
import com.ralbetec.android.framework.bav.VhProxyPagingState
import com.ralbetec.jalnoren.base.pe.proxy.PagingStateBean
import com.ralbetec.jalnoren.base.utils.CommonBusinessUtil

/**
 * 首任务：先接住 Rx 的全局错误，之后的模块才开始请求
 * 并设好列表的全局分页行（主题页、教育专题页由此复制，换成自己的行）：没有它，这些列表不会翻页
 */
class InitFirstAnchorTask : BaseAnchorTask("InitFirstAnchorTask") {

    override fun run() {
        super.run()
        CommonBusinessUtil.catchGlobalRxError()
        BasicDiffAdapter.GlobalConfig.pagingStateConfig = PagingStateConfig(
            isShowAfterEnd = true,
            loadingVhProxy = PagingStateBean(VhProxyPagingState.Loading),
            successVhProxy = PagingStateBean(VhProxyPagingState.Success),
            errorVhProxy = PagingStateBean(VhProxyPagingState.Error()),
            endVhProxy = PagingStateBean(VhProxyPagingState.End)
        )
    }
}
