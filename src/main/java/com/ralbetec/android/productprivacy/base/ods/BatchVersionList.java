package com.ralbetec.android.productprivacy.base.ods;

import java.util.List;

/**
 * 服务端返回的各协议最新版本
 */
class BatchVersionList {
    private List<BatchVersionBean> updateVerList;

    List<BatchVersionBean> getUpdateVerList() {
        return updateVerList;
    }

    static class BatchVersionBean {
        private int articleType;
        private String updateVer;

        int getArticleType() {
            return articleType;
        }

        String getUpdateVer() {
            return updateVer;
        }
    }
}
