/*
 * Keeps playback settings in shared preferences: the VIP and blue definition flags, the chosen
 * resolution and the local H265 support record. It also keeps an in-memory H265 retry counter and
 * checks a video URL by hashing the start of the downloaded content. Some reads write back:
 * getResolutionType clears the resolution for a non-VIP user on a VIP-only definition, and
 * isBlueDefinitionEnabled turns the blue flag off when the account is not authenticated. The H265
 * request parameter depends on both the stored support flag and the retry counter, which
 * onH265PlayFailed lowers and resetH265RetryCount restores.
 */
package com.ralbetec.android.business1.playmodepolicy.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoUtil {
    /**
     * Static, so it is shared across the process and not saved across restarts. It starts at 3 and
     * has no floor, so repeated failures take it below zero.
     */
    private static int h265RetryCount = 3;
    // 0  h264
    // 1  h265

    public static String getBlueDefinitionFlag() {
        return isBlueDefinitionEnabled() ? "1" : "0";
    }

    public static String getVipDefinitionFlag() {
        return SpUtil.getInstance().getBoolean("play_definition_is_vip", false) ? "1" : "0";// 当前分辨率是否需要vip
    }

    public static String getCodecName(int code) {
        // Any code other than 0 is reported as H265.
        return code == 0 ? "H264" : "H265";
    }


    // 获取用户当前选择的分辨率
    public static String getResolutionType() {
        // 判断当前分辨率是否为vip用户才可以观看，同时当前用户是否不是vip
        if ("1".equals(getVipDefinitionFlag()) && !AccountCentre.getInstance().isVip()) {
            // The reset is persisted, so the stored choice stays gone even if the user later
            // becomes VIP.
            resetResolution();
            return "-1";
        }
        return SpUtil.getInstance().getString("play_definition_resolution_type", "-1");
    }


    public static void resetResolution() {
        // 将分辨率重置为-1
        setResolutionType("-1");
        setResolutionTypeName("");
        SpUtil.getInstance().putBoolean("choose_play_definition", false);
    }

    /**
     * H265
     * 播放的请求参数
     *
     * @return "0" 只请求h264，
     * "0,1" 同时支持h264和h265
     */
    public static String getH265RequestParam() {
        String param;
        // H265 is left out only when both conditions hold: no stored support record and no retries
        // left. For example, with support false, three onH265PlayFailed calls bring the count to 0
        // and yield "0", while stored support true keeps "0,1" at any count.
        if (!isLocalH265Supported() && h265RetryCount <= 0) {
            L.debugWithTag("H265", "不支持请求播放H265，且次数小等于0");
            param = "0";
        } else {
            L.debugWithTag("H265", "请求播放H265");
            param = "0,1";
        }

        L.debugWithTag("H265", "当前请求参数为 ：" + param);
        return param;

    }

    public static void resetH265RetryCount() {
        h265RetryCount = 3;
    }

    public static boolean isBlueDefinitionEnabled() {
        if (!AccountCentre.getInstance().isAuthenticated()) {
            // Storing false means the flag stays off after a later login until it is set again.
            setBlueDefinition(false);
            return false;
        }
        return SpUtil.getInstance().getBoolean("play_definition_blue", false);// 用户是否打开蓝光
    }

    public static void setBlueDefinition(boolean defSupport) {
        SpUtil.getInstance().putBoolean("play_definition_blue", defSupport);
    }

    public static void setResolutionType(String resType) {
        SpUtil.getInstance().putString("play_definition_resolution_type", resType);
    }


    public static void setResolutionTypeName(String resTypeName) {
        SpUtil.getInstance().putString("play_definition_resolution_type_name", resTypeName);
    }

    /**
     * 读取本地记录的是否支持H265
     */

    public static boolean isLocalH265Supported() {
        boolean support = SpUtil.getInstance().getBoolean("play_support_h265", false);
        L.debugWithTag("H265", "本地是否有记录支持播放H265 ：" + (support ? "支持" : "不支持"));
        return support;
    }

    public static void setH265Supported(boolean isSupport) {
        L.debugWithTag("H265", "保存是否支持播放H265 ：" + (isSupport ? "支持" : "不支持"));
        SpUtil.getInstance().putBoolean("play_support_h265", isSupport);
    }

    public static void onH265PlayFailed() {
        h265RetryCount--;
        L.debugWithTag("H265", "H265播放失败，当前还有" + h265RetryCount + "次机会");
    }

    public static Boolean checkVideoUrl(String url, String videoValue) {
        L.debugWithTag("getVideoUrl", " from net = " + videoValue);
        // 签名为空 或者 签名一致
        return TextUtils.isEmpty(videoValue) || fetchVideoSignature(url).equals(videoValue);
    }

    /**
     * Does blocking network I/O on the calling thread, so on Android it cannot run on the main
     * thread.
     */
    private static String fetchVideoSignature(String url) {
        HttpURLConnection connection = null;
        InputStream urlInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        ByteArrayInputStream inputStream = null;
        String baseStr = "";
        try {
            URL url1 = new URL(url);
            connection = (HttpURLConnection) url1.openConnection();
            connection.setConnectTimeout(10 * 1000);
            urlInputStream = connection.getInputStream();
            int length = connection.getContentLength();
            L.debugWithTag("getVideo1KbContent", " length = " + length);
            byteArrayOutputStream = new ByteArrayOutputStream();
            int len = 0;
            int count = 0;
            byte[] bytes = new byte[1024];
            // 最多保存4次读取的数据
            while ((len = urlInputStream.read(bytes)) > -1 && count <= 3) {
                byteArrayOutputStream.write(bytes, 0, len);
                count++;
            }
            byteArrayOutputStream.flush();
            inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            byte[] bytes2 = new byte[1024];
            // Only the first 1024 bytes are hashed. With less content the rest of bytes2 stays
            // zero, so short content is hashed zero-padded.
            inputStream.read(bytes2);
            String s1 = MD5.encodeBytes(bytes2);
            // Base64.DEFAULT appends a line break, which trim removes before the string is used
            // again.
            String s2 = Base64.encodeToString(s1.getBytes(), Base64.DEFAULT).trim();
            // The length comes from the response header and is -1 when unknown. For example, a
            // length of 5000 hashes s2 followed by "5000".
            String s3 = MD5.encode(s2 + String.valueOf(length));
            baseStr = Base64.encodeToString(s3.getBytes(), Base64.DEFAULT).trim();

            L.debugWithTag("getVideo1KbContent", "md5 = " + s1 + " s2 = " + s2 + " s3 = " + s3 + " baseStr = " + baseStr);
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            inputStream.close();
            urlInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return baseStr;
    }

}
