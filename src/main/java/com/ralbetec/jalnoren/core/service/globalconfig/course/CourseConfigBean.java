/*
 * Holds course-center configuration as a single nested LearnlLimitBean, reached through a plain
 * getter and setter. The field stays null until it is set.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.course;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Description：配置_课程中心配置
 */
public class CourseConfigBean extends BaseModel {

    private LearnlLimitBean learnlLimit;

    public LearnlLimitBean getLearnlLimit() {
        return learnlLimit;
    }

    public void setLearnlLimit(LearnlLimitBean learnlLimit) {
        this.learnlLimit = learnlLimit;
    }
}
