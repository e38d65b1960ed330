package com.ralbetec.jalnoren.core.service.vip.pay.handler

import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * Description：服务于PayHandler相关场景的msg的obj拓展类
 */
data class PayHandlerObjExt(
    val loadingCanCanceled:Boolean?=false,//默认loading不允许取消
    val resultCode:Int?=0,
    val errorEntity: ErrorEntity?=null,
    val isSubscribeType:Boolean?=false, //默认订单类型是非订购
    val skuID:String?="",
)
