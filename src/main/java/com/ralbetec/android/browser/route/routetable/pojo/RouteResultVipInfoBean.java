package com.ralbetec.android.browser.route.routetable.pojo;

/**
 * 会员信息，由宿主填写后整体转成 JSON 交给 H5
 */
public class RouteResultVipInfoBean {
}
