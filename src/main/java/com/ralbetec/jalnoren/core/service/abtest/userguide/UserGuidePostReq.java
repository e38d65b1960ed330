/*
 * Request model carrying a single action code, which is set once through the constructor.
 */
package com.ralbetec.jalnoren.core.service.abtest.userguide;

import com.ralbetec.android.mvp.BaseModel;

/**
 * <pre>
 *     desc   : 上传本地人群选中请求
 * </pre>
 */
public class UserGuidePostReq extends BaseModel {

    public String ActionCode;

    public UserGuidePostReq(String actionCode) {
        ActionCode = actionCode;
    }
}
