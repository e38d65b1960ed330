package com.ralbetec.jalnoren.android.mytab.helper

import android.view.View
import com.ralbetec.jalnoren.base.browser.BrowserJumpUtils
import com.ralbetec.jalnoren.base.utils.AnalyseDataBuilder
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil

/**
 * A tap on a promotion banner of the mine-tab pages: reports the tap under the tracker's title
 * and opens the banner's page.
 */
class PromoteBannerClickListener(
    private val targetUrl: String?,
    private val title: String?,
    private val tracker: AnalyseDataBuilder
) : View.OnClickListener {

    override fun onClick(v: View) {
        SoundEffectUtil.playClickSound()
        SharjahUtils.reportFamilyCenterClick(tracker.title)
        BrowserJumpUtils.openCommonPage(targetUrl, title, null)
    }
}
