package com.ralbetec.android.google;

import android.text.TextUtils;
import android.util.Base64;

import com.ralbetec.android.base.util.L;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 用应用的 Google Play 公钥（Base64）校验购买凭据签名。未设置公钥或校验出错都视为不通过。
 */
final class Security {
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    private static volatile String base64PublicKey;

    private Security() {
    }

    static void init(String publicKey) {
        base64PublicKey = publicKey;
    }

    static boolean verifySignature(String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(base64PublicKey)) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(key);
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            L.d("Google支付", "签名校验出错: " + e.getMessage());
            return false;
        }
    }
}
