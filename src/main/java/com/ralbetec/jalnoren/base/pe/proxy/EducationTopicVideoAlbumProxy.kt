/*
 * Uses EventbusEducationTopicCoverProxy for VideoAlbumBean items, adding no behavior.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.jalnoren.base.pe.business.VideoAlbumBean

class EducationTopicVideoAlbumProxy : EventbusEducationTopicCoverProxy<VideoAlbumBean>()
