package com.ralbetec.jalnoren.android.main.appconfig;

/**
*@Description: app 配置常见
*/
public class AppConstant {
}
