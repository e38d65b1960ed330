/*
 * Declares the header proxy, binding OfflineModeHeaderUIModel to MainItemOfflineModeHeaderBinding
 * via AbsVhProxy, adding nothing.
 */
package com.ralbetec.jalnoren.android.main.offlinemode

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.MainItemOfflineModeHeaderBinding

class OfflineModeHeaderProxy: AbsVhProxy<OfflineModeHeaderUIModel, MainItemOfflineModeHeaderBinding>()
