package com.ralbetec.android.develop.bean;

import java.util.Objects;

/**
 * One developer number override with its unit; it applies only while opened. The description is
 * its key, as for DeveloperExtraBean.
 */
public class DeveloperValueBean {
    private String description;
    private String detail;
    private String unit;
    private long value;
    private boolean opened;

    public DeveloperValueBean(String description, String detail, String unit) {
        this.description = description;
        this.detail = detail;
        this.unit = unit;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    public String getUnit() {
        return unit;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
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
        if (!(o instanceof DeveloperValueBean)) {
            return false;
        }
        return Objects.equals(description, ((DeveloperValueBean) o).description);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(description);
    }
}
