package com.ralbetec.android.protocollibrary;

/**
 * 协议解析的扩展参数
 */
public class BBProtocolParamsExt {
    /**
     * 指定网页的退出页，空表示不指定
     */
    public String keySpecifyExitPage = "";
}
