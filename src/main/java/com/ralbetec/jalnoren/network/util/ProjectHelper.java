package com.ralbetec.jalnoren.network.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.module.ISignature;
import com.ralbetec.android.marketchannel.MarketChannel;

/**
 * 项目信息: 产品/项目编号读自 manifest 的 meta-data(PRODUCT_ID, PROJECT_ID, PROJECT_TYPE),
 * 签名与 XXTEA 密钥取自已注册的 signature 模块, 渠道号由应用启动时设置.
 */
public final class ProjectHelper {

    private static final String SIGNATURE_MODULE = "signature";

    private static volatile String channelCode = "";

    private ProjectHelper() {
    }

    public static Context getAppContext() {
        return BBModuleManager.getContext();
    }

    public static void setChannelCode(String code) {
        channelCode = code == null ? "" : code;
    }

    /**
     * The code set at start-up, or else the one the market channel reads from the manifest.
     */
    public static String getChannelCode() {
        if (TextUtils.isEmpty(channelCode)) {
            return MarketChannel.INSTANCE.getChannelCode();
        }
        return channelCode;
    }

    public static int getProductId() {
        return getIntMeta("PRODUCT_ID");
    }

    public static int getProjectId() {
        return getIntMeta("PROJECT_ID");
    }

    public static int getProjectType() {
        return getIntMeta("PROJECT_TYPE");
    }

    /**
     * "" until the signature module is registered.
     */
    public static String getSecretKey() {
        ISignature signature = getSignature();
        return signature == null ? "" : nullToEmpty(signature.getSecretKey(getAppContext()));
    }

    /**
     * 报文与请求头加密所用的 XXTEA 密钥, "" until the signature module is registered.
     */
    public static String getXXteaKey() {
        ISignature signature = getSignature();
        return signature == null ? "" : nullToEmpty(signature.getXXTeaKey(getAppContext()));
    }

    /**
     * -1 when the package can't be read.
     */
    @SuppressWarnings("deprecation")
    public static long getVersionCode() {
        Context context = getAppContext();
        if (context == null) {
            return -1;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Shape check only: non-blank, length a multiple of 4, Base64 alphabet and '='.
     */
    public static boolean isBase64(String text) {
        if (text == null || text.trim().length() == 0 || text.length() % 4 != 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '+' || c == '/' || c == '=')) {
                return false;
            }
        }
        return true;
    }

    private static ISignature getSignature() {
        IModule module = BBModuleManager.getModule(SIGNATURE_MODULE);
        Object impl = module == null ? null : module.getIModuleImpl();
        return impl instanceof ISignature ? (ISignature) impl : null;
    }

    /**
     * 0 when the value is missing or not a number.
     */
    private static int getIntMeta(String name) {
        Context context = getAppContext();
        if (context == null) {
            return 0;
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            Object value = meta == null ? null : meta.get(name);
            return value == null ? 0 : Integer.parseInt(String.valueOf(value).trim());
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return 0;
        }
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
