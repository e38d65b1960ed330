/*
 * Wraps a single adFillID and defines equality by that ID alone.
 */
package com.ralbetec.android.ad.bean;

public class AdLoadFailedBean {
    public int adFillID;

    public AdLoadFailedBean(int adFillID) {
        this.adFillID = adFillID;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Instances with the same ID are equal, e.g. new AdLoadFailedBean(5).equals(new
        // AdLoadFailedBean(5)) is true, so List.contains or remove can find an entry by ID.
        if (obj instanceof AdLoadFailedBean) {
            AdLoadFailedBean other = (AdLoadFailedBean) obj;
            return adFillID == other.adFillID;
        }
        // Any other type falls back to Object.equals, which compares identity and so yields false
        // here.
        return super.equals(obj);
    }

    public int getAdFillID() {
        return adFillID;
    }

    public void setAdFillID(int adFillID) {
        this.adFillID = adFillID;
    }
}
