package com.ralbetec.jalnoren.core.service.globalconfig.coursesellconfig;

/**
 * What the course-sale dialog tells its opener: the picture was tapped (online) or it was closed.
 */
public interface CourseSellCallback {

    void onConfirm(CourseSellConfigBean config);

    void cancel();
}
