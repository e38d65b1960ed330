package com.ralbetec.android.protocolagent.implementation.record;

/**
 * 录音文件上传结果
 */
interface UploadListen {
    void onUploadSuccess(String localPath, String servicePath, String project);

    void onUploadFailure(String localPath, String servicePath, String project);
}
