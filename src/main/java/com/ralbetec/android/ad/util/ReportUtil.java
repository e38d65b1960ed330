/*
 * Fills macro placeholders in ad tracking URLs and sends the resulting report requests. getAdUrl
 * chains getXMAdUrl and then getXWUAdUrl, and reportAd splits a comma-separated string and runs
 * each piece through that chain before sending it with AdAnalyseUploader. getShuChuanAdUrl covers
 * a larger macro set and reads the battery level, network type, carrier and device ID at call
 * time. Every replacement uses String.replace, so each occurrence of a macro is filled, and
 * touch-coordinate macros are always given fixed values. The methods keep no state between calls.
 */
package com.ralbetec.android.ad.util;

import com.ralbetec.android.base.util.L;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ralbetec.android.ad.base.BbAd;
import com.ralbetec.android.ad.mvp.AdAnalyseUploader;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ReportUtil {

	/**
	 * getXMAdUrl fills the __WIDTH__, __HEIGHT__ and coordinate macros first, so the second pass
	 * only has {REQWIDTH} and {REQHEIGHT} left to change. An empty input becomes "" in the first
	 * pass and stays "" in the second.
	 */
	public static String getAdUrl(String baseUrl, int rw, int rh) {
		return getXWUAdUrl(getXMAdUrl(baseUrl, rw, rh), rw, rh);
	}

	/**
	 * 替换上报链接中的宏参数
	 */
	public static String getShuChuanAdUrl(Context context, String opportunityUrl, int rw, int rh, String cid, int start, int videoTime) {
		// TextUtils.isEmpty also covers null, so a null URL returns "" and never reaches the
		// replace calls.
		if (TextUtils.isEmpty(opportunityUrl)) {
			return "";
		}
		// Each timestamp macro calls System.currentTimeMillis separately, so __TS__, __UTS__,
		// __DTS__ and the others can differ by a few milliseconds within one URL.
		if (opportunityUrl.contains("__TS__")) {//广告请求时间戳
			opportunityUrl = opportunityUrl.replace("__TS__", String.valueOf(System.currentTimeMillis()));
		}
		// Touch positions are not tracked here, so every click, press and swipe coordinate macro
		// is written as "0".
		if (opportunityUrl.contains("__AUX__")) {//点击位置坐标 x
			opportunityUrl = opportunityUrl.replace("__AUX__", "0");
		}
		if (opportunityUrl.contains("__AUY__")) {//点击位置坐标 y
			opportunityUrl = opportunityUrl.replace("__AUY__", "0");
		}
		if (opportunityUrl.contains("__ADX__")) {//广告按压坐标 x
			opportunityUrl = opportunityUrl.replace("__ADX__", "0");
		}
		if (opportunityUrl.contains("__ADY__")) {//广告按压坐标 y
			opportunityUrl = opportunityUrl.replace("__ADY__", "0");
		}
		if (opportunityUrl.contains("__SDX__")) { //触屏按下相对 x 坐标
			opportunityUrl = opportunityUrl.replace("__SDX__", "0");
		}
		if (opportunityUrl.contains("__SDY__")) { //触屏按下相对 y 坐标
			opportunityUrl = opportunityUrl.replace("__SDY__", "0");
		}
		if (opportunityUrl.contains("__SUX__")) {//触屏起来的相对 x 坐标
			opportunityUrl = opportunityUrl.replace("__SUX__", "0");
		}
		if (opportunityUrl.contains("__SUY__")) {//触屏起来时的相对 y 坐标
			opportunityUrl = opportunityUrl.replace("__SUY__", "0");
		}
		// start is the played position, and it fills both __VD__ and __END_TIME__ further down.
		if (opportunityUrl.contains("__VD__")) {//已播放时长
			opportunityUrl = opportunityUrl.replace("__VD__", String.valueOf(start));
		}
		if (opportunityUrl.contains("__UTS__")) {//用来上报的时间戳
			opportunityUrl = opportunityUrl.replace("__UTS__", String.valueOf(System.currentTimeMillis()));
		}
		if (opportunityUrl.contains("__SW__")) {//屏幕宽度
			opportunityUrl = opportunityUrl.replace("__SW__", String.valueOf(rw));
		}
		if (opportunityUrl.contains("__SH__")) {//屏幕高度
			opportunityUrl = opportunityUrl.replace("__SH__", String.valueOf(rh));
		}
		if (opportunityUrl.contains("__DTS__")) { //下载开始时间戳
			opportunityUrl = opportunityUrl.replace("__DTS__", String.valueOf(System.currentTimeMillis()));
		}
		if (opportunityUrl.contains("__STS__")) { //安装开始时间戳
			opportunityUrl = opportunityUrl.replace("__STS__", String.valueOf(System.currentTimeMillis()));
		}
		if (opportunityUrl.contains("__ETS__")) { //安装完成时间戳
			opportunityUrl = opportunityUrl.replace("__ETS__", String.valueOf(System.currentTimeMillis()));
		}

		//获取电池电量
		int level = 0;
		// registerReceiver with a null receiver only returns the sticky battery Intent, so nothing
		// needs to be unregistered. If the call throws, or returns null and getIntExtra throws,
		// level stays 0. The raw "level" extra is used as-is, and it is read even when the URL has
		// no __BL__.
		try {
			Intent startIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			level = startIntent.getIntExtra("level", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (opportunityUrl.contains("__BL__")) { //电量，百分比
			opportunityUrl = opportunityUrl.replace("__BL__", String.valueOf(level));
		}
		if (opportunityUrl.contains("__NT__")) { //网络类型
			opportunityUrl = opportunityUrl.replace("__NT__", String.valueOf(NetworkUtil.getNetworkType(context)));
		}
		if (opportunityUrl.contains("__CA__")) { //运营商
			opportunityUrl = opportunityUrl.replace("__CA__", String.valueOf(NetworkUtil.getProvider2(context)));
		}

		if (opportunityUrl.contains("__DX__")) { //广告触发下载时刻需上报按压屏幕坐标x
			opportunityUrl = opportunityUrl.replace("__DX__", "0");
		}
		if (opportunityUrl.contains("__DY__")) { //广告触发下载时刻需上报按压屏幕坐标y
			opportunityUrl = opportunityUrl.replace("__DY__", "0");
		}
		if (opportunityUrl.contains("__UX__")) { //广告触发下载时刻需上报滑起屏幕坐标x
			opportunityUrl = opportunityUrl.replace("__UX__", "0");
		}
		if (opportunityUrl.contains("__UY__")) { //广告触发下载时刻需上报滑起屏幕坐标y
			opportunityUrl = opportunityUrl.replace("__UY__", "0");
		}
		if (opportunityUrl.contains("__RW__")) {//广告素材宽度
			opportunityUrl = opportunityUrl.replace("__RW__", String.valueOf(rw));
		}
		if (opportunityUrl.contains("__RH__")) { //广告素材高度
			opportunityUrl = opportunityUrl.replace("__RH__", String.valueOf(rh));
		}

		// String.replace throws NullPointerException on a null replacement, so cid must be
		// non-null whenever the URL contains __CID__.
		if (opportunityUrl.contains("__CID__")) { //创意ID
			opportunityUrl = opportunityUrl.replace("__CID__", cid);
		}

		// The coordinate-string and location macros are removed by replacing them with an empty
		// string, not with a value.
		if (opportunityUrl.contains("__ABCOORD__")) { //手指第一次点击的坐标
			opportunityUrl = opportunityUrl.replace("__ABCOORD__", "");
		}

		if (opportunityUrl.contains("__RECOORD__")) { //手指抬起的坐标
			opportunityUrl = opportunityUrl.replace("__RECOORD__", "");
		}

		if (opportunityUrl.contains("__UUID__")) { //用户唯一标识
			// The device ID is read from BBModuleManager's context, not from the context argument.
			// If that ID is empty, the OAID from the default BbAd builder is used instead.
			opportunityUrl = opportunityUrl.replace("__UUID__", !TextUtils.isEmpty(DeviceHelper.getDeviceId(BBModuleManager.getContext())) ? DeviceHelper.getDeviceId(BBModuleManager.getContext()) : BbAd.Builder.getDefault().getOaid());
		}
		if (opportunityUrl.contains("__LONGITUDE__")) { //手机经度
			opportunityUrl = opportunityUrl.replace("__LONGITUDE__", "");
		}

		if (opportunityUrl.contains("__LATITUDE__")) { //手机纬度
			opportunityUrl = opportunityUrl.replace("__LATITUDE__", "");
		}

		if (opportunityUrl.contains("__DTSEC__")) { //设备系统时间戳
			opportunityUrl = opportunityUrl.replace("__DTSEC__", String.valueOf(System.currentTimeMillis()));
		}

		//以下为视频上报
		if (opportunityUrl.contains("__VIDEO_TIME__")) { //视频总时长
			opportunityUrl = opportunityUrl.replace("__VIDEO_TIME__", String.valueOf(videoTime));
		}
		// The playback details are fixed: begin time 0, first frame reached 1, scene, type and
		// behaviour 1, and status 0.
		if (opportunityUrl.contains("__BEGIN_TIME__")) { //播放开始时间
			opportunityUrl = opportunityUrl.replace("__BEGIN_TIME__", "0");
		}
		if (opportunityUrl.contains("__END_TIME__")) { //播放结束时间
			opportunityUrl = opportunityUrl.replace("__END_TIME__", String.valueOf(start));
		}
		if (opportunityUrl.contains("__PLAY_FIRST_FRAME__")) { //是否播放到第一帧
			opportunityUrl = opportunityUrl.replace("__PLAY_FIRST_FRAME__", "1");
		}
		if (opportunityUrl.contains("__PLAY_LAST_FRAME__")) { //是否播放到最后一帧
			// This gives "1" only when videoTime is non-zero and start has reached it. For
			// example, start 15 and videoTime 15 give "1", start 10 and videoTime 15 give "0", and
			// videoTime 0 always gives "0".
			opportunityUrl = opportunityUrl.replace("__PLAY_LAST_FRAME__", (videoTime == 0 ? false : (start >= videoTime)) ? "1" : "0");
		}
		if (opportunityUrl.contains("__PLAY_SCENE__")) { //播放场景
			opportunityUrl = opportunityUrl.replace("__PLAY_SCENE__", "1");
		}
		if (opportunityUrl.contains("__PLAY_TYPE__")) { //播放类型
			opportunityUrl = opportunityUrl.replace("__PLAY_TYPE__", "1");
		}
		if (opportunityUrl.contains("__PLAY_BEAVIOR__")) { //播放行为
			opportunityUrl = opportunityUrl.replace("__PLAY_BEAVIOR__", "1");
		}
		if (opportunityUrl.contains("__PLAY_STATUS__")) { //播放状态
			opportunityUrl = opportunityUrl.replace("__PLAY_STATUS__", "0");
		}
		return opportunityUrl;
	}

	/**
	 * 替换 tracking 链接中的宏参数
	 */
	public static String getXMAdUrl(String baseUrl, int tw, int th) {
		// Null or empty input returns "", which getAdUrl relies on to pass empty input through
		// unchanged.
		if (TextUtils.isEmpty(baseUrl))
			return "";

		if (baseUrl.contains("__WIDTH__")) {
			baseUrl = baseUrl.replace("__WIDTH__", String.valueOf(tw));
		}
		if (baseUrl.contains("__HEIGHT__")) {
			baseUrl = baseUrl.replace("__HEIGHT__", String.valueOf(th));
		}
		if (baseUrl.contains("__DOWN_X__")) {
			baseUrl = baseUrl.replace("__DOWN_X__", "0");
		}
		if (baseUrl.contains("__DOWN_Y__")) {
			baseUrl = baseUrl.replace("__DOWN_Y__", "0");
		}
		if (baseUrl.contains("__UP_X__")) {
			baseUrl = baseUrl.replace("__UP_X__", "0");
		}
		if (baseUrl.contains("__UP_Y__")) {
			baseUrl = baseUrl.replace("__UP_Y__", "0");
		}
		// One timestamp is taken and used for both the start and end macros, so both always hold
		// the same value.
		String ts = String.valueOf(System.currentTimeMillis());
		if (baseUrl.contains("__EVENT_TIME_START__")) {
			baseUrl = baseUrl.replace("__EVENT_TIME_START__", ts);
		}
		if (baseUrl.contains("__EVENT_TIME_END__")) {
			baseUrl = baseUrl.replace("__EVENT_TIME_END__", ts);
		}
		return baseUrl;
	}

	/**
	 * The caller's list is changed in place with set and the same list is returned, so it must be
	 * a mutable list. A null or empty list returns null, and a null clickId becomes "".
	 */
	public static List<String> getXMAppAdUrl(List<String> links, String clickId) {
		if (links == null || links.isEmpty())
			return null;
		for (int i = 0; i < links.size(); i++) {
			String link = links.get(i);
			if (link.contains("__CLICK_ID__")) {
				link = link.replace("__CLICK_ID__", TextUtils.isEmpty(clickId) ? "" : clickId);
				links.set(i, link);
			}
		}
		return links;
	}

	/**
	 * 替换 tracking 链接中的宽高及坐标宏参数
	 */
	public static String getXWUAdUrl(String baseUrl, int tw, int th) {
		// The __WIDTH__ through __UP_Y__ handling repeats getXMAdUrl's, so this method can also be
		// used on its own for those macros.
		if (TextUtils.isEmpty(baseUrl))
			return "";

		if (baseUrl.contains("{REQWIDTH}")) {
			baseUrl = baseUrl.replace("{REQWIDTH}", String.valueOf(tw));
		}
		if (baseUrl.contains("{REQHEIGHT}")) {
			baseUrl = baseUrl.replace("{REQHEIGHT}", String.valueOf(th));
		}

		if (baseUrl.contains("__WIDTH__")) {
			baseUrl = baseUrl.replace("__WIDTH__", String.valueOf(tw));
		}
		if (baseUrl.contains("__HEIGHT__")) {
			baseUrl = baseUrl.replace("__HEIGHT__", String.valueOf(th));
		}
		if (baseUrl.contains("__DOWN_X__")) {
			baseUrl = baseUrl.replace("__DOWN_X__", "0");
		}
		if (baseUrl.contains("__DOWN_Y__")) {
			baseUrl = baseUrl.replace("__DOWN_Y__", "0");
		}
		if (baseUrl.contains("__UP_X__")) {
			baseUrl = baseUrl.replace("__UP_X__", "0");
		}
		if (baseUrl.contains("__UP_Y__")) {
			baseUrl = baseUrl.replace("__UP_Y__", "0");
		}
		return baseUrl;
	}

	@SuppressLint("CheckResult")
	public static void reportAd(String urls) {
		// Null or empty input is logged and ignored, and no request is made.
		if (TextUtils.isEmpty(urls)) {
			L.e("BbAd", "下载上报Null");
			return;
		}
		// Pieces are not trimmed. An empty piece between commas becomes "" through getAdUrl and is
		// still passed to report.
		String[] items = urls.split(",");
		L.e("BbAd", "下载上报size: " + items.length);
		for (String item : items) {
			// Width and height are 0, so __WIDTH__, __HEIGHT__, {REQWIDTH} and {REQHEIGHT} all
			// become "0".
			item = ReportUtil.getAdUrl(item, 0, 0);
			// Each URL is sent as its own request on the io scheduler. The Disposable is dropped,
			// so a request can't be cancelled, and both success and failure are only logged on the
			// main thread, with no retry.
			new AdAnalyseUploader().report(item)
					.subscribeOn(Schedulers.io())
					.unsubscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<String>() {
						@Override
						public void accept(String s) throws Exception {
							L.e("BbAd", "下载上报Success");
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							L.e("BbAd", "下载上报Throwable");
						}
					});
		}
	}

}
