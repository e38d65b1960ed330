package com.ralbetec.android.productprivacy.base.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.business.productprivacy.base.R;
import com.ralbetec.android.productprivacy.base.proc.ProcStatsCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The agreement page shows the page it is given, and its links to other agreements open the bundled pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InnerWebPagesTest {

    @Test
    public void activityLoadsTheGivenPageAndClosesWithoutOne() {
        Application app = RuntimeEnvironment.getApplication();
        InnerWebActivity.openWith(app, "用户协议", "file:///android_asset/useragreement.html");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        InnerWebActivity page = Robolectric.buildActivity(InnerWebActivity.class, started).setup().get();
        WebView webView = page.findViewById(R.id.inner_web_webview);
        assertEquals("file:///android_asset/useragreement.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.inner_web_tv_title)).getText().toString());

        Intent noUrl = new Intent(app, InnerWebActivity.class).putExtra("KeyTitle", "用户协议");
        ActivityController<InnerWebActivity> empty = Robolectric.buildActivity(InnerWebActivity.class, noUrl).create();
        assertTrue(empty.get().isFinishing());
    }

    @Test
    public void agreementLinksOpenTheBundledPagesAndOtherLinksLeaveTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> opened = new ArrayList<>();
        InnerWebViewClient client = new InnerWebViewClient(new TextView(app), null, (context, url) -> opened.add(url));
        WebView webView = new WebView(app);

        assertTrue(client.shouldOverrideUrlLoading(webView, "privacy://20"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://account.example/AccountH5/AgreementInfo?lang=en"));
        assertEquals("file:///android_asset/www/privacy.html", opened.get(0));
        assertEquals("file:///android_asset/www/user_agreement.html", opened.get(1));

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/page"));
        Intent external = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://other.example/page", external.getDataString());
        assertEquals(2, opened.size());
    }

    @Test
    public void resettingTheStatsDeletesThePidFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pid = new File(app.getFilesDir(), "proc/" + app.getPackageName());
        assertTrue(pid.getParentFile().mkdirs() && pid.createNewFile());

        ProcStatsCompat.resetStats(app);

        assertFalse(pid.exists());
    }
}
