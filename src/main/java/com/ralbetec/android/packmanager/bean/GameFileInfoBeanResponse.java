package com.ralbetec.android.packmanager.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * codeFileInfoList is the JSON key read from the code-file answer and stays null if the server
 * omits it.
 */
@Keep
public class GameFileInfoBeanResponse {
    public List<GameFileInfoBean> codeFileInfoList;
}
