package com.ralbetec.jalnoren.core.service.interfaces;

/**
 * A download button that draws an app's download state.
 */
public interface DownloadProgressView {
    void setShowData(DownloadStatus downloadStatus);
}
