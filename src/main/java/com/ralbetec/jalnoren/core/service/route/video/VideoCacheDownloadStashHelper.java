/*
 * Shares one raw List among callers through a lazily created singleton. The nested holder class
 * builds the instance the first time getInstance runs. setItems replaces the stored reference and
 * getItems returns that same reference, with no copy or locking.
 */
package com.ralbetec.jalnoren.core.service.route.video;

import java.util.List;

/**
 * @desc 视频下载的暂存对象，用于存储从某个页面要跳转到下载的数据
 *
 */

public class VideoCacheDownloadStashHelper {

    /**
     * Null until setItems is first called.
     */
    private List items;

    private static class SingletonHolder {
        private static final VideoCacheDownloadStashHelper instance = new VideoCacheDownloadStashHelper();

        /**
         * 使用了一种典型的静态内部类的方式 （JVM机制保证多线程并发安全）
         *
         * @return 返回一个单列对象
         */
        static VideoCacheDownloadStashHelper getInstance() {
            return SingletonHolder.instance;
        }
    }

    public static VideoCacheDownloadStashHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public VideoCacheDownloadStashHelper() {

    }


    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }
}
