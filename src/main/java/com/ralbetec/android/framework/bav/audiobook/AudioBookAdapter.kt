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
        headers: List<IWidgetVhProxy> = AbsAdapter.GlobalConfig.headers,
        footers: List<IWidgetVhProxy> = AbsAdapter.GlobalConfig.footers
) : BasicSingleAdapter<T>(headers, footers)
