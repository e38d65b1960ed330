package com.ralbetec.jalnoren.base.utils.download.downloadfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.BBNetwork;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Writing a downloaded body to its file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadFileUtilTest {

    @Test
    public void aBodyThatBreaksOffMidCopyIsReportedAsAFailure() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        BBNetwork.getInstance().setBaseUrl("https://api.test/");
        List<String> failures = new ArrayList<>();
        DownloadFileUtil util = new DownloadFileUtil();
        util.setListener(new DownloadFileUtil.IDownloadListener() {
            @Override
            public void onSuccess(String filePath) {
            }

            @Override
            public void onFailure(String errorMsg) {
                failures.add(errorMsg);
            }
        });
        InputStream dropped = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        };
        ResponseBody body = ResponseBody.create(null, 10_000,
                Okio.buffer(Okio.source(new SequenceInputStream(new ByteArrayInputStream(new byte[5_000]), dropped))));

        assertFalse(DownloadFileUtil.accessWriteResponseToFile(util, "video", "https://cdn.example/f/a.mp4", body, "dir", false));
        assertEquals(1, failures.size());
        assertEquals("connection reset", failures.get(0));
    }
}
