/*
 * Turns network and parsing failures into short user-facing messages, and offers helpers that
 * always throw NullPointerException with fixed text.
 */
package com.ralbetec.android.ad.util.exception;

import com.ralbetec.android.base.util.L;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionUtil {

	/**
	 * 根据异常获取异常描述信息
	 */
	public static String getExceptionMessage(Throwable e, String tips) {
		// The raw message, prefixed with tips, is logged before mapping. A matched exception type
		// replaces the message, and unmatched types keep the raw text. A null e throws.
		String msg = "未知错误";
		if (!TextUtils.isEmpty(e.getMessage())) {
			msg = e.getMessage();
		}
		L.e("BbAd", tips + msg);
		if (e instanceof UnknownHostException) {
			msg = "网络错误（包括无网络）";
		} else if (e instanceof HttpException) {
			msg = "请求失败（包括链接不存在）";
		} else if (e instanceof MalformedJsonException ||
				e instanceof JsonParseException ||
				e instanceof JSONException) {
			msg = "解析错误";
		} else if (e instanceof ConnectException) {
			msg = "连接失败";
		} else if (e instanceof TimeoutException) {
			msg = "请求超时";
		} else if (e instanceof SocketTimeoutException) {
			msg = "连接超时";
		} else if (e instanceof SocketException) {
			msg = "连接断开";
		} else if (e instanceof EOFException) {
			msg = "解析异常";
		} else if (e instanceof SSLException) {
			msg = "证书错误";
		}
		// This only applies when no type matched and the raw message is RxJava's null-mapper text,
		// which is then reported as "无数据".
		if ("The mapper function returned a null value.".equals(msg)) {
			msg = "无数据";
		}
		return msg;
	}

	/**
	 *  抛自定义异常
	 */
	public static void throwPlaceIdsNull() {
		throw new NullPointerException("placeIds不能为空");
	}

	public static void throwAdContainerViewNull() {
		throw new NullPointerException("adContainerView不能为空");
	}
}
