package com.ralbetec.android.business1.compoent.classbase.course;

/**
 * @describe 课程指令
 */
public class CourseCommand {
}
