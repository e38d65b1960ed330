package com.ralbetec.android.account.base.bean;

/**
 * 课程登录返回的用户
 */
public class CourseUserBean {
}
