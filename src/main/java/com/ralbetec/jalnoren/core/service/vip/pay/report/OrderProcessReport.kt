package com.ralbetec.jalnoren.core.service.vip.pay.report

// 订单上报渠道
object OrderProcessReport {

}
