package com.ralbetec.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.video.okhttp.OkHttpDataSourceFactory;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The player's HTTP source asks for byte ranges and copes with servers that ignore them or refuse them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpDataSourceTest {

    private static final Uri VIDEO = Uri.parse("https://cdn.example/v.mp4");
    private Request sent;
    private int code;
    private String body;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
    }

    private HttpDataSource source() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent = chain.request();
            return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(code).message("m")
                    .body(ResponseBody.create(body, MediaType.parse("video/mp4"))).build();
        }).build();
        return new OkHttpDataSourceFactory(client, "kids-player", null).createDataSource();
    }

    private String readAll(HttpDataSource source) throws Exception {
        byte[] buffer = new byte[64];
        int total = 0;
        int read;
        while ((read = source.read(buffer, total, buffer.length - total)) != C.RESULT_END_OF_INPUT) {
            total += read;
        }
        return new String(buffer, 0, total, StandardCharsets.UTF_8);
    }

    @Test
    public void rangeIsRequestedAndA200ReplyIsSkippedToThePosition() throws Exception {
        code = 206;
        body = "34567";
        HttpDataSource ranged = source();
        assertEquals(5, ranged.open(new DataSpec(VIDEO, 3, 5)));
        assertEquals("bytes=3-7", sent.header("Range"));
        assertEquals("kids-player", sent.header("User-Agent"));
        assertEquals("34567", readAll(ranged));
        ranged.close();

        code = 200;
        body = "0123456789";
        HttpDataSource whole = source();
        assertEquals(7, whole.open(new DataSpec(VIDEO, 3, C.LENGTH_UNSET)));
        assertEquals("bytes=3-", sent.header("Range"));
        assertEquals("3456789", readAll(whole));
        whole.close();
    }

    @Test
    public void refusedRequestThrowsWithTheResponseCode() throws Exception {
        code = 416;
        body = "";
        try {
            source().open(new DataSpec(VIDEO, 100, C.LENGTH_UNSET));
            fail();
        } catch (HttpDataSource.InvalidResponseCodeException e) {
            assertEquals(416, e.responseCode);
        }
    }
}
