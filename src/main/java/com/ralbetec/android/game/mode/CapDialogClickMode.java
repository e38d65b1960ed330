/*
 * Integer codes, from 1 to 8, for which dialog button was clicked. Type is a member-less
 * annotation with source retention, so it is not kept in class files.
 */
package com.ralbetec.android.game.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description:弹窗点击
 */
public class CapDialogClickMode {

    public static final int CLICK_FEEDBACK = 1;//反馈
    public static final int CLICK_RESTART = 2;//重试
    public static final int CLICK_CANCEL = 3;//取消
    public static final int CLICK_ANTI_ADDICTION = 4;//防沉迷
    public static final int CLICK_DOWNLOAD = 5;//下载
    public static final int CLICK_COLLECT = 6;//收
    public static final int CLICK_FORBIDDEN = 7;//不收
    public static final int CLICK_DELETE_GAME = 8;//删除

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
