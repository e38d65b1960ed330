package com.ralbetec.jalnoren.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.android.browser.activity.BrowserMainProcessActivity;
import com.ralbetec.android.gameengine.library.activity.LoadingPageActivity;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.AppStartRun;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.account.vip.ui.MemberCenterActivity;
import com.ralbetec.jalnoren.android.incentive.park.IncentiveParkActivity;
import com.ralbetec.jalnoren.android.main.ui.subject.detail.SubjectDetailActivity;
import com.ralbetec.jalnoren.android.main.ui.subject.education.EducationTopicActivity;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;
import com.ralbetec.jalnoren.base.pe.adapter.BusinessAdapter;
import com.ralbetec.jalnoren.base.pe.business.BusinessBean;
import com.ralbetec.jalnoren.base.pe.business.NestBean;
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean;
import com.ralbetec.jalnoren.base.pe.business.TitleBean;
import com.ralbetec.jalnoren.base.pe.business.VideoAlbumBean;
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean;
import com.ralbetec.jalnoren.core.service.widget.MainSecondFloorLogoWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The feed cards of the home tabs as the start shows them on the local server: the first tab's
 * area titles are laid out with a real size, and a tap on each kind of card starts its page with
 * the card's values, a game card the engine's loading page of its game; the tabs' second-floor
 * logo takes no second tap while its image is away. Its own sandbox
 * (instrumented package) keeps the start's singletons apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.base.pe.proxy")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFeedCardsTest {

    private Activity main;

    @Test
    public void firstTabShowsItsCardsAndEachKindOpensItsPage() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            main = AppStartRun.startHome(AppStartRun.launcher());
            assertTrue(main instanceof MainActivity);
            while (shadowOf(main).getNextStartedActivity() != null) {
                // pages the start itself opened
            }
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // pages the start itself opened
            }
            RecyclerView list = firstTabList(main.findViewById(R.id.main_viewPager));

            for (String title : new String[] {"Watch", "Explore", "Play"}) {
                TextView shown = card(list, TitleBean.class, title).findViewById(R.id.tv_only_text);
                assertEquals(title, shown.getText().toString());
                assertTrue(shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
            }

            Intent album = tap(card(list, VideoAlbumBean.class, "Red Day"));
            assertOpens(VideoPlayActivity.class, album);
            assertEquals("1", extra(album, "topic_id"));
            assertEquals("Red Day", extra(album, "album_name"));
            Intent video = tap(card(list, VideoSingleBean.class, "Green Leaves"));
            assertOpens(VideoPlayActivity.class, video);
            assertEquals("201", extra(video, "video_id"));
            assertEquals("2", extra(video, "topic_id"));
            Intent subject = tap(card(list, null, "Colours"));
            assertOpens(SubjectDetailActivity.class, subject);
            assertEquals("2001", extra(subject, "page_id"));
            Intent education = tap(card(list, null, "Learn"));
            assertOpens(EducationTopicActivity.class, education);
            assertEquals("2002", extra(education, "page_id"));
            Intent games = tap(card(list, NestBean.class, "").findViewById(R.id.banner_end));
            assertOpens(MainActivity.class, games);
            assertEquals("BabyPlay", extra(games, "currentTab"));
            assertOpens(IncentiveParkActivity.class, tap(card(list, null, "Reward park")));
            assertOpens(MemberCenterActivity.class, tap(card(list, null, "Members")));
            Intent url = tap(card(list, null, "Help"));
            assertOpens(BrowserMainProcessActivity.class, url);
            assertEquals("https://helpcenter.example/kids", extra(url, "url_key"));

            // a game card opens its game on the engine's loading page, which downloads and starts it
            Intent game = tap(card(list, PackageGameBean.class, "Game 101"));
            assertOpens(LoadingPageActivity.class, game);
            assertEquals("101", extra(game, LoadingPageActivity.GAME_ID));
        }
    }

    @Test
    public void theSecondFloorLogoIgnoresATapWhileItsImageIsFlownOff() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainSecondFloorLogoWidget logo = new MainSecondFloorLogoWidget(host);
        host.setContentView(logo);
        int[] clicks = {0};
        logo.setOnClickListener(v -> clicks[0]++);
        logo.setup(1, "", "home");
        logo.animToShow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(logo.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the image has flown off and comes back 2 s later: a tap meanwhile starts nothing
        assertFalse(logo.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, clicks[0]);
    }

    /** The first tab's list once its page has answered. */
    private static RecyclerView firstTabList(ViewPager pager) throws InterruptedException {
        RecyclerView list = ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.common_pe_recyclerView);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 3); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return list;
    }

    /** The laid-out card of the item of that type (any when null) and title, scrolled into view. */
    private static View card(RecyclerView list, Class<?> type, String title) {
        BusinessAdapter adapter = (BusinessAdapter) list.getAdapter();
        for (int position = 0; position < adapter.getAllItems().size(); position++) {
            Object item = adapter.getAllItems().get(position);
            if ((type == null || type.isInstance(item)) && title.equals(((BusinessBean) item).getTitle())) {
                list.scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                View card = list.findViewHolderForAdapterPosition(position).itemView;
                assertTrue(title, card.isShown() && card.getWidth() > 10 && card.getHeight() > 10);
                return card;
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** Taps after the click debounce and returns the page that the tap starts. */
    private Intent tap(View view) throws InterruptedException {
        Thread.sleep(250);
        view.performClick();
        Intent started = null;
        for (int i = 0; i < 40 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(main).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        // the video page's transition stays on the home screen for 1.5 s after it starts the page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return started;
    }

    private static String extra(Intent started, String key) {
        return String.valueOf(started.getExtras().get(key));
    }

    private static void assertOpens(Class<? extends Activity> page, Intent started) {
        assertNotNull(page.getSimpleName(), started);
        assertEquals(page.getName(), started.getComponent().getClassName());
    }
}
