/*
 * Declares the footer proxy, tying OfflineModeFooterUIModel to MainItemOfflineModeFooterBinding
 * through AbsVhProxy, adding nothing.
 */
package com.ralbetec.jalnoren.android.main.offlinemode

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.android.main.databinding.MainItemOfflineModeFooterBinding

class OfflineModeFooterProxy: AbsVhProxy<OfflineModeFooterUIModel, MainItemOfflineModeFooterBinding>()
