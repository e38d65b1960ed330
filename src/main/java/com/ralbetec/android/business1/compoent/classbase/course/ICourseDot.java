package com.ralbetec.android.business1.compoent.classbase.course;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @describe 组件打点接口
 */
public interface ICourseDot extends IProvider {
}
