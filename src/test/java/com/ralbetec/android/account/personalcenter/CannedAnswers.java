package com.ralbetec.android.account.personalcenter;

import com.ralbetec.jalnoren.network.BBNetwork;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answers account requests inside the HTTP client, by the last part of the path, so that no
 * request leaves the test; a path with no answer fails as an unreachable host does.
 */
public final class CannedAnswers {

    private static final Map<String, String> ANSWERS = new HashMap<>();
    public static final List<String> PATHS = new ArrayList<>();
    private static boolean installed;

    private CannedAnswers() {
    }

    public static synchronized void install() {
        ANSWERS.clear();
        PATHS.clear();
        if (!installed) {
            installed = true;
            BBNetwork.getInstance().setBaseUrl("http://account.test/");
            BBNetwork.getInstance().addInterceptor(answer());
        }
    }

    /** The JSON answer for requests whose path ends with the given endpoint. */
    public static synchronized void answer(String endpoint, String json) {
        ANSWERS.put(endpoint, json);
    }

    private static Interceptor answer() {
        return chain -> {
            String path = chain.request().url().encodedPath();
            String json;
            synchronized (CannedAnswers.class) {
                PATHS.add(path);
                json = ANSWERS.get(path.substring(path.lastIndexOf('/') + 1));
            }
            if (json == null) {
                throw new UnknownHostException(chain.request().url().host());
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK")
                    .body(ResponseBody.create(json, MediaType.get("application/json"))).build();
        };
    }
}
