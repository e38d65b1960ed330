package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * 策略层错误码。每次返回新的 AdError，调用方可以放心修改（如标记渲染错误）。
 */
public class ErrorCode {

    private static final Map<String, String> DESC = new HashMap<>();

    static {
        DESC.put("100", "内部异常");
        DESC.put("201", "无网络");
        DESC.put("300", "广告源配置错误");
        DESC.put("301", "请求超时");
        DESC.put("303", "超出次数限制");
        DESC.put("304", "在展示间隔内");
        DESC.put("305", "正在加载中");
        DESC.put("306", "广告正在展示");
        DESC.put("307", "展示条件不满足");
        DESC.put("312", "渲染失败");
        DESC.put("313", "展示失败，已无广告可用");
        DESC.put("315", "展示前被限制");
        DESC.put("316", "展示失败，广告实例对象为空");
        DESC.put("400", "获取广告配置失败");
        DESC.put("401", "关键数据为空");
        DESC.put("501", "广告源请求失败");
        DESC.put("502", "所有广告源均未填充");
        DESC.put("504", "广告位没有广告源");
        DESC.put("505", "所有广告源均被限制");
    }

    public static AdError getErrorCode(String code) {
        return new AdError(code, describe(code), "", "");
    }

    /**
     * The detail is appended to the code's description, e.g. "303" with "hour cap" gives
     * "超出次数限制:hour cap".
     */
    public static AdError getErrorCode(String code, String detail) {
        return new AdError(code, describe(code) + ":" + detail, "", "");
    }

    /**
     * Keeps the ad platform's own code and message beside the strategy code.
     */
    public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
        return new AdError(code, describe(code), platformCode, platformMsg);
    }

    private static String describe(String code) {
        String desc = DESC.get(code);
        return desc != null ? desc : "未知错误";
    }
}
