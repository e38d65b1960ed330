package com.ralbetec.jalnoren.firebase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.firebase.ump.UmpLocaleChecker;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The consent (UMP) flows run only where the device's country is in the EEA, the UK or Switzerland. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmpLocaleCheckerTest {

    private static boolean supportedIn(String qualifiers) throws Exception {
        RuntimeEnvironment.setQualifiers(qualifiers);
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        // the answer is kept for the process; each case here stands for a new process
        Field cached = UmpLocaleChecker.class.getDeclaredField("cachedResult");
        cached.setAccessible(true);
        cached.set(null, null);
        return UmpLocaleChecker.isCountrySupported();
    }

    @Test
    public void consentIsAskedForInEuropeanCountriesOnly() throws Exception {
        assertTrue(supportedIn("de-rDE"));
        assertTrue(supportedIn("en-rGB"));
        assertTrue(supportedIn("fr-rCH"));
        assertFalse(supportedIn("en-rUS"));
        assertFalse(supportedIn("zh-rCN"));
        assertFalse(supportedIn("en"));
    }
}
