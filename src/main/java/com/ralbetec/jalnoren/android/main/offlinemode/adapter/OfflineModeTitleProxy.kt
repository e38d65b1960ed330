/*
 * Binds a title model into the title row. The decoration identifies title rows by comparing
 * against this proxy class.
 */
package com.ralbetec.jalnoren.android.main.offlinemode.adapter

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.android.main.databinding.MainOfflineMoreTitleBinding
import com.ralbetec.jalnoren.android.main.offlinemode.OfflineModeTitleUIModel

class OfflineModeTitleProxy : AbsVhProxy<OfflineModeTitleUIModel, MainOfflineMoreTitleBinding>() {
    override fun bind(data: OfflineModeTitleUIModel, position: Int) {
        super.bind(data, position)
        vBinding.tv.text = data.title
        // The sticky decoration includes this tag in its debug log.
        vBinding.root.setTag(data.title)
    }

}
