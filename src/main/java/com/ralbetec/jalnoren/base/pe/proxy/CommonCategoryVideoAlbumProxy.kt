package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.jalnoren.base.pe.business.VideoAlbumBean

/**
 * 分类-视频专辑
 */
class CommonCategoryVideoAlbumProxy : AbsCommonCategoryProxy<VideoAlbumBean>()
