package com.ralbetec.jalnoren.core.service.dynamichost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.core.service.dynamichost.stragey.DefaultHostReplaceStrategy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Account and pay hosts move to the region of the stored domain suffix; everything else is left alone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicHostReplaceTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
    }

    /** Sends url through the replace interceptor and returns the URL that reached the end of the chain. */
    private static HttpUrl send(String url) throws Exception {
        AtomicReference<HttpUrl> seen = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DynamicHostReplaceInterceptor(new DefaultHostReplaceStrategy()))
                .addInterceptor(chain -> {
                    seen.set(chain.request().url());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create("", MediaType.get("text/plain"))).build();
                })
                .build();
        client.newCall(new Request.Builder().url(url).build()).execute().close();
        return seen.get();
    }

    @Test
    public void overseasSuffixMovesMappedHostsOnly() throws Exception {
        DynamicHostDepository.Companion.getInstance().updateDomainSuffix("sg");

        assertEquals("https://udb-sg.example/OAuthApi/Login?a=1",
                send("https://udb.example/OAuthApi/Login?a=1").toString());
        assertEquals("payapi-sg.example", send("https://payapi.example/PayApi/CreateVipOrder").host());
        assertEquals("api.example", send("https://api.example/x").host());
    }

    @Test
    public void mainlandOrMissingSuffixKeepsTheHost() throws Exception {
        DynamicHostDepository.Companion.getInstance().updateDomainSuffix("CN");
        assertEquals("udb.example", send("https://udb.example/a").host());

        DynamicHostDepository.Companion.getInstance().updateDomainSuffix("");
        assertEquals("udb.example", send("https://udb.example/a").host());
    }

    @Test
    public void suffixIsStoredAndEmailLookupUsesItsCache() {
        DynamicHostDepository depository = DynamicHostDepository.Companion.getInstance();
        depository.updateDomainSuffix("us");
        assertEquals("us", com.ralbetec.android.base.util.SpUtil.getInstance("recommend_domain_sp")
                .get("recommend_domain_suffix", ""));

        depository.saveDomainSuffixForEmail("kid@example.com", "eu");
        depository.restoreDomainSuffix("kid@example.com");
        assertEquals("eu", depository.getCurrentDomainSuffix());

        AtomicReference<String> answer = new AtomicReference<>();
        depository.getOriginalDomainByEmailWrap("kid@example.com", domain -> {
            answer.set(domain);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals("eu", answer.get());
    }

    @Test
    public void emailLookupWithoutASuffixAnswersNull() {
        DynamicHostDepository.Companion.getInstance().updateDomainSuffix("");
        AtomicReference<String> answer = new AtomicReference<>("no answer");
        new DynamicHostModel().getOriginalDomainByEmail("kid@example.com", domain -> {
            answer.set(domain);
            return kotlin.Unit.INSTANCE;
        });
        assertNull(answer.get());
    }
}
