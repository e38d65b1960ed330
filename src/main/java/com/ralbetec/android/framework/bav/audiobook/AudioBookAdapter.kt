package com.ralbetec.android.framework.bav.audiobook

import com.ralbetec.android.framework.bav.AbsAdapter
import com.ralbetec.android.framework.bav.BasicSingleAdapter
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.IWidgetVhProxy

/**
 * Description：空壳实现 [AudioBookAdapter]。
 *
 */
@Deprecated("废弃API")
class AudioBookAdapter<T : IVhProxy> constructor(
        headers: List<IWidgetVhProxy> = AbsAdapter.GlobalConfig.defaultHeaders(),
        footers: List<IWidgetVhProxy> = AbsAdapter.GlobalConfig.defaultFooters()
) : BasicSingleAdapter<T>(headers, footers)
