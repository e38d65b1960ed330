/*
 * Exposes a byte array as a local Source with no MIME type, file name or URL. Only seek creates
 * the stream that read pulls from, so seek must come before the first read.
 */
package com.ralbetec.android.cache.base.bytes;

import com.ralbetec.android.cache.base.source.Source;

import java.io.ByteArrayInputStream;

public class ByteArraySource implements Source {
    private ByteArrayInputStream stream;
    private byte[] data;

    public ByteArraySource() {
    }

    public ByteArraySource(byte[] data) {
        this.data = data;
    }

    @Override
    public String getMimeType() {
        return null;
    }

    @Override
    public String getFileName() { return null;
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public void seek(long offset) {
        // A fresh stream per seek lets the offset move backward as well as forward.
        stream = new ByteArrayInputStream(data);
        stream.skip(offset);
    }

    @Override
    public long length() {
        return data.length;
    }

    @Override
    public int read(byte[] buffer) {
        return stream.read(buffer, 0, buffer.length);
    }

    @Override
    public void close() {
    }

    @Override
    public String getUrl() {
        return null;
    }
}
