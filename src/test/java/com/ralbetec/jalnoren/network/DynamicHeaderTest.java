package com.ralbetec.jalnoren.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.encrypt.MD5;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.interceptor.CommonHeaderInterceptor;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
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
import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * A request marked "dynamic-header:Class" leaves with that header's encrypted ClientHeaderInfo and
 * sign parameters; the answer is parsed into BaseResponse. The last interceptor answers in place of
 * the server, so nothing goes over the network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicHeaderTest {

    private static final String KEY = "0123456789abcdef";

    public static class TestHeader extends BaseHeader implements IHeaderInject {
        @Override
        public String getProductID() {
            return "7";
        }

        @Override
        public String getSecretKey() {
            return "secret";
        }

        @Override
        public String getXXteaKey() {
            return KEY;
        }

        @Override
        public EncryptTypeEnum getEncryptType() {
            return EncryptTypeHelper.getEncryptType(this);
        }

        @Override
        public void appendOrEditParam(Map<String, String> params) {
            params.put("SdkVer", "1.0");
            params.put("PlatForm", "9");
        }

        @Override
        public void headerInject(Map<String, String> headers) {
            headers.put("AccountID", "42");
        }
    }

    interface Service {
        @GET("Api/Hello")
        @Headers("dynamic-header:com.ralbetec.jalnoren.network.DynamicHeaderTest$TestHeader")
        Observable<BaseResponse<String>> hello();
    }

    private final AtomicReference<Request> sent = new AtomicReference<>();

    private final Interceptor server = chain -> {
        sent.set(chain.request());
        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("{\"code\":\"0\",\"message\":\"\",\"data\":\"hi\"}",
                        MediaType.get("application/json"))).build();
    };

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        BBNetwork.getInstance().setEncryptType(EncryptTypeEnum.XXTEA);
    }

    @Test
    public void markedRequestCarriesEncryptedParamsAndSign() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonHeaderInterceptor()).addInterceptor(server).build();
        Request request = new Request.Builder().url("http://api.test/Api/Hello?x=1")
                .header(CommonHeaderInterceptor.DYNAMIC_HEADER, TestHeader.class.getName()).build();

        client.newCall(request).execute().close();

        Request out = sent.get();
        String info = out.header(BaseHeader.CLIENT_HEADER_INFO);
        JsonObject params = JsonParser.parseString(EncryptHelper.decrypt(EncryptTypeEnum.XXTEA, KEY, info))
                .getAsJsonObject();
        assertEquals("1.0", params.get("SdkVer").getAsString());
        assertEquals("9", params.get("PlatForm").getAsString());
        assertEquals("42", params.get("AccountID").getAsString());
        assertEquals("7", params.get("ProductID").getAsString());
        HttpUrl url = out.url();
        assertEquals("1", url.queryParameter("x"));
        assertEquals("7", url.queryParameter(BaseHeader.PARAM_PRODUCT_ID));
        assertEquals(String.valueOf(EncryptTypeEnum.XXTEA.type()), url.queryParameter(BaseHeader.PARAM_ENCRYPT_TYPE));
        assertEquals(MD5.encode(info + url.queryParameter(BaseHeader.PARAM_STAMP) + "secret"),
                url.queryParameter(BaseHeader.PARAM_SIGN));
        assertTrue(out.header(BaseHeader.ACCEPT_TIME_ZONE) != null);
    }

    @Test
    public void withEncryptionOffTheParamsTravelAsPlainJson() throws Exception {
        BBNetwork.getInstance().setEncryptType(EncryptTypeEnum.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonHeaderInterceptor()).addInterceptor(server).build();
        client.newCall(new Request.Builder().url("http://api.test/a")
                .header(CommonHeaderInterceptor.DYNAMIC_HEADER, TestHeader.class.getName()).build()).execute().close();

        JsonObject params = JsonParser.parseString(sent.get().header(BaseHeader.CLIENT_HEADER_INFO)).getAsJsonObject();
        assertEquals("1.0", URLDecoder.decode(params.get("SdkVer").getAsString(), "UTF-8"));
        assertEquals("0", sent.get().url().queryParameter(BaseHeader.PARAM_ENCRYPT_TYPE));
    }

    @Test
    public void unknownHeaderClassLeavesTheRequestAsItIs() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonHeaderInterceptor()).addInterceptor(server).build();
        client.newCall(new Request.Builder().url("http://api.test/a")
                .header(CommonHeaderInterceptor.DYNAMIC_HEADER, "com.example.Missing").build()).execute().close();

        assertNull(sent.get().header(BaseHeader.CLIENT_HEADER_INFO));
        assertNull(sent.get().url().queryParameter(BaseHeader.PARAM_SIGN));
    }

    @Test
    public void serviceFromBBNetworkSendsTheHeaderAndParsesTheAnswer() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonHeaderInterceptor()).addInterceptor(server).build();
        BBNetwork.getInstance().setBaseUrl("http://api.test/");

        BaseResponse<String> answer = BBNetwork.getInstance().create(Service.class, client).hello().blockingFirst();

        assertTrue(answer.isSuccess());
        assertEquals("hi", answer.data);
        assertEquals("/Api/Hello", sent.get().url().encodedPath());
        assertTrue(sent.get().header(BaseHeader.CLIENT_HEADER_INFO) != null);
    }
}
