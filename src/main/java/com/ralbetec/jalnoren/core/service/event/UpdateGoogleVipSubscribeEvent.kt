package com.ralbetec.jalnoren.core.service.event

//更新Google用户订阅状态事件
class UpdateGoogleVipSubscribeEvent
