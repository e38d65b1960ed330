package com.ralbetec.jalnoren.network.util;

import android.text.TextUtils;
import android.util.Base64;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 报文加解密. XXTEA 与 AES 的结果以 Base64(无换行)文本传输, 密钥取 UTF-8 字节的前 16 位(不足补 0).
 */
public final class EncryptHelper {

    private static final int DELTA = 0x9E3779B9;

    private EncryptHelper() {
    }

    /**
     * A null type counts as NONE. Null data gives "". XXTEA and AES with an empty key give the data
     * unchanged.
     */
    public static String encrypt(EncryptTypeEnum type, String key, String data) {
        if (data == null) {
            return "";
        }
        if (type == null || type == EncryptTypeEnum.NONE) {
            return data;
        }
        byte[] plain = data.getBytes(StandardCharsets.UTF_8);
        switch (type) {
            case BASE:
                return base64(plain);
            case AES:
                if (TextUtils.isEmpty(key)) {
                    return data;
                }
                try {
                    return base64(aes(Cipher.ENCRYPT_MODE, plain, key));
                } catch (GeneralSecurityException e) {
                    return data;
                }
            case XXTEA:
            default:
                if (TextUtils.isEmpty(key)) {
                    return data;
                }
                return base64(xxteaEncrypt(plain, fixKey(key)));
        }
    }

    /**
     * Text that does not decode (not Base64, wrong key, not encrypted at all) comes back unchanged,
     * so plain JSON from the server still parses.
     */
    public static String decrypt(EncryptTypeEnum type, String key, String data) {
        if (data == null) {
            return "";
        }
        if (type == null || type == EncryptTypeEnum.NONE || !ProjectHelper.isBase64(data.trim())) {
            return data;
        }
        try {
            byte[] raw = Base64.decode(data.trim(), Base64.NO_WRAP);
            byte[] plain;
            switch (type) {
                case BASE:
                    plain = raw;
                    break;
                case AES:
                    if (TextUtils.isEmpty(key)) {
                        return data;
                    }
                    plain = aes(Cipher.DECRYPT_MODE, raw, key);
                    break;
                case XXTEA:
                default:
                    if (TextUtils.isEmpty(key)) {
                        return data;
                    }
                    plain = xxteaDecrypt(raw, fixKey(key));
                    break;
            }
            return plain == null ? data : new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return data;
        }
    }

    /**
     * XXTEA 加密请求体
     */
    public static String encryptBody(String data, String key) {
        return encrypt(EncryptTypeEnum.XXTEA, key, data);
    }

    /**
     * XXTEA 解密返回体
     */
    public static String decryptBody(String data, String key) {
        return decrypt(EncryptTypeEnum.XXTEA, key, data);
    }

    private static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] fixKey(String key) {
        byte[] fixed = new byte[16];
        byte[] src = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, fixed, 0, Math.min(16, src.length));
        return fixed;
    }

    private static byte[] aes(int mode, byte[] input, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(fixKey(key), "AES"));
        return cipher.doFinal(input);
    }

    // XXTEA (corrected block TEA) over 32-bit words; the plain length is kept in the last word.

    private static byte[] xxteaEncrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        return toBytes(xxteaEncrypt(toInts(data, true), toInts(key, false)), false);
    }

    private static byte[] xxteaDecrypt(byte[] data, byte[] key) {
        if (data.length == 0 || data.length % 4 != 0) {
            return data.length == 0 ? data : null;
        }
        return toBytes(xxteaDecrypt(toInts(data, false), toInts(key, false)), true);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static int[] xxteaEncrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z = v[n];
        int y;
        int sum = 0;
        int q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum += DELTA;
            int e = sum >>> 2 & 3;
            int p;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] xxteaDecrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z;
        int y = v[0];
        int q = 6 + 52 / (n + 1);
        int sum = q * DELTA;
        while (sum != 0) {
            int e = sum >>> 2 & 3;
            int p;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
        return v;
    }

    private static int[] toInts(byte[] data, boolean includeLength) {
        int n = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
        int[] result;
        if (includeLength) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (0x000000ff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toBytes(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            n -= 4;
            if (m < n - 3 || m > n) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
