package com.ralbetec.android.cache.base.file;

import java.io.File;
import java.io.IOException;

/**
 * Keeps the cache within its limits: called with each file that was just used or completed.
 */
public interface DiskUsage {

    void touch(File file) throws IOException;
}
