/*
 * Uploads recorded audio files as multipart forms to a fixed endpoint, each under a freshly built
 * date/package/UUID path that is announced to the game before the upload starts. A failed upload
 * is appended to an in-memory queue, and the whole queue is rewritten as JSON to record_list.txt
 * in the external cache directory. uploadNextPending drains that queue head first, one request at
 * a time, and re-saves after each success. The singleton needs init before the queue and cache
 * path are used.
 */
package com.ralbetec.android.protocolagent.implementation.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.OldGameCallbackManager;
import com.ralbetec.android.protocolagent.implementation.base.network.BBPlatformRequestObserver;
import com.ralbetec.android.protocolagent.implementation.base.network.HttpUtil;
import com.ralbetec.android.protocolagent.implementation.soundevaluation.SoundEvaluationUploadUtils;
import com.ralbetec.android.util.FileIOUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Response;

/**
 * 音频文件上传管理
 */
public class RecordUploadManager {

    private String logTag = "子包游戏--RecordUploadManager";

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private volatile static RecordUploadManager instance;

    private RecordUploadManager() {
    }

    public static RecordUploadManager getInstance() {
        if (instance == null) {
            synchronized (RecordUploadManager.class) {
                if (instance == null) {
                    instance = new RecordUploadManager();
                }
            }
        }
        return instance;
    }

     private String cacheDir = "";
    private final String recordListFileName = "record_list.txt";
    /**
     * Failed uploads, oldest first; null until init succeeds or the first failure creates the
     * list.
     */
    private List<RecordUploadBean> pendingRecords;


    /**
     * 服务器路径格式为：yyyyMMdd/包名/UUID.wav
     */
    private String buildServicePath() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String date = format.format(new Date());
        // The random UUID keeps file names apart within the same day and package.
        String fileName = UUID.randomUUID().toString();
        return date + "/" + BBModuleManager.getContext().getPackageName() + "/" + fileName + ".wav";
    }


    private void uploadNextPending() {
        if (pendingRecords.isEmpty()) {
            return;
        }

        // Always works on index 0, so records go out in the order they were queued.
        final RecordUploadBean record = pendingRecords.get(0);
        // A null entry is dropped and the next one is tried at once.
        if (record == null) {
            pendingRecords.remove(0);
            uploadNextPending();
            return;
        }

        uploadFile(record.recordFilePath, record.servicePath, record.serviceProject, new UploadListen() {
            @Override
            public void onUploadSuccess(String localPath, String servicePath, String project) {
                // Removing before saving means the file lists only records still waiting;
                // recursing from the callback keeps a single request in flight.
                pendingRecords.remove(0);
                FileIOUtils.writeFileFromString(new File(cacheDir, recordListFileName).getPath(), new Gson().toJson(pendingRecords));
                uploadNextPending();
            }

            // Leaving the head in place and not recursing ends the drain with that record still
            // first.
            @Override
            public void onUploadFailure(String localPath, String servicePath, String project) {
            }
        });
    }

    private void uploadFile(final String localPath, final String servicePath, final String project, UploadListen listen) {
        Map<String, Object> map = new HashMap<>();
        File file = new File(localPath);

        // A missing local file returns without calling either listener method, so the record is
        // neither queued nor dequeued.
        if (!file.exists()) {
            return;
        }

        L.d(logTag, String.format("本地文件存在 localPath = %s, servicePath = %s, project = %s",
                localPath, servicePath, project));
        map.put("file", file);
        map.put("path", servicePath);
        map.put("project", project);

        // Sends the fields file, path and project as audio/x-wav; each callback runs the base
        // observer first, then the listener.
        HttpUtil.uploadFormMap("https://aupload.example/chinese",
                map,
                "audio/x-wav",
                new BBPlatformRequestObserver() {
                    @Override
                    public void onFailure(Response response, Throwable e) {
                        super.onFailure(response, e);
                        listen.onUploadFailure(localPath, servicePath, project);
                        L.d(logTag, String.format("上传文件失败: %s", e.getMessage()));
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        L.d(logTag, String.format("上传文件成功 path = %s", response));
                        listen.onUploadSuccess(localPath, servicePath, project);
                    }
                });
    }

    /**
     * Resets the queue to an empty list and does not read record_list.txt back; with no external
     * cache directory it returns before setting cacheDir or the queue.
     */
    public void init(Context context) {
        if (context.getExternalCacheDir() == null) {
            return;
        }
        cacheDir = context.getExternalCacheDir().getAbsolutePath();

        pendingRecords = new ArrayList<>();
    }

    public void saveAndUpload(final String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        final String servicePath = buildServicePath();
        String project = SoundEvaluationUploadUtils.Companion.getProjectType();
        // Sent before the upload, so the game gets the name even if the upload fails; for project
        // P the value looks like P/yyyyMMdd/pkg/uuid.wav.
        OldGameCallbackManager.sendNamedCallback("RECORD_CALLBACK_ONRESULTFILENAME",
                "ONRESULTFILENAME",
                project + "/" + servicePath);
        uploadFile(localPath, servicePath, project
                , new UploadListen() {
                    @Override
                    public void onUploadSuccess(String localPath, String servicePath, String project) {

                    }

                    @Override
                    public void onUploadFailure(String localPath, String servicePath, String project) {
                        // 上传失败时记入待上传列表并保存到本地
                        if (pendingRecords == null) {
                            // Covers the case where init returned early or was never called.
                            pendingRecords = new ArrayList<>();
                        }
                        pendingRecords.add(new RecordUploadBean(localPath, servicePath, project));
                        // The entire queue is serialised and overwrites the file each time.
                        FileIOUtils.writeFileFromString(new File(cacheDir, recordListFileName).getPath(), new Gson().toJson(pendingRecords));
                    }
                });
    }
}
