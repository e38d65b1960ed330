package com.ralbetec.jalnoren.android.main.ui.subject.education.proxy

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.VhProxyFooterSubjectDetailBinding

/**
 * @desc 暂无更多Proxy
 */
class SubjectDetailEndVhProxy : AbsVhProxy<SubjectDetailPagingStateBean, VhProxyFooterSubjectDetailBinding>()
