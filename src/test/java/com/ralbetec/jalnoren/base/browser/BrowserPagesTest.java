package com.ralbetec.jalnoren.base.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.browser.activity.BrowserMainProcessActivity;
import com.ralbetec.android.browser.business.WebViewFragment;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageDataHelper;
import com.ralbetec.android.engine.utils.PageEngineUtils;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.mytab.MyTabAboutUsActivity;
import com.ralbetec.jalnoren.android.mytab.MyTabSettingActivity;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.ralbetec.jalnoren.base.pageengine.base.PageClickListener;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.webview.BrowserContainerVerticalActivity;
import com.ralbetec.jalnoren.base.webview.BrowserCornerContentContainerActivity;
import com.ralbetec.jalnoren.base.webview.BrowserFaqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The H5 page opens with the link's URL from a feed URL card, from a purchase link inside an H5 page,
 * and from the settings page's privacy policy and user agreement; the settings page's FAQ (and its
 * customer service button) and About us -> Contact us load their pages from the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.base.browser")
public class BrowserPagesTest {

    @Test
    public void cardBridgeAndSettingsLinksOpenTheH5PageWithTheirUrl() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            idle(3000); // the start-up tasks (router, browser) finish on their pool

            DataBean<MainFieldDataBean> card = new DataBean<>();
            card.setDataCode("UrlInfo");
            card.setId("https://h5.example/list?Client=target&Type=inner&Title=Help&Url=https%3A%2F%2Fhelpcenter.example%2Fkids");
            card.setFieldData(new MainFieldDataBean());
            new PageDataHelper().dispatchData(card, null);
            PageEngineUtils.parseDataCode(card, new PageClickListener(card, new ColumnBean(), "", "", null));
            Activity page = open(next(), "https://helpcenter.example/kids", "Help");

            // A purchase link on the page goes to the app's protocol handler, which opens the order page.
            WebView web = (WebView) ((WebViewFragment) ((FragmentActivity) page).getSupportFragmentManager()
                    .findFragmentById(R.id.fl_web_container)).getWebView().getContent();
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                    "https://h5.example/list?Client=vip&Type=buygoods&OrderBean=https%3A%2F%2Fh5.example%2Forder%2F7");
            assertEquals("https://h5.example/order/7", next().getStringExtra("url"));

            Activity settings = Robolectric.buildActivity(MyTabSettingActivity.class).setup().get();
            tap(settings.findViewById(R.id.liv_privacy));
            open(next(), "file:///android_asset/www/privacy.html", "Privacy Policy");
            tap(settings.findViewById(R.id.liv_user_agreement));
            assertEquals("https://udb.example/Account/AgreementInfo", next().getStringExtra("url"));

            tap(settings.findViewById(R.id.liv_faq)); // all questions, the parent centre's first
            Activity faqPage = Robolectric.buildActivity(BrowserFaqActivity.class, next()).setup().get();
            String[] faq = loadedPage(faqPage).split("<summary>");
            assertEquals(4, faq.length);
            assertTrue(faq[1].startsWith("How do I limit the watching time?"));
            tap(faqPage.findViewById(R.id.iv_end));
            assertTrue(loadedPage(Robolectric.buildActivity(BrowserContainerVerticalActivity.class, next()).setup().get())
                    .contains("<h1>Customer service</h1>"));
            Activity about = Robolectric.buildActivity(MyTabAboutUsActivity.class).setup().get();
            tap(about.findViewById(R.id.my_tab_rl_contact));
            Intent contact = next();
            assertEquals(BrowserMainProcessActivity.class.getName(), contact.getComponent().getClassName());
            assertTrue(loadedPage(Robolectric.buildActivity(BrowserMainProcessActivity.class, contact).setup().get())
                    .contains("<h1>Contact us</h1>"));
        }
    }

    @Test
    @Config(instrumentedPackages = "com.ralbetec.jalnoren.base.webview") // a sandbox of its own
    public void pageReopenedWithANewLinkShowsOnlyTheNewPage() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            idle(3000);
            for (Class<? extends FragmentActivity> type : java.util.List.of(BrowserFaqActivity.class,
                    BrowserContainerVerticalActivity.class, BrowserCornerContentContainerActivity.class)) {
                ActivityController<? extends FragmentActivity> page = Robolectric.buildActivity(type,
                        link(type, "https://helpcenter.example/kids", "Help")).setup();
                idle(500);
                page.newIntent(link(type, "https://cdn.example/customer/v2", "Customer service"));
                idle(500);
                assertEquals("Customer service", ((TextView) page.get().findViewById(R.id.tv_title)).getText().toString());
                assertEquals(1, page.get().getSupportFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof WebViewFragment).count());
                assertTrue(loadedUrl(page.get().getWindow().getDecorView()).startsWith("https://cdn.example/customer/v2?"));
            }
        }
    }

    @Test
    @Config(instrumentedPackages = "com.ralbetec.jalnoren.android.init") // a sandbox of its own
    public void linkWithEncodedQueryValuesKeepsThemEncoded() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            idle(3000);
            Activity page = open(link(BrowserCornerContentContainerActivity.class,
                    "https://helpcenter.example/kids?q=a%26b%20c&next=%2Fhome", "Help"),
                    "https://helpcenter.example/kids?q=a%26b%20c&next=%2Fhome", "Help");
            assertTrue(loadedUrl(page.getWindow().getDecorView())
                    .startsWith("https://helpcenter.example/kids?q=a%26b%20c&next=%2Fhome&"));
        }
    }

    private static Intent link(Class<?> type, String url, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("url", url).putExtra("title", title);
    }

    /** The page that the screen's web view loads, as the local server answers it (status 200). */
    private static String loadedPage(Activity page) throws Exception {
        idle(500);
        HttpURLConnection connection = (HttpURLConnection) new URI(loadedUrl(page.getWindow().getDecorView())).toURL().openConnection();
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String loadedUrl(View view) {
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String url = loadedUrl(((ViewGroup) view).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    /** Starts the H5 page from its intent and checks the title it shows and the URL it loads. */
    private static Activity open(Intent intent, String url, String title) {
        assertEquals(BrowserCornerContentContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        Activity page = Robolectric.buildActivity(BrowserCornerContentContainerActivity.class, intent).setup().get();
        idle(500);
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        return page;
    }

    /** Navigation passes the router's interceptor thread before it reaches the main looper. */
    private static Intent next() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100; i++) {
            idle(100);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no page opened");
    }

    /** Clicks are debounced on the wall clock. */
    private static void tap(android.view.View view) throws InterruptedException {
        assertNotNull(view);
        Thread.sleep(300);
        view.performClick();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
