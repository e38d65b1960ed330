package com.ralbetec.jalnoren.bbmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.logic.GoogleMarketLogic;
import com.ralbetec.jalnoren.bbmarket.logic.OverseasMarketLogic;
import com.ralbetec.jalnoren.bbmarket.manager.MarketJumpTask;
import com.ralbetec.jalnoren.bbmarket.manager.OpenMarketConfig;
import com.ralbetec.jalnoren.bbmarket.manager.SilentMarketManager;
import com.ralbetec.jalnoren.bbmarket.network.SourceAppRequester;
import com.ralbetec.jalnoren.bbmarket.network.base.BBMConverterFactory;
import com.ralbetec.jalnoren.bbmarket.network.base.BBMProtocol;
import com.ralbetec.jalnoren.bbmarket.network.base.MarketApiProvider;
import com.ralbetec.jalnoren.bbmarket.network.bean.RequestSilentDownloadResultBean;
import com.ralbetec.jalnoren.bbmarket.network.bean.RequestSourceAppDataResultBean;
import com.ralbetec.jalnoren.bbmarket.network.logic.JumpRequest;
import com.ralbetec.jalnoren.bbmarket.network.logic.RequestStateHolder;
import com.ralbetec.jalnoren.bbmarket.network.logic.SilentDownloadCallback;
import com.ralbetec.jalnoren.bbmarket.network.logic.SourceAppDataCallback;
import com.ralbetec.jalnoren.bbmarket.network.logic.XiaomiMarketJumper;
import com.ralbetec.jalnoren.bbmarket.util.DownloadState2;
import com.ralbetec.jalnoren.bbmarket.util.ExecutorHolder;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** How the market SDK picks the store page to open, and what it does with the server's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketJumpTest {

    private static final String HOST = "com.example.host";
    private static final String GAME = "com.example.game";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BBModuleManager.init(app);
        SilentMarketManager.instance = null;
        SilentMarketManager manager = SilentMarketManager.getInstance();
        manager.channelName = "A001";
        manager.versionName = "1.0";
        DownloadState2.instance.status = 0;
    }

    @After
    public void tearDown() {
        SilentMarketManager.instance = null;
        DownloadState2.instance.status = 0;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void googlePlayGetsTheReferrerWithItsDefaultsInFixedOrder() {
        JumpMarketData data = new JumpMarketData("com.android.vending", GAME);
        data.setSourceAppJumpMarketPackageName(HOST);
        Map<String, String> utm = new LinkedHashMap<>();
        utm.put("x", "1");
        utm.put("utm_source", "banner");
        data.setUtmMap(utm);
        String details = GAME + "&referrer=utm_source%3Dbanner%26utm_medium%3DA001%26utm_campaign%3D"
                + HOST + "%26utm_term%3D1.0%26x%3D1";

        new GoogleMarketLogic().jumpToMarket(data);
        Intent withoutPlay = nextStarted();
        assertEquals("market://details?id=" + details, withoutPlay.getDataString());
        assertNull(withoutPlay.getPackage());

        install("com.android.vending");
        new GoogleMarketLogic().jumpToMarket(data);
        Intent withPlay = nextStarted();
        assertEquals("market://details?id=" + details, withPlay.getDataString());
        assertEquals("com.android.vending", withPlay.getPackage());
    }

    @Test
    public void incompleteDataOrAStoreTheLogicDoesNotKnowOpensNothing() {
        GoogleMarketLogic google = new GoogleMarketLogic();
        assertTrue(google.checkJumpData(null));
        assertTrue(google.checkJumpData(new JumpMarketData("com.android.vending", "")));
        assertTrue(google.checkJumpData(new JumpMarketData("", GAME)));
        assertFalse(google.checkJumpData(new JumpMarketData("com.android.vending", GAME)));

        google.jumpToMarket(new JumpMarketData("com.xiaomi.market", GAME));
        new OverseasMarketLogic().jumpToMarket(new JumpMarketData("com.xiaomi.market", GAME));
        assertNull(nextStarted());

        new OverseasMarketLogic().jumpToMarket(new JumpMarketData("apps.rustore.ru", GAME));
        assertEquals("apps.rustore.ru", nextStarted().getPackage());
    }

    @Test
    public void sourceAppDataSetsHowEachStoreDownloads() {
        RequestStateHolder state = new RequestStateHolder();
        state.requesting = true;
        String json = "{\"resultCode\":\"0\",\"data\":{\"appData\":{"
                + "\"marketDirectData\":\"[{\\\"marketCode\\\":\\\"com.xiaomi.market\\\"}]\","
                + "\"marketSilentData\":\"[{\\\"marketCode\\\":\\\"com.hihonor.appmarket\\\"}]\"}}}";

        new SourceAppDataCallback(state).onResponse(null,
                Response.success(new Gson().fromJson(json, RequestSourceAppDataResultBean.class)));

        assertFalse(state.requesting);
        assertEquals(2, new JumpMarketData("com.xiaomi.market", GAME).getAutoDownType());
        assertEquals(1, new JumpMarketData("com.hihonor.appmarket", GAME).getAutoDownType());
        assertEquals(0, new JumpMarketData("com.oppo.market", GAME).getAutoDownType());

        state.requesting = true;
        String failed = "{\"resultCode\":\"1\",\"resultMessage\":\"no app\"}";
        new SourceAppDataCallback(state).onResponse(null,
                Response.success(new Gson().fromJson(failed, RequestSourceAppDataResultBean.class)));
        assertFalse(state.requesting);
        assertEquals(2, new JumpMarketData("com.xiaomi.market", GAME).getAutoDownType());
    }

    @Test
    public void theServerLinkIsOpenedAndWithoutOneTheStoreItself() {
        JumpRequest request = new JumpRequest(new XiaomiMarketJumper(), HOST, GAME);
        RequestSilentDownloadResultBean linked = new Gson().fromJson(
                "{\"resultCode\":\"0\",\"data\":{\"appUrl\":\"mimarket://details?id=" + GAME + "\"}}",
                RequestSilentDownloadResultBean.class);
        RequestSilentDownloadResultBean noLink = new Gson().fromJson(
                "{\"resultCode\":\"0\",\"data\":{}}", RequestSilentDownloadResultBean.class);
        String store = "market://details?id=" + GAME + "&caller=" + HOST;

        DownloadState2.instance.status = 1;
        new SilentDownloadCallback(request).onResponse(null, Response.success(linked));
        assertEquals("mimarket://details?id=" + GAME, nextStarted().getDataString());
        assertEquals(2, DownloadState2.instance.status);

        new SilentDownloadCallback(request).onResponse(null, Response.success(noLink));
        Intent fallback = nextStarted();
        assertEquals(store, fallback.getDataString());
        assertEquals("com.xiaomi.market", fallback.getPackage());

        DownloadState2.instance.status = 1;
        new SilentDownloadCallback(request).onFailure(null, new UnknownHostException());
        assertEquals(store, nextStarted().getDataString());
        assertEquals(2, DownloadState2.instance.status);
    }

    @Test
    public void aSecondJumpWhileOneIsOpenOnlyAsksTheUserToWait() {
        DownloadState2.instance.status = 1;

        new XiaomiMarketJumper().requestSilentDownload2(1, 5, HOST, GAME);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(com.ralbetec.jalnoren.bbmarket.util.R.string.bbm_market_busy),
                ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertEquals(1, DownloadState2.instance.status);
    }

    /** Jump A is answered in time and jump B starts before A's one-second timer runs. */
    @Test
    @Config(instrumentedPackages = "com.ralbetec.jalnoren.bbmarket.network") // a sandbox of its own
    public void anEarlierJumpsTimerLeavesTheNextJumpsRequestOpen() {
        List<TimerTask> timers = new ArrayList<>();
        ExecutorHolder.executor = Runnable::run;
        ExecutorHolder.timer = new Timer() {
            @Override
            public void schedule(TimerTask task, long delay) {
                timers.add(task);
            }
        };
        SourceAppRequester.INSTANCE.config = new BBMarketConfig();
        // No answer reaches the app, so a request stays open until the test says it was answered.
        MarketApiProvider.protocol = new Retrofit.Builder().baseUrl("http://localhost/").callbackExecutor(task -> { })
                .addConverterFactory(new BBMConverterFactory(new Gson())).build().create(BBMProtocol.class);

        new XiaomiMarketJumper().requestSilentDownload2(1, 5, HOST, GAME);
        DownloadState2.instance.status = 2;
        new XiaomiMarketJumper().requestSilentDownload2(1, 5, HOST, GAME);
        Call<?> second = DownloadState2.instance.call;
        timers.get(0).run();

        assertFalse(second.isCanceled());
        assertEquals(1, DownloadState2.instance.status);
        timers.get(1).run();
        assertTrue(second.isCanceled());
    }

    /** In a sandbox of its own: the config library keeps the map it loads for the tests after it. */
    @Test
    @Config(instrumentedPackages = "com.ralbetec.jalnoren.bbmarket.manager")
    public void aConfigWhoseTimeHasEndedDoesNotTurnOnTheDefaultJump() {
        String map = "{\"matrix_Use_Default_Method_To_OpenMarket\":[{\"configID\":1,\"configVerID\":1,"
                + "\"data\":\"{\\\"isSupport\\\":true}\",\"showData\":true,\"startTime\":100,\"endTime\":200}]}";
        SpUtil.getInstance("global_config_V2").putString("app_config_bean_V2", map);
        SpUtil.getInstance("global_config_V2").putString("app_config_data_process_V2", map);
        BBConfig.getInstance().initModuleApp(2, false, true);
        OpenMarketConfig config = new OpenMarketConfig();

        new MarketJumpTask(config).run();

        assertFalse(config.supported);
    }
}
