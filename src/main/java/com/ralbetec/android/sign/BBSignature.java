/*
 * Provides the signature module, which hands out the AES, secret and XXTEA keys that other modules
 * request and encrypts or decrypts strings with CodeAES. getInstance builds the single shared
 * instance, and init then registers it with BBModuleManager. Each key getter takes a name from a
 * string resource and looks up the app meta-data entry with that name. A value starting with
 * "jalnoren" is resolved through SignatureVerify, and any other value is returned as the key
 * itself. The decrypt and encrypt calls never throw, because any failure hands back the input
 * string unchanged.
 */
package com.ralbetec.android.sign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseBB;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.module.ISignature;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.sign.util.GetMetadataUtil;
import com.ralbetec.android.sign.util.ProtectCheckHelper;
import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.sign.R;

public class BBSignature extends BaseModule<BBSignature> implements ISignature {
    /**
     * Fixed key that getAesKey returns and that both encryptByAes and decryptByAes use.
     */
    private static final String AES_KEY = "YOUR_16_CHAR_KEY";
    @SuppressLint("StaticFieldLeak")
    private static volatile BBSignature bbSignature;

    /**
     * The constructor also copies the debug flag into the static ProtectCheckHelper.IS_DEBUG, so
     * that flag takes its value from whichever call first built the instance.
     */
    private BBSignature(Context context, boolean isDebug) {
        super(context, isDebug);
        ProtectCheckHelper.IS_DEBUG = isDebug;
    }

    public static BBSignature getInstance(Context context, boolean isDebug) {
        // Double-checked locking on the volatile field builds exactly one instance, so the context
        // and debug flag passed on any later call are ignored.
        if (bbSignature == null) {
            synchronized (BBSignature.class) {
                if (bbSignature == null) {
                    bbSignature = new BBSignature(context, isDebug);
                }
            }
        }
        return bbSignature;
    }

    @Override
    public BBSignature getIModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "signature";
    }

    /**
     * Must run after getInstance, because it registers the static instance rather than this. It
     * registers only when BaseBB has no instance, and a ModuleExistException from a repeat
     * registration is logged and swallowed.
     */
    public void init() {
        try {
            if (BaseBB.getInstance() == null) {
                BBModuleManager.registerModule(bbSignature.getModuleName(), bbSignature);
            }
            L.print("==bbSignature==" + "添加到BBModuleManager");
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }

    public boolean checkSignature(Context context) {
        return SignatureVerify.checkSignatureNative(context);
    }

    @Override
    public String getAesKey(Context context, String module) {
        return AES_KEY;
    }

    @Override
    public String decryptByAes(String sKey, String aesKey) {
        //解校验SK
        try {
            //校验一下，是否base64
            if (isBase64(sKey)) {
                String decode = CodeAES.decode(sKey, AES_KEY);
                // An empty decode result counts as a failure, so the caller gets the original text
                // back instead of an empty string.
                if (TextUtils.isEmpty(decode)) {
                    return sKey;
                } else {
                    return decode;
                }
            }
        } catch (Exception e) {
            //解密失败
        }
        return sKey;
    }

    @Override
    public String encryptByAes(String sKey, String aesKey) {
        try {
            return CodeAES.encode(sKey, AES_KEY);
        } catch (Exception e) {

        }
        return sKey;
    }

    private static boolean isBase64(String str) {
        if (str == null || str.trim().length() == 0) {
            return false;
        }
        // Base64 output always comes in blocks of 4 characters. For example "QUJD" passes this
        // check and the alphabet check below, while "QUJ" is rejected here.
        if (str.length() % 4 != 0) {
            return false;
        }
        for (char c : str.toCharArray()) {
            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '+' || c == '/' || c == '=')) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getSecretKey(Context context) {
        // The resource string holds the name of a meta-data entry, not the key. String.valueOf
        // turns the looked-up object into text so that startsWith can be applied.
        String value = String.valueOf(getValue(BBModuleManager.getContext().getString(R.string.ndk_business_secret_key)));
        // The "jalnoren" prefix marks the entry as a reference that SignatureVerify resolves,
        // rather than a literal key.
        if (value.startsWith("jalnoren")) {
            return SignatureVerify.getSecretKey(context);
        } else {
            return value;
        }
    }

    @Override
    public String getXXTeaKey(Context context) {
        String value = String.valueOf(getValue(BBModuleManager.getContext().getString(R.string.ndk_business_xxtea_key)));
        if (value.startsWith("jalnoren")) {
            return SignatureVerify.getXXTeaKey(context);
        } else {
            return value;
        }
    }

    @Override
    public void release() {

    }

    /**
     * AD NDK 获取方式
     */
    @Override
    public String getADSecretKey(Context context) {
        String value = String.valueOf(getValue(BBModuleManager.getContext().getString(R.string.ndk_ad_network_secret_key)));
        if (value.startsWith("jalnoren")) {
            return SignatureVerify.getADSecretKey(context);
        } else {
            return value;
        }

    }

    @Override
    public String getADXXTeaKey(Context context) {
        String value = String.valueOf(getValue(BBModuleManager.getContext().getString(R.string.ndk_ad_network_xxtea_key)));
        if (value.startsWith("jalnoren")) {
            return SignatureVerify.getADXXTeaKey(context);
        } else {
            return value;
        }
    }

    //获取自定义
    public String getCustomSecretKey(Context context, String moduleName) {
        String value = String.valueOf(getValue(moduleName));
        Log.e("asd", "==getCustomSecretKey==");
        if (value.startsWith("jalnoren")) {
            return SignatureVerify.getCustomSecretKey(context, moduleName);
        } else {
            return value;
        }
    }

    /**
     * 根据名称，在元数据中获取对应的值
     */
    private Object getValue(String name) {
        return GetMetadataUtil.getMetaData(BBModuleManager.getContext(), name);
    }

    public String getCustomXXTeaKey(Context context, String moduleName) {
        String value = String.valueOf(getValue(moduleName));
        Log.e("asd", "==getCustomXXTeaKey==");
        if (value.startsWith("jalnoren")) {
            return SignatureVerify.getCustomXXTeaKey(context, moduleName);
        } else {
            return value;
        }
    }

    @Override
    public String[] listDependencies() {
        // The module reports one dependency, the empty string, rather than an empty array.
        return new String[]{""};
    }

    @Override
    public String desc() {

        // Returns an empty string in debug builds and null otherwise.
        return isDebug ? "" : null;
    }

    @Override
    public int getModuleVersion() {
        return 11000;
    }

}
