/*
 * Carries the bundle settings: a timeout, a config path and an enabled flag, with defaults set by
 * the field initialisers.
 */
package com.ralbetec.android.bundle.business.bean;

public class ConfigBean {
    /**
     * 10 * 60 gives 600.
     */
    public int timeout = 10 * 60;//超时时间
    public String path = "world_main/bundle/bundle.json";//配置地址
    public boolean enabled = false;

    /**
     * Each default is written back through its own setter, so the result equals a plain new
     * ConfigBean() and enabled stays false.
     */
    public static ConfigBean createDefault() {
        ConfigBean bean = new ConfigBean();
        bean.setPath(bean.path);
        bean.setTimeout(bean.timeout);
        return bean;
    }

    public String getPath() {
        return path;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
