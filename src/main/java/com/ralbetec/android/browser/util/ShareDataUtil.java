/*
 * Turns a JSON array of share settings into a list of share menu items. parseShareItems reads each
 * object's fields, treating missing keys as empty strings, and passes them to one of two builders
 * that append to one shared list. An object with no action type gets the full default set of
 * items. An object with a comma-separated list of types gets one item per listed type, and that
 * item overwrites an earlier item of the same type. Array order therefore matters, because later
 * objects win.
 */
package com.ralbetec.android.browser.util;

import android.text.TextUtils;

import com.ralbetec.android.browser.pojo.BrowserMenuItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享菜单数据解析工具类
 */
public class ShareDataUtil {

    /**
     * 解析分享菜单数据
     *
     * @param shareMenuData 分享菜单数据JSON字符串
     * @return 菜单项列表
     */
    public static List<BrowserMenuItemBean> parseShareItems(String shareMenuData) {
        // Created before the try so that items parsed before an exception are still returned.
        List<BrowserMenuItemBean> shareItems = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(shareMenuData);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // optString returns an empty string for a missing key, which sends the object down
                // the default branch.
                String shareTypes = object.optString("actionType");
                String shareTitle = object.optString("title");
                String shareDesc = object.optString("desc");
                String shareLink = object.optString("link");
                String shareImgUrl = object.optString("imgUrl");
                String appletId = object.optString("appletId");
                // 获取微信小程序username
                String appletUsername = object.optString("appletUsername");
                // 获取微信小程序path
                String appletPath = object.optString("appletPath");
                if(TextUtils.isEmpty(shareTypes)) {
                    // 未指定actionType时添加默认分享选项
                    addDefaultShareItems(shareItems, shareTitle, shareDesc, shareLink, shareImgUrl, appletUsername, appletPath);
                } else {
                    // 多个actionType使用逗号分割
                    addConfiguredShareItems(shareItems, shareTypes, shareTitle, shareDesc, shareLink, shareImgUrl, appletUsername, appletPath);
                }
            }
        } catch (Exception e) {
            // A failure such as malformed JSON or a non-object element ends the loop at that
            // element, and items already added stay in the list.
            e.printStackTrace();
        }
        return shareItems;
    }
    /**
     * 添加默认分享选项
     *
     * @param shareItems    分享选项列表
     * @param shareTitle    分享标题
     * @param shareDesc     分享描述
     * @param shareLink     分享链接
     * @param shareImgUrl   分享图片地址
     * @param appletUsername 微信小程序username
     * @param appletPath     微信小程序path
     */
    private static void addDefaultShareItems(List<BrowserMenuItemBean> shareItems, String shareTitle, String shareDesc,
            String shareLink, String shareImgUrl, String appletUsername, String appletPath) {
        // 创建基础分享数据
        BrowserMenuItemBean baseMenuItem = new BrowserMenuItemBean();
        // Every default item is copied from this base, and only its action type is then set.
        baseMenuItem.title = shareTitle;
        baseMenuItem.desc = shareDesc;
        baseMenuItem.link = shareLink;
        baseMenuItem.imgUrl = shareImgUrl;
        baseMenuItem.appletUsername = appletUsername;
        baseMenuItem.appletPath = appletPath;

        // 添加微信分享
        BrowserMenuItemBean weChatItem = BrowserMenuItemBean.copy(baseMenuItem);
        weChatItem.actionType = "weixin";
        // Items already in the list are not searched here, so two objects with no action type
        // produce two full sets.
        shareItems.add(weChatItem);
        // 添加朋友圈分享
        BrowserMenuItemBean momentsItem = BrowserMenuItemBean.copy(baseMenuItem);
        momentsItem.actionType = "wxmoments";
        shareItems.add(momentsItem);
        // 添加QQ分享
        BrowserMenuItemBean qqItem = BrowserMenuItemBean.copy(baseMenuItem);
        qqItem.actionType = "qq";
        shareItems.add(qqItem);
        // 添加QQ空间分享
        BrowserMenuItemBean qqZoneItem = BrowserMenuItemBean.copy(baseMenuItem);
        qqZoneItem.actionType = "qqzone";
        shareItems.add(qqZoneItem);
        // 添加微博分享
        BrowserMenuItemBean weiboItem = BrowserMenuItemBean.copy(baseMenuItem);
        weiboItem.actionType = "weibo";
        shareItems.add(weiboItem);
        // 添加微信小程序分享（仅在有小程序信息时添加）
        if (!TextUtils.isEmpty(appletUsername) && !TextUtils.isEmpty(appletPath)) {
            BrowserMenuItemBean wxMiniItem = BrowserMenuItemBean.copy(baseMenuItem);
            wxMiniItem.actionType = "wxmini";
            shareItems.add(wxMiniItem);
        }
        // 添加复制链接选项
        BrowserMenuItemBean copyLinkItem = BrowserMenuItemBean.copy(baseMenuItem);
        copyLinkItem.actionType = "copylink";
        // The default block appends eight items when both applet fields are set and seven
        // otherwise, with copylink and openlink last in that order.
        shareItems.add(copyLinkItem);
        // 添加浏览器打开选项
        BrowserMenuItemBean openLinkItem = BrowserMenuItemBean.copy(baseMenuItem);
        openLinkItem.actionType = "openlink";
        shareItems.add(openLinkItem);
    }
    /**
     * 添加已配置的分享选项
     *
     * @param shareItems      分享选项列表
     * @param shareTypes      分享类型字符串（多个类型用逗号分割）
     * @param shareTitle      分享标题
     * @param shareDesc       分享描述
     * @param shareLink       分享链接
     * @param shareImgUrl     分享图片地址
     * @param appletUsername  微信小程序username
     * @param appletPath      微信小程序path
     */
    private static void addConfiguredShareItems(List<BrowserMenuItemBean> shareItems, String shareTypes, String shareTitle,
            String shareDesc, String shareLink, String shareImgUrl, String appletUsername, String appletPath) {
        // 按逗号分割查找每个actionType
        String[] actionTypes = shareTypes.split(",");
        // Pieces are not trimmed, so "a, b" yields " b", which differs from "b". split also drops
        // trailing empty pieces, and empty leading or middle pieces are skipped below.
        for (String actionType : actionTypes) {
            if (TextUtils.isEmpty(actionType)) {
                continue;
            }
            // 检查小程序类型是否满足条件（需要提供username和path）
            if ("wxmini".equals(actionType) &&  (TextUtils.isEmpty(appletUsername) || TextUtils.isEmpty(appletPath))) {
                // An applet type that lacks either applet field is dropped rather than added with
                // blanks.
                continue;
            }
            // 为每个actionType创建或查找已存在的菜单项
            BrowserMenuItemBean existingItem = null;
            // Linear search over everything added so far, including items from earlier objects, so
            // a type listed twice updates its own first item.
            for (BrowserMenuItemBean item : shareItems) {
                if (item.actionType.equals(actionType)) {
                    existingItem = item;
                    break;
                }
            }
            if (existingItem != null) {
                // 更新已存在的菜单项
                existingItem.title = shareTitle;
                existingItem.desc = shareDesc;
                existingItem.link = shareLink;
                existingItem.imgUrl = shareImgUrl;
                existingItem.appletUsername = appletUsername;
                existingItem.appletPath = appletPath;
            } else {
                // 创建新的菜单项
                BrowserMenuItemBean newItem = new BrowserMenuItemBean();
                // New types, including ones the default set never uses, are appended at the end in
                // the order listed.
                newItem.actionType = actionType;
                newItem.title = shareTitle;
                newItem.desc = shareDesc;
                newItem.link = shareLink;
                newItem.imgUrl = shareImgUrl;
                newItem.appletUsername = appletUsername;
                newItem.appletPath = appletPath;
                shareItems.add(newItem);
            }
        }
    }
}
