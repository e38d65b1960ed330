package com.ralbetec.android.develop.bean;

import java.io.Serializable;

/**
 * One row of the device init info shown to developers: a key and its value.
 */
public class DeveloperDeviceInitInfoBean implements Serializable {
    private String title;
    private String description;

    public DeveloperDeviceInitInfoBean(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
