/*
 * Defines string constants naming kinds of anti-addiction prompts, plus a source-only annotation
 * that lets lint restrict a String parameter or field to those constants.
 */
package com.ralbetec.android.game.mode;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AntiAddictionMode {

	/**
	 * The annotation is kept only in source, so it serves lint checks and has no runtime effect;
	 * its list must name every constant below for lint to accept them.
	 */
	@StringDef({ANTI_ADDICTION_SETTING_TYPE, ANTI_ADDICTION_REST_TYPE,
			ANTI_ADDICTION_NIGHT_SLEEP_TYPE, ANTI_ADDICTION_LEFT_TIME_TYPE,
			ANTI_ADDICTION_AD_TYPE, ANTI_ADDICTION_OTHER_TYPE})
	@Retention(RetentionPolicy.SOURCE)
	public static @interface Type {
	}

	/**
	 * APP内部提示自定义设定时间到达
	 */
	public static final String ANTI_ADDICTION_SETTING_TYPE = "ANTI_ADDICTION_SETTING_TYPE";

	/**
	 * Each constant's value is the same text as its own name.
	 */
	public static final String ANTI_ADDICTION_REST_TYPE = "ANTI_ADDICTION_REST_TYPE";

	public static final String ANTI_ADDICTION_NIGHT_SLEEP_TYPE = "ANTI_ADDICTION_NIGHT_SLEEP_TYPE";

	/**
	 * 游戏剩余时间
	 */
	public static final String ANTI_ADDICTION_LEFT_TIME_TYPE = "ANTI_ADDICTION_LEFT_TIME_TYPE";

	/**
	 * 奖励视频广告播放完毕
	 */
	public static final String ANTI_ADDICTION_AD_TYPE = "ANTI_ADDICTION_AD_TYPE";

	/**
	 * 其他类型
	 */
	public static final String ANTI_ADDICTION_OTHER_TYPE = "ANTI_ADDICTION_OTHER_TYPE";

}
