// Stand-in for the Google Mobile Ads SDK's AdActivity (com.google.android.gms.ads, not served):
// the screen that shows full-screen ads. This stand-in never fills an ad, so it never opens.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
