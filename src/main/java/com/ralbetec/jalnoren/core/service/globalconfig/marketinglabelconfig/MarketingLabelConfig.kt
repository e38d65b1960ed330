/*
 * Carries one optional marketing label string, null until set, in a mutable serializable model.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.marketinglabelconfig

import com.ralbetec.android.mvp.BaseModel
import java.io.Serializable

class MarketingLabelConfig : BaseModel(), Serializable {
    /**
     * 营销标签
     */
    var marketingLabel: String? = null
}
