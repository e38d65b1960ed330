package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalnoren.aiolos.core.ConfigConstants;
import com.jalnoren.aiolos.storage.DatabaseManager2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Aiolos records events into its store and uploads them to its server (here a server on the
 * loopback address): gates, filters, timings, sessions, module diffs and the kept-on-failure rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiolosTest {
    private HttpServer server;
    private final BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
    private volatile int recordsStatus = 200;
    private AiolosConfigBuild config;
    private final Aiolos aiolos = Aiolos.getInstance();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = read(exchange.getRequestBody());
            requests.add(new String[]{path, body});
            boolean device = path.endsWith("/device/init");
            byte[] answer = (device ? "{\"AnalysisDeviceID\":\"dev-42\"}" : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(device ? 200 : recordsStatus, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();

        // The SDK is a process-wide singleton: start each test from a fresh, not yet started one.
        set("isInited", false);
        set("context", RuntimeEnvironment.getApplication());
        set("channelsForNoCollect", null);
        set("eventIdsForNoCollect", null);
        set("propertiesForNoCollect", null);
        ConfigConstants.deviceId = "";

        config = new AiolosConfigBuild();
        config.setAppKey("key");
        config.setChannel("google_play");
        config.setPlatform(Aiolos.Platform.GOOGLE);
        config.setPlatform2(Aiolos.Platform2.GOOGLE);
        config.setProductID("1897");
        config.setProjectID("7");
        config.setDomainInfo("http://127.0.0.1:" + server.getAddress().getPort());
        config.setLifeCycleFromApp(true);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void set(String name, Object value) throws Exception {
        Field field = Aiolos.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(aiolos, value);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    private String[] nextRequest(String pathEnd) throws Exception {
        while (true) {
            String[] request = requests.poll(10, TimeUnit.SECONDS);
            assertNotNull("no request to " + pathEnd, request);
            if (request[0].endsWith(pathEnd)) {
                return request;
            }
        }
    }

    private static List<JsonObject> stored() {
        List<JsonObject> records = new ArrayList<>();
        for (DatabaseManager2.Record record : DatabaseManager2.getInstance().query(100)) {
            records.add(JsonParser.parseString(record.body).getAsJsonObject());
        }
        return records;
    }

    private static void awaitStoreEmpty() throws InterruptedException {
        for (int i = 0; i < 100 && DatabaseManager2.getInstance().count() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, DatabaseManager2.getInstance().count());
    }

    @Test
    public void eventsWaitForConsentThenUploadWithTheRegisteredDeviceAndLeaveTheStore() throws Exception {
        aiolos.startup(config);
        aiolos.recordEvent("open_home");
        aiolos.recordEvent("tap", "banner", "3");
        assertEquals(2, DatabaseManager2.getInstance().count());
        assertTrue("nothing is sent before consent", requests.isEmpty());

        aiolos.initDevice();

        nextRequest("/device/init");
        Map<String, String> upload = form(nextRequest("/v1/records")[1]);
        JsonObject data = JsonParser.parseString(upload.get("data")).getAsJsonObject();
        JsonObject second = JsonParser.parseString(data.getAsJsonArray("events").get(1).getAsString()).getAsJsonObject();
        assertEquals(2, data.getAsJsonArray("events").size());
        assertEquals("tap", second.get("eventid").getAsString());
        assertEquals("banner", second.get("eventArg1").getAsString());
        assertEquals("dev-42", JsonParser.parseString(upload.get("header")).getAsJsonObject().get("AnalysisDeviceID").getAsString());
        awaitStoreEmpty();
        assertEquals("dev-42", aiolos.getDeviceid(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aRefusedUploadKeepsTheRecordsForTheNextTry() throws Exception {
        recordsStatus = 500;
        aiolos.startup(config);
        aiolos.recordEvent("video_end");
        aiolos.initDevice();
        assertTrue(form(nextRequest("/v1/records")[1]).get("data").contains("video_end"));
        Thread.sleep(200);
        assertEquals(1, DatabaseManager2.getInstance().count());

        recordsStatus = 200;
        for (int i = 0; i < 50 && DatabaseManager2.getInstance().count() > 0; i++) {
            aiolos.onPause();
            Thread.sleep(100);
        }
        awaitStoreEmpty();
        assertTrue(form(nextRequest("/v1/records")[1]).get("data").contains("video_end"));
    }

    @Test
    public void badConfigLeavesTheSdkOffAndFiltersDropEventsTracksKeepTheirRest() throws Exception {
        config.setProductID("0");
        aiolos.startup(config);
        aiolos.recordEvent("early");
        assertEquals(0L, aiolos.getTimeStamp());

        config.setProductID("1897");
        aiolos.startup(config);
        assertEquals(0, DatabaseManager2.getInstance().count());
        aiolos.setEventidForNoCollectData(new String[]{"blocked"});
        aiolos.recordEvent("blocked");
        aiolos.recordEvent("kept");
        Map<String, String> data = new HashMap<>();
        data.put(Aiolos.CS.TRACK_CS, "secret");
        data.put("from", "home");
        aiolos.setTrackPropertyForNoCollectData(new String[]{"secret"});
        aiolos.startTrack("buy", data);
        assertFalse(data.containsKey(Aiolos.CS.TRACK_CS));

        aiolos.setChannelsForNoCollectData(new String[]{"google"});
        aiolos.recordEvent("after_channel_block");

        List<JsonObject> records = stored();
        assertEquals(2, records.size());
        assertEquals("kept", records.get(0).get("eventid").getAsString());
        assertEquals("track", records.get(1).get("RecordType").getAsString());
        assertNull(records.get(1).get("aimsTrackCsValue"));
        assertEquals("{\"from\":\"home\"}", records.get(1).get("sourceTrackArg2").getAsString());
    }

    @Test
    public void theOneArgumentCountOfABlockedEventIsDropped() throws Exception {
        aiolos.startup(config);
        aiolos.setEventidForNoCollectData(new String[]{"blocked"});
        aiolos.calculateEvent("blocked");
        aiolos.calculateEvent("kept");

        List<JsonObject> records = stored();
        assertEquals(1, records.size());
        assertEquals("kept", records.get(0).get("eventid").getAsString());
    }

    @Test
    public void anEndRecordsItsStartAsTimingAndArgumentsAreCutToTheConfiguredLength() throws Exception {
        config.setEventArgLength(5);
        aiolos.startup(config);
        aiolos.endEventAction("play", "song", "1");
        assertEquals("an end without start records nothing", 0, DatabaseManager2.getInstance().count());

        aiolos.startEvent("play", "songtitle", "1", true);
        aiolos.endEventAction("play", "songtitle", "1");
        aiolos.startEvent("read", "book");
        aiolos.endEvent("read", "book");

        List<JsonObject> records = stored();
        assertEquals(2, records.size());
        assertEquals(Aiolos.EventType.TIMING, records.get(0).get("eventType").getAsString());
        assertEquals("songt", records.get(0).get("eventArg1").getAsString());
        assertEquals("0", records.get(0).get("eventValue").getAsString());
        assertEquals(Aiolos.EventType.COUNT, records.get(1).get("eventType").getAsString());
        assertEquals("book", records.get(1).get("eventArg2").getAsString());
    }

    @Test
    public void theLastStopClosesTheSessionThatTheFirstStartOpened() throws Exception {
        aiolos.startup(config);
        List<String> created = new ArrayList<>();
        aiolos.setICreateNewSessionIdCallback(created::add);
        aiolos.onStart("A");
        aiolos.onStart("B");
        aiolos.onStop("B");
        assertEquals(0, DatabaseManager2.getInstance().count());
        aiolos.onStop("A");

        assertEquals(1, created.size());
        assertEquals(created.get(0), aiolos.getCurrentSessionId());
        List<JsonObject> records = stored();
        assertEquals(1, records.size());
        JsonObject session = records.get(0).getAsJsonArray("Sessions").get(0).getAsJsonObject();
        assertEquals(created.get(0), session.get("SessionID").getAsString());
        assertEquals(0, session.get("IsUpdate").getAsInt());
    }

    @Test
    public void theParentModulePostsOnlyWhatChangedSinceItsLastExit() throws Exception {
        aiolos.startup(config);
        aiolos.setCS(Aiolos.CS.SEX, "1");
        aiolos.enterModule(Aiolos.Module.PARENT);
        aiolos.exitModule(Aiolos.Module.PARENT);
        aiolos.setCS(Aiolos.CS.SEX, "1");
        aiolos.enterModule(Aiolos.Module.PARENT);
        aiolos.exitModule(Aiolos.Module.PARENT);

        List<JsonObject> records = stored();
        assertEquals(2, records.size());
        assertEquals("1", records.get(0).get(Aiolos.CS.SEX).getAsString());
        assertTrue(records.get(0).has("eex"));
        assertFalse("unchanged since the last exit", records.get(1).has(Aiolos.CS.SEX));
        assertEquals("parent", records.get(1).get("RecordType").getAsString());
    }
}
