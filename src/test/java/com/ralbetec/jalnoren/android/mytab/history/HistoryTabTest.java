package com.ralbetec.jalnoren.android.mytab.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppRecordHelper;
import com.ralbetec.android.gameengine.library.activity.LoadingPageActivity;
import com.ralbetec.android.gameengine.library.process.ipc.MessengerService;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.AppStartRun;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.main.MainActivity;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.pe.adapter.BusinessAdapter;
import com.ralbetec.jalnoren.base.pe.business.BusinessBean;
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;
import com.ralbetec.jalnoren.base.pe.business.VideoAlbumBean;
import com.ralbetec.jalnoren.core.service.video.VideoRecordBean;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.record.RecordApi;
import com.ralbetec.jalnoren.record.base.model.extradata.PageExtraData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The history tab of the home screen as the start makes it: after two albums are played (recorded
 * as the player records them, one album twice) and a game is opened from its card on the game tab,
 * its Videos page lists the albums newest first, one row each, and its Games page the game with its
 * card's picture. The application starts once the server runs (lazily), so that the start's game
 * requests reach it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.mytab.history")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HistoryTabTest {

    @Test
    public void listsPlayedAlbumsNewestFirstAndPlayedGames() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            Activity main = startHome();
            long now = System.currentTimeMillis();
            play(1, 101, "Red Day", now - 3000);
            play(2, 201, "Green Garden", now - 2000);
            play(1, 102, "Red Day", now - 1000);
            openGame(main, "Game 101");

            ViewGroup history = openHistoryTab(main);
            ViewGroup tabs = (ViewGroup) ((ViewGroup) history.findViewById(R.id.tab_layout)).getChildAt(0);
            assertEquals("Videos", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_tab_title)).getText().toString());
            assertEquals("Games", ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_tab_title)).getText().toString());
            ViewPager pages = history.findViewById(R.id.view_pager);
            RecyclerView videos = page(pages, 0).findViewById(R.id.recyclerview);
            waitFor(() -> videos.getChildCount() >= 2);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < videos.getChildCount(); i++) {
                names.add(((TextView) videos.getChildAt(i).findViewById(R.id.tv_media)).getText().toString());
            }
            assertEquals(List.of("Red Day", "Green Garden"), names);

            Thread.sleep(250);
            tabs.getChildAt(1).performClick();
            RecyclerView games = page(pages, 1).findViewById(R.id.recyclerview);
            waitFor(() -> games.getChildCount() >= 1);
            assertEquals(1, pages.getCurrentItem());
            assertEquals(1, games.getChildCount());
            assertTrue(games.getChildAt(0).findViewById(R.id.iv_game).isShown());
            assertEquals("https://cdn.example/files/pages/game-101.png", LiteAppRecordHelper.getRecordsByType("3").get(0).getLiteAppIcon());
        }
    }

    /** What the player saves when a video of an album plays (VideoPlayActivity.saveVideoRecord). */
    private static void play(int album, int video, String albumName, long date) throws InterruptedException {
        VideoRecordBean record = new VideoRecordBean();
        record.setTopicId(album);
        record.setAlbumName(albumName);
        record.setVideoId(video);
        record.setAlbumImage("https://cdn.example/files/pages/album-" + album + ".png");
        record.setDate(date);
        RecordApi.saveRecord(record, new PageExtraData().setFromType(0));
        waitFor(() -> RecordApi.getLatestRecord("" + album) != null
                && RecordApi.getLatestRecord("" + album).getItemID().equals("" + video));
    }

    /**
     * Taps the game tab's card of that game on Wi-Fi: the engine's loading page downloads the game
     * and starts its game page, which joins the app's messenger service (as its process does on a
     * device) and reports its load once the game layer says that the game started.
     */
    private static void openGame(Activity main, String title) throws Exception {
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
        Intent messenger = new Intent("com.ralbetec.android.package.messenger").setPackage(main.getPackageName())
                .addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(messenger,
                new ComponentName(main, MessengerService.class),
                Robolectric.setupService(MessengerService.class).onBind(messenger));
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        Thread.sleep(250);
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        RecyclerView list = page(main.findViewById(R.id.main_viewPager), 2).findViewById(R.id.common_pe_recyclerView);
        waitFor(() -> list.getAdapter() instanceof BusinessAdapter && list.getAdapter().getItemCount() > 1);
        int position = scrollToCard(list, PackageGameBean.class, title);
        Thread.sleep(250);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent loading = started("LoadingPageActivity");
        Robolectric.buildActivity(LoadingPageActivity.class, loading).setup();
        Intent game = started("Game");
        Robolectric.buildActivity(Class.forName(game.getComponent().getClassName()).asSubclass(Activity.class), game).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Steps the main looper until a page whose class name holds that text is started. */
    private static Intent started(String page) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().contains(page)) {
                return next;
            }
        }
        throw new AssertionError("no " + page);
    }

    /** Steps the main looper while the history's loads (on background threads) come in. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The start as the launcher makes it, stepped to the home screen. */
    static Activity startHome() throws Exception {
        Activity current = AppStartRun.startHome(AppStartRun.launcher());
        assertTrue(current instanceof MainActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return current;
    }

    /** Taps the home screen's fourth tab (the history column) and returns its page. */
    static ViewGroup openHistoryTab(Activity main) throws InterruptedException {
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        Thread.sleep(250);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewPager home = main.findViewById(R.id.main_viewPager);
        assertEquals(3, home.getCurrentItem());
        return (ViewGroup) page(home, 3);
    }

    static View page(ViewPager pager, int position) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).requireView();
    }

    /**
     * A video played after the history tab first showed (an album card of the first tab tapped,
     * its player page shown over the home screen) is listed when the tab shows again.
     */
    @Test
    @Config(instrumentedPackages = "com.ralbetec.jalnoren.android.mytab.viewmodel") // the start: a sandbox of its own
    public void listsAVideoPlayedAfterTheTabFirstShowed() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            List<ActivityController<Activity>> pages = AppStartRun.startPages(AppStartRun.launcher());
            ActivityController<Activity> home = pages.get(pages.size() - 1);
            Activity main = home.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ViewPager tabsPager = openHistoryTab(main).findViewById(R.id.view_pager);
            RecyclerView videos = page(tabsPager, 0).findViewById(R.id.recyclerview);
            assertEquals(0, videos.getAdapter().getItemCount());

            Thread.sleep(250);
            TabLayout tabs = main.findViewById(R.id.main_tab_layout);
            ((View) tabs.getTabAt(0).getCustomView().getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent started = tapAlbumCard(main, "Red Day");
            home.pause().stop();
            ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class, started).setup();
            waitFor(() -> RecordApi.getLatestRecord("1") != null);
            player.get().finish();
            player.pause().stop().destroy();
            home.restart().resume();

            openHistoryTab(main);
            waitFor(() -> videos.getChildCount() >= 1);
            assertEquals(1, videos.getChildCount());
            assertEquals("Red Day", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_media)).getText().toString());
        }
    }

    /** Scrolls the feed to its card of that type and title and returns the card's position. */
    private static int scrollToCard(RecyclerView feed, Class<? extends BusinessBean> type, String title) {
        List<?> items = ((BusinessAdapter) feed.getAdapter()).getAllItems();
        int position = 0;
        while (!(type.isInstance(items.get(position)) && title.equals(((BusinessBean) items.get(position)).getTitle()))) {
            position++;
        }
        feed.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return position;
    }

    /** Taps the first tab's card of that album and returns the player page that it starts. */
    private static Intent tapAlbumCard(Activity main, String title) throws InterruptedException {
        ViewPager homePager = main.findViewById(R.id.main_viewPager);
        RecyclerView feed = page(homePager, 0).findViewById(R.id.common_pe_recyclerView);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() >= 3);
        int position = scrollToCard(feed, VideoAlbumBean.class, title);
        while (shadowOf(main).getNextStartedActivity() != null || shadowOf(main.getApplication()).getNextStartedActivity() != null) {
            // pages the start itself opened
        }
        Thread.sleep(250);
        feed.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = null;
        for (int i = 0; i < 40 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(main).getNextStartedActivity();
        }
        // the video page's transition stays on the home screen for 1.5 s after it starts the page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }
}
