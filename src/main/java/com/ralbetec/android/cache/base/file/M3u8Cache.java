/*
 * Cache mode that reports the path given at construction and always marks its content as
 * streamable.
 */
package com.ralbetec.android.cache.base.file;

public class M3u8Cache implements ICacheMode {

    private String path;

    public M3u8Cache(String path){
        this.path = path;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public boolean isStreamable() {
        return true;
    }
}
