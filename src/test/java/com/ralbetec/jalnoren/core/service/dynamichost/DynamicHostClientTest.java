package com.ralbetec.jalnoren.core.service.dynamichost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The network start joins the host rules to the app's client: once the region comes from the
 * server (AreaData/Domain: "sg" in data/config/domains.json), a request to the account host goes
 * to that region's account host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.ralbetec.jalnoren.core.service.dynamichost")
public class DynamicHostClientTest {

    @Test
    public void aRequestToARuledHostGoesToTheRegionsHost() throws Exception {
        BBModuleManager.init((Application) RuntimeEnvironment.getApplication());
        new InitNetWorkAnchorTask().run();
        Path log = Paths.get("target/server/server.log");
        try (LocalServer server = LocalServer.start()) {
            long before = Files.size(log);
            CompletableFuture<String> region = new CompletableFuture<>();
            DynamicHostDepository.Companion.getInstance().requestDomainSuffix(suffix -> {
                region.complete(suffix);
                return null;
            });
            for (int i = 0; i < 100 && !region.isDone(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("sg", region.getNow(null));

            JsonObject account = new JsonObject();
            account.addProperty("accountValue", "parent@example.com");
            BaseResponse<JsonObject> answer = BBNetwork.getRetrofit().create(DynamicHostModel.ApiService.class)
                    .postDomain("https://udb.example/OAuthApi/Domain", account).blockingFirst();
            assertEquals("eu", answer.data.get("domain").getAsString());
            String requests = new String(Files.readAllBytes(log), StandardCharsets.UTF_8).substring((int) before);
            assertTrue(requests, requests.contains("POST https://udb-sg.example/OAuthApi/Domain -> 200"));
        }
    }
}
