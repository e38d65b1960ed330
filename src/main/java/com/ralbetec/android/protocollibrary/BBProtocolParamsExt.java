package com.ralbetec.android.protocollibrary;

/**
 * 协议解析的扩展参数
 */
public class BBProtocolParamsExt {

    /**
     * 指定退出页，非空时替换协议里的 keyspecifyexitpage
     */
    public String keySpecifyExitPage = "";
}
