package com.ralbetec.jalnoren.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.exception.NoDataException;

import java.io.File;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.nio.file.Files;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cache modes the pages use: network first with the last good answer as fallback, and cache only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransformerCacheTest {

    private static final Type TYPE = new TypeToken<BaseResponse<String>>() {
    }.getType();

    @Before
    public void setUp() throws Exception {
        File dir = Files.createTempDirectory("bbnetwork").toFile();
        CacheClient.getInstance().setCacheDir(dir);
        CacheClient.getInstance().setCacheVersion(1);
    }

    private static BaseResponse<String> answer(String code, String data) {
        BaseResponse<String> response = new BaseResponse<>();
        response.code = code;
        response.data = data;
        return response;
    }

    @Test
    public void firstRemoteKeepsGoodAnswersAndFallsBackToThemWhenTheNetworkFails() {
        BaseResponse<String> fresh = Observable.just(answer("0", "v1"))
                .compose(Transformer.withCache(CacheMode.FIRSTREMOTE, "page-1", TYPE)).blockingFirst();
        assertEquals("v1", fresh.data);
        assertFalse(fresh.fromCache);

        BaseResponse<String> cached = Observable.<BaseResponse<String>>error(new ConnectException("down"))
                .compose(Transformer.withCache(CacheMode.FIRSTREMOTE, "page-1", TYPE)).blockingFirst();
        assertEquals("v1", cached.data);
        assertTrue(cached.fromCache);
        assertTrue(CacheClient.getInstance().getCacheError("page-1").contains("down"));

        // a failure code is not kept, and with nothing kept the network error goes on
        Observable.just(answer("Busy", "x")).compose(Transformer.withCache(CacheMode.FIRSTREMOTE, "page-2", TYPE))
                .blockingFirst();
        TestObserver<BaseResponse<String>> none = Observable.<BaseResponse<String>>error(new ConnectException("down"))
                .compose(Transformer.<BaseResponse<String>>withCache(CacheMode.FIRSTREMOTE, "page-2", TYPE)).test();
        none.assertError(ConnectException.class);
    }

    @Test
    public void specialCacheAlsoCoversAFailureCode() {
        Observable.just(answer("0", "good")).compose(Transformer.withCache(CacheMode.SPECIALCACHE, "area", TYPE))
                .blockingFirst();

        BaseResponse<String> result = Observable.just(answer("ServerBusy", null))
                .compose(Transformer.withCache(CacheMode.SPECIALCACHE, "area", TYPE)).blockingFirst();
        assertEquals("good", result.data);
        assertTrue(result.fromCache);

        BaseResponse<String> failed = answer("ServerBusy", null);
        assertSame(failed, Observable.just(failed)
                .compose(Transformer.withCache(CacheMode.SPECIALCACHE, "other-area", TYPE)).blockingFirst());
    }

    @Test
    public void onlyCacheWithoutAnEntryFailsAndANewCacheVersionDropsOldEntries() {
        Observable.just(answer("0", "old")).compose(Transformer.withCache(CacheMode.ONLYREMOTE, "k", TYPE))
                .blockingFirst();
        assertEquals("old", Observable.<BaseResponse<String>>empty()
                .compose(Transformer.withCache(CacheMode.ONLYCACHE, "k", TYPE)).blockingFirst().data);

        CacheClient.getInstance().setCacheVersion(2);
        assertNull(CacheClient.getInstance().load("k", -1));
        Observable.<BaseResponse<String>>empty()
                .compose(Transformer.<BaseResponse<String>>withCache(CacheMode.ONLYCACHE, "k", TYPE)).test()
                .assertError(NoDataException.class);
    }
}
