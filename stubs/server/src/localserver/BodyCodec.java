package localserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the text that the app sends in a body or in its ClientHeaderInfo header: plain JSON, or
 * JSON encrypted (XXTEA or AES, key from the app's manifest) or only encoded in Base64, as the
 * request's EncryptType says. The app's own EncryptHelper writes it; this is the reading side of
 * that wire format.
 */
final class BodyCodec {

    private static final int DELTA = 0x9E3779B9;

    private final List<String> keys;

    BodyCodec(List<String> keys) {
        this.keys = keys;
    }

    /** The JSON text inside, or the text unchanged when it is no encoded JSON that a key opens. */
    String open(String text) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("{") || trimmed.startsWith("[")) {
            return trimmed;
        }
        byte[] raw;
        try {
            raw = Base64.getDecoder().decode(trimmed);
        } catch (IllegalArgumentException e) {
            return text;
        }
        for (String key : keys) {
            String plain = json(xxteaDecrypt(raw, fixKey(key)));
            if (plain != null) {
                return plain;
            }
            plain = json(aesDecrypt(raw, fixKey(key)));
            if (plain != null) {
                return plain;
            }
        }
        String plain = json(raw);
        return plain != null ? plain : text;
    }

    private static String json(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        String s = new String(bytes, StandardCharsets.UTF_8).trim();
        if (!(s.startsWith("{") || s.startsWith("["))) {
            return null;
        }
        try {
            Json.parse(s);
            return s;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] fixKey(String key) {
        byte[] fixed = new byte[16];
        byte[] src = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, fixed, 0, Math.min(16, src.length));
        return fixed;
    }

    private static byte[] aesDecrypt(byte[] raw, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(raw);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] xxteaDecrypt(byte[] data, byte[] key) {
        if (data.length < 8 || data.length % 4 != 0) {
            return null;
        }
        int[] v = toInts(data);
        int[] k = toInts(key);
        int n = v.length - 1;
        int y = v[0];
        int z;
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
        int length = v[n];
        int max = n << 2;
        if (length < max - 3 || length > max) {
            return null;
        }
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            out[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
        }
        return out;
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static int[] toInts(byte[] data) {
        int[] result = new int[data.length >>> 2];
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }
}
