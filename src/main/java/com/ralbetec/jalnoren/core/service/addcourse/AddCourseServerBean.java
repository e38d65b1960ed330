/*
 * Holds the list of course records, each an AddCourseListBean, and the list stays null until it is
 * set. The setter returns this instance for chaining.
 */
package com.ralbetec.jalnoren.core.service.addcourse;

import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

/**
 * <pre>
 *     desc   : 《生命树加课》 我的成语视频、奇妙绘本、lite 详情见{@link AddCourseListBean}
 * </pre>
 */
public class AddCourseServerBean extends BaseModel {

    private List<AddCourseListBean> courseRecordIDList;

    public List<AddCourseListBean> getCourseRecordIDList() {
        return courseRecordIDList;
    }

    public AddCourseServerBean setCourseRecordIDList(List<AddCourseListBean> courseRecordIDList) {
        this.courseRecordIDList = courseRecordIDList;
        return this;
    }
}
