package com.ralbetec.android.mvp;

/**
 * 数据模型与接口实体的基类。
 */
public class BaseModel {
}
