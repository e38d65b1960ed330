/*
 * Event payload that carries either a download state or a business record: the state constructor
 * leaves businessInfo null, and the business constructor sets downloadStateInfo to null.
 */
package com.ralbetec.android.bundle.business.event;

import com.ralbetec.android.bundle.business.bean.DownloadStateInfo;
import com.ralbetec.android.bundle.business.db.BusinessInfo;

public class BundleDownloadEvent {

    public BusinessInfo businessInfo;

    public final DownloadStateInfo downloadStateInfo;

    public BundleDownloadEvent(DownloadStateInfo info) {
        this.downloadStateInfo = info;
    }

    public BundleDownloadEvent(BusinessInfo businessInfo) {
        this.downloadStateInfo = null;
        this.businessInfo = businessInfo;
    }
}
