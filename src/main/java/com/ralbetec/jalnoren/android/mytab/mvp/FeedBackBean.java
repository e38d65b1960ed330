/*
 * Holds the three strings of one feedback submission as public, non-final fields, all filled by
 * the single constructor and carried as a BaseModel.
 */
package com.ralbetec.jalnoren.android.mytab.mvp;

import com.ralbetec.android.mvp.BaseModel;

/**
 * @Description: Model层数据bean
 */
public class FeedBackBean extends BaseModel {
    public String content;//提交feedback的内容
    public String contract;//联系方式
    public String imgValue;//回传图片的地址

    public FeedBackBean(String content, String contract, String imgValue) {
        this.content = content;
        this.contract = contract;
        this.imgValue = imgValue;
    }
}
