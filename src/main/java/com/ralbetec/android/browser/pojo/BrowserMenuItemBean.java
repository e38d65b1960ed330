package com.ralbetec.android.browser.pojo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * "更多"菜单的一项。页面通过 onMenuShare 传来的字段与 JSON 同名。
 */
public class BrowserMenuItemBean {

    //分享渠道
    private static final List<String> SHARE_TYPES = Arrays.asList("weixin", "wxmoments", "wxmini", "qq", "qqzone", "weibo");
    //页面操作
    private static final String[] OPERATE_TYPES = {"refresh", "changesize", "copylink", "openlink", "screenshot"};

    public String actionType = "";
    public String title;
    public String desc;
    public String link;
    public String imgUrl;
    public String appletUsername;
    public String appletPath;

    public static BrowserMenuItemBean copy(BrowserMenuItemBean source) {
        BrowserMenuItemBean item = new BrowserMenuItemBean();
        item.actionType = source.actionType;
        item.title = source.title;
        item.desc = source.desc;
        item.link = source.link;
        item.imgUrl = source.imgUrl;
        item.appletUsername = source.appletUsername;
        item.appletPath = source.appletPath;
        return item;
    }

    /**
     * 页面配置的菜单里的分享项，可隐藏微博
     */
    public static List<BrowserMenuItemBean> getShareItems(List<BrowserMenuItemBean> items, boolean hideWeibo) {
        List<BrowserMenuItemBean> shareItems = new ArrayList<>();
        for (BrowserMenuItemBean item : items) {
            if (SHARE_TYPES.contains(item.actionType) && !(hideWeibo && "weibo".equals(item.actionType))) {
                shareItems.add(item);
            }
        }
        return shareItems;
    }

    /**
     * 页面配置的分享链接，没有时返回 null
     */
    public static String getShareUrl(List<BrowserMenuItemBean> items) {
        for (BrowserMenuItemBean item : items) {
            if (!TextUtils.isEmpty(item.link)) {
                return item.link;
            }
        }
        return null;
    }

    /**
     * 刷新、字体、复制链接、浏览器打开、截图
     */
    public static List<BrowserMenuItemBean> getOperateItems(String url) {
        List<BrowserMenuItemBean> items = new ArrayList<>();
        for (String type : OPERATE_TYPES) {
            BrowserMenuItemBean item = new BrowserMenuItemBean();
            item.actionType = type;
            item.link = url;
            items.add(item);
        }
        return items;
    }

    /**
     * 页面没有配置菜单时，用当前页面分享
     */
    public static List<BrowserMenuItemBean> getDefaultShareItems(String url, String title) {
        List<BrowserMenuItemBean> items = new ArrayList<>();
        for (String type : SHARE_TYPES) {
            if ("wxmini".equals(type)) {
                continue;
            }
            BrowserMenuItemBean item = new BrowserMenuItemBean();
            item.actionType = type;
            item.link = url;
            item.title = title;
            items.add(item);
        }
        return items;
    }
}
