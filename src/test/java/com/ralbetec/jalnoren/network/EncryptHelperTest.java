package com.ralbetec.jalnoren.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bodies and ClientHeaderInfo are encrypted to Base64 text and read back; text that is not encrypted stays as it is. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptHelperTest {

    private static final String KEY = "0123456789abcdef";
    private static final String JSON = "{\"code\":\"0\",\"message\":\"好\",\"data\":[1,2,3]}";

    @Test
    public void eachTypeRoundTripsThroughBase64Text() {
        for (EncryptTypeEnum type : new EncryptTypeEnum[]{EncryptTypeEnum.XXTEA, EncryptTypeEnum.AES, EncryptTypeEnum.BASE}) {
            String sealed = EncryptHelper.encrypt(type, KEY, JSON);
            assertNotEquals(type.name(), JSON, sealed);
            assertTrue(type.name(), ProjectHelper.isBase64(sealed));
            assertEquals(type.name(), JSON, EncryptHelper.decrypt(type, KEY, sealed));
        }
        assertEquals(JSON, EncryptHelper.encrypt(EncryptTypeEnum.NONE, KEY, JSON));
        assertEquals(JSON, EncryptHelper.decryptBody(EncryptHelper.encryptBody(JSON, KEY), KEY));
    }

    @Test
    public void plainOrForeignTextIsNotMangled() {
        // a plain JSON answer (not Base64) parses as it came
        assertEquals(JSON, EncryptHelper.decrypt(EncryptTypeEnum.XXTEA, KEY, JSON));
        // without a key nothing is encrypted
        assertEquals(JSON, EncryptHelper.encrypt(EncryptTypeEnum.XXTEA, "", JSON));
        // XXTEA text under another key does not decode and comes back unchanged
        String sealed = EncryptHelper.encrypt(EncryptTypeEnum.XXTEA, KEY, JSON);
        assertEquals(sealed, EncryptHelper.decrypt(EncryptTypeEnum.XXTEA, "another-key-0000", sealed));
    }
}
