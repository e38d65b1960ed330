/*
 * Carries timing results for loading one lite app page: step costs, a total, a network cost,
 * success and cache flags, an error message and an event list. Instances come only from the nested
 * Builder, since the constructor is private; totalCost and netCost are not covered by the Builder
 * and are set afterwards through setters on the built object.
 */
package com.ralbetec.android.business1.liteapp.base.bean;

import java.util.List;

public class LiteAppMonitorTime {

    private String pageId;
    /**
     * Costs are plain ints with no unit or range enforced; unset ones stay 0, so 0 can mean either
     * measured as zero or never set.
     */
    private int startupCost;
    private int loadCost;
    private int renderCost;
    private int bridgeCost;
    private int netCost;
    private int totalCost;
    private boolean success;
    private boolean cached;
    private String errorMsg;
    private List events;

    public List getEvents() {
        return events;
    }

    public String getPageId() {
        return pageId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getRenderCost() {
        return renderCost;
    }

    public int getBridgeCost() {
        return bridgeCost;
    }

    public int getStartupCost() {
        return startupCost;
    }

    public int getLoadCost() {
        return loadCost;
    }

    public boolean isCached() {
        return cached;
    }

    public void setTotalCost(int totalCost) {
        this.totalCost = totalCost;
    }

    public void setNetCost(int netCost) {
        this.netCost = netCost;
    }

    public boolean isSuccess() {
        return success;
    }

    private LiteAppMonitorTime() {

    }

    public static class Builder {

        /**
         * One instance is created per Builder and handed out by build itself, not a copy, so
         * calling a Builder method after build still changes the object already returned.
         */
        private LiteAppMonitorTime monitorTime;

        public Builder() {
            monitorTime = new LiteAppMonitorTime();
        }

        public Builder success(boolean success) {
            this.monitorTime.success = success;
            return this;
        }

        public Builder pageId(String pageId) {
            this.monitorTime.pageId = pageId;
            return this;
        }
        public Builder errorMsg(String errorMsg) {
            this.monitorTime.errorMsg = errorMsg;
            return this;
        }

        public Builder renderCost(int renderCost) {
            this.monitorTime.renderCost = renderCost;
            return this;
        }

        public Builder bridgeCost(int bridgeCost) {
            this.monitorTime.bridgeCost = bridgeCost;
            return this;
        }

        public Builder startupCost(int startupCost) {
            this.monitorTime.startupCost = startupCost;
            return this;
        }

        public Builder loadCost(int loadCost) {
            this.monitorTime.loadCost = loadCost;
            return this;
        }

        /**
         * Repeated calls return the same object.
         */
        public LiteAppMonitorTime build() {
            return this.monitorTime;
        }
    }
}
