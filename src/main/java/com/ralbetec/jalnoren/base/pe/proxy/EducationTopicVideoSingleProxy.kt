/*
 * Uses EventbusEducationTopicCoverProxy for VideoSingleBean items, adding no behavior.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean

class EducationTopicVideoSingleProxy : EventbusEducationTopicCoverProxy<VideoSingleBean>()
