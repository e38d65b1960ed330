package com.ralbetec.android.browser.route.routetable.pojo;

/**
 * 活动插图配置，由宿主填写后整体转成 JSON 交给 H5
 */
public class RouteResultActivityInsertConfigBean {
}
