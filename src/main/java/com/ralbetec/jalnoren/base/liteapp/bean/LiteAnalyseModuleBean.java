/*
 * Holds analysis attributes for a module: module, area, column, page, VIP source and an intercept
 * flag. The bean offers getters but no public setters. Builder.build creates a bean and copies
 * each builder field into it through package-private static setters. Both the bean and the Builder
 * default the intercept flag to true, so it stays true unless setNeedEducateIntercept(false) is
 * called.
 */
package com.ralbetec.jalnoren.base.liteapp.bean;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Description : 极简分析模块Bean
 */
public class LiteAnalyseModuleBean extends BaseModel {
    /**
     * 所属模块
     */
    private String module;

    /**
     * 所属区域
     */
    private String areaName;

    /**
     * 所属栏目
     */
    private String columnName;

    /**
     * 是否需要进行防沉迷拦截，默认进行拦截处理
     */
    private boolean isNeedEducateIntercept = true;

    /**
     * 所属页面
     */
    private String page;

    /**
     * VIP入口
     */
    private String vipSource;

    public String getAreaName() {
        return areaName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getModule() {
        return module;
    }

    public String getPage() {
        return page;
    }

    public String getVipSource() {
        return vipSource;
    }

    public boolean isNeedEducateIntercept() {
        return isNeedEducateIntercept;
    }

    @Override
    public String toString() {
        // The string covers module, areaName, page and vipSource; columnName and the intercept
        // flag are not part of it.
        return "LiteAnalyseModuleBean{" +
                "module='" + module + '\'' +
                ", areaName='" + areaName + '\'' +
                ", page='" + page + '\'' +
                ", vipSource='" + vipSource + '\'' +
                '}';
    }

    /**
     * Each setter returns the same Builder so calls can be chained. build can be called
     * repeatedly, and each call returns a new bean holding the builder's current values.
     */
    public static class Builder {
        String module;
        /**
         * The Builder shown has no setter for areaName or columnName, so build copies whatever
         * these hold, which is null by default.
         */
        private String areaName;
        private String columnName;
        private boolean needEducateIntercept = true;
        private String page;
        private String vipSource;

        public LiteAnalyseModuleBean build() {
            // The fields are copied onto a fresh bean, so later changes to the Builder do not
            // reach beans already built.
            LiteAnalyseModuleBean bean = new LiteAnalyseModuleBean();
            LiteAnalyseModuleBean.setModule(bean, module);
            LiteAnalyseModuleBean.setAreaName(bean, areaName);
            LiteAnalyseModuleBean.setPage(bean, page);
            LiteAnalyseModuleBean.setVipSource(bean, vipSource);
            LiteAnalyseModuleBean.setNeedEducateIntercept(bean, needEducateIntercept);
            LiteAnalyseModuleBean.setColumnName(bean, columnName);
            return bean;
        }

        public Builder setNeedEducateIntercept(boolean needEducateIntercept) {
            this.needEducateIntercept = needEducateIntercept;
            return this;
        }

        public Builder setModuleName(String module) {
            this.module = module;
            return this;
        }

        public Builder setPage(String page) {
            this.page = page;
            return this;
        }

        public Builder setVipSource(String vipSource) {
            this.vipSource = vipSource;
            return this;
        }
    }

    //Builder模式，Bean不提供公开的setter，由Builder通过这些方法设置值
    static void setModule(LiteAnalyseModuleBean bean, String module) {
        bean.module = module;
    }

    static void setAreaName(LiteAnalyseModuleBean bean, String areaName) {
        bean.areaName = areaName;
    }

    static void setColumnName(LiteAnalyseModuleBean bean, String columnName) {
        bean.columnName = columnName;
    }

    static void setNeedEducateIntercept(LiteAnalyseModuleBean bean, boolean needEducateIntercept) {
        bean.isNeedEducateIntercept = needEducateIntercept;
    }

    static void setPage(LiteAnalyseModuleBean bean, String page) {
        bean.page = page;
    }

    static void setVipSource(LiteAnalyseModuleBean bean, String vipSource) {
        bean.vipSource = vipSource;
    }
}
