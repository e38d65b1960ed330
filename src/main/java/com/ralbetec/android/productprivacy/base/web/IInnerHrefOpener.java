package com.ralbetec.android.productprivacy.base.web;

import android.content.Context;

/**
 * 打开协议页面里指向其他协议的链接
 */
public interface IInnerHrefOpener {

    void open(Context context, String webUrl);
}
