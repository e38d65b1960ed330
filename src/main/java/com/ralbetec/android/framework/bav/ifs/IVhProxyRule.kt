package com.ralbetec.android.framework.bav.ifs

import com.ralbetec.android.framework.bav.IVhProxy

/**
 * IVhProxy - Rule接口实现
 *
 */
interface IVhProxyRule {
    /**
     * 分组参考标准
     */
    fun resolveGroup(proxy: IVhProxy, pos: Int): Int

    /**
     * Item实体类
     */
    fun getItemClass(proxy: IVhProxy): Class<*>
}
