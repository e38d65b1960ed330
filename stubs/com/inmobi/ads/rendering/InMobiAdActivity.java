// Stand-in for the InMobi SDK's InMobiAdActivity (com.inmobi.ads.rendering, not served): the
// screen that shows full-screen ads. This stand-in never fills an ad, so it never opens.
package com.inmobi.ads.rendering;

import android.app.Activity;

public class InMobiAdActivity extends Activity {
}
