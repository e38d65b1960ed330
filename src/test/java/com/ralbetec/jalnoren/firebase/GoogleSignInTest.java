package com.ralbetec.jalnoren.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.firebase.account.GoogleAccountWrapper;
import com.ralbetec.jalnoren.firebase.interfaces.GLoginCallBack;
import com.ralbetec.jalnoren.firebase.service.FirebaseServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowServiceManager;

/** Google sign-in needs Play services and a credential provider; without them it ends in its error path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleSignInTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void noGoogleAccountIsOfferedWithoutPlayServices() {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        // the Play services version that the built app's merged manifest carries
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putInt("com.google.android.gms.version",
                GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);

        assertNull(FirebaseServiceImpl.getInstance().getGoogleAccount());
    }

    @Test
    public void withoutACredentialProviderBothAttemptsFailAndTheCallerGetsOnError() throws Exception {
        // no credential service and no provider library on this machine
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
        List<String> results = new ArrayList<>();
        GLoginCallBack callBack = new GLoginCallBack() {
            @Override
            public void onSuccess(String emailId, String tokenId) {
                results.add("success");
            }

            @Override
            public void onError(String errorMsg) {
                results.add("error");
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        };

        GoogleAccountWrapper.Companion.getInstance().login(context, new CancellationSignal(), callBack);
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, results.size());
        assertTrue(results.contains("error"));
    }
}
