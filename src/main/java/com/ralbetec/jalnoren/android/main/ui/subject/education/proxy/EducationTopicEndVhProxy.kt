package com.ralbetec.jalnoren.android.main.ui.subject.education.proxy

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.VhProxyFooterEducationTopicBinding

/**
 * @desc 暂无更多Proxy
 */
class EducationTopicEndVhProxy : AbsVhProxy<EducationTopicPagingStateBean, VhProxyFooterEducationTopicBinding>() {

}
