package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean

/**
 * 分类-视频单视频
 */
class CommonCategoryVideoSingleProxy : AbsCommonCategoryProxy<VideoSingleBean>()
