package com.liulishuo.okdownload.core.file;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.DownloadStore;

import java.io.IOException;

/**
 * Output strategy whose streams override how MultiPointOutputStream closes a single block.
 */
public class HotFixedProcessFileStrategy extends ProcessFileStrategy {
    public HotFixedProcessFileStrategy() {
    }

    @Override
    public MultiPointOutputStream createProcessStream(DownloadTask task, BreakpointInfo info, DownloadStore store) {
        return new HotFixedProcessFileStrategy.HotFixedMultiPointOutputStream(task, info, store);
    }

    class HotFixedMultiPointOutputStream extends MultiPointOutputStream {
        private final DownloadTask task;
        HotFixedMultiPointOutputStream(DownloadTask task, BreakpointInfo info, DownloadStore store, Runnable runnable) {
            super(task, info, store);
            this.task = task;

        }

        public HotFixedMultiPointOutputStream(DownloadTask task, BreakpointInfo info, DownloadStore store) {
            this(task, info, store, null);
        }

        /**
         * Does nothing when no stream is held for blockIndex, so a repeat call for the same block
         * is harmless. The stream is closed before its entries are removed. Both removals run
         * under the lock on noSyncLengthMap so the two collections change together.
         */
        @Override
        public synchronized void close(int blockIndex) throws IOException {
            DownloadOutputStream outputStream = this.outputStreamMap.get(blockIndex);
            if (outputStream != null) {
                outputStream.close();
                synchronized (this.noSyncLengthMap) {
                    this.outputStreamMap.remove(blockIndex);
                    this.noSyncLengthMap.remove(blockIndex);
                }
                Util.i("HotFixedMultiPointOutputStream", "OutputStream close task[" + this.task.getId() + "] block[" + blockIndex + "]");
            }
        }
    }
}
