/*
 * Carries one int setting, unLimitCount, for the course-center learning limit. An unset value
 * reads as zero, Java's default for an int field.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.course;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Description：课程中心配置限制学习数据
 */
public class LearnlLimitBean extends BaseModel {
    private int unLimitCount;

    public int getUnLimitCount() {
        return unLimitCount;
    }

    public void setUnLimitCount(int unLimitCount) {
        this.unLimitCount = unLimitCount;
    }
}
