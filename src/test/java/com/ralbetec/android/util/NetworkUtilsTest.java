package com.ralbetec.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The network category codes ("0" none, "1" Wi-Fi, "2".."5" mobile generations) gate downloads, ads and playback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings("deprecation")
public class NetworkUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    private static NetworkInfo connected(int type, int subType) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType,
                true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void categoriesFollowTheActiveNetwork() {
        setNetwork(connected(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals("4", NetworkUtils.getNetworkCategory(context));
        assertTrue(NetworkUtils.isMobilePhoneFlow());
        assertFalse(NetworkUtils.isWifiConnected(context));

        setNetwork(connected(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR));
        assertEquals(NetworkUtils.NetworkType.NETWORK_5G, NetworkUtils.getNetworkType(context));

        setNetwork(connected(ConnectivityManager.TYPE_WIFI, 0));
        assertEquals("1", NetworkUtils.getNetworkCategory(context));
        assertTrue(NetworkUtils.isWifiConnected(context));
        assertFalse(NetworkUtils.isMobilePhoneFlow());
    }

    @Test
    public void noOrDisconnectedNetworkIsCategoryZero() {
        setNetwork(null);
        assertFalse(NetworkUtils.isConnected(context));
        assertEquals("0", NetworkUtils.getNetworkCategory(context));

        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(NetworkUtils.NetworkType.NETWORK_NO, NetworkUtils.getNetworkType(context));
        assertFalse(NetworkUtils.isMobilePhoneFlow());
    }
}
