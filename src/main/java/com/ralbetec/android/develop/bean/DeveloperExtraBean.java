package com.ralbetec.android.develop.bean;

import java.util.Objects;

/**
 * One developer on/off switch. The description is its key: two beans with the same key are the
 * same switch, whatever their state.
 */
public class DeveloperExtraBean {
    private String description;
    private String detail;
    private boolean opened;

    public DeveloperExtraBean(String description, String detail) {
        this(description, detail, false);
    }

    public DeveloperExtraBean(String description, String detail, boolean opened) {
        this.description = description;
        this.detail = detail;
        this.opened = opened;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeveloperExtraBean)) {
            return false;
        }
        return Objects.equals(description, ((DeveloperExtraBean) o).description);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(description);
    }
}
