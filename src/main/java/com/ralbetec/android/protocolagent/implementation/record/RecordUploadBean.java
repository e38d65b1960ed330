/*
 * A package-private holder that pairs a recording file with where it should be uploaded, with all
 * three values set by the constructor.
 */
package com.ralbetec.android.protocolagent.implementation.record;

/**
 * 待上传的录音：本地路径、服务器路径与项目
 */
class RecordUploadBean {
    String recordFilePath;
    String servicePath;
    String serviceProject;

    /**
     * Arguments are stored as given, with no null or format checks.
     */
    RecordUploadBean(String recordFilePath, String servicePath, String serviceProject) {
        this.recordFilePath = recordFilePath;
        this.servicePath = servicePath;
        this.serviceProject = serviceProject;
    }
}
