/*
 * Holds preloaded ads in one process-wide list, at most one entry per ad place ID. Entries expire
 * after 9 minutes (540000 ms), and entries of place type 6 from fill company 1001 also expire when
 * the reward ad class says so. Expired entries are pruned lazily: clear runs before each add, and
 * getAdPreloadBean removes them as it passes.
 */
package com.ralbetec.android.ad.helper;

import com.ralbetec.android.ad.bean.AdFillBean;
import com.ralbetec.android.ad.bean.AdPreloadBean;
import com.ralbetec.android.ad.manager.AdManagerInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 预加载管理
 */
public class AdPreloadHelper {
    private List<AdPreloadBean> adPreloadBeanList = new ArrayList<>();

    public static AdPreloadHelper getDefault() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AdPreloadHelper instance = new AdPreloadHelper();
    }

    /**
     * 预加载清除
     */
    private void clear() {
        Iterator<AdPreloadBean> listBeans = adPreloadBeanList.iterator();
        while (listBeans.hasNext()) {
            AdPreloadBean bean = listBeans.next();
            // An entry preloaded at time t is dropped at t + 540001 ms and kept at exactly t +
            // 540000.
            if (540000L < System.currentTimeMillis() - bean.getPreloadTime()) {
                listBeans.remove();
            }
        }
    }

    /**
     * 是否过期
     */
    private boolean isExpired(int placeType, int fillCompanyID, Object object) {
        // Only this place type and company pair is checked. The reward ad class is created by name
        // through a no-arg constructor, and if it cannot be found or built, the entry counts as
        // expired.
        if (6 == placeType && 1001 == fillCompanyID) {
            // 无法判断时按已过期处理
            boolean isExpired = true;
            try {
                AdManagerInterface manager = (AdManagerInterface) Class.forName("com.ralbetec.android.ad.gdt.GdtRewardAd").newInstance();
                isExpired = manager.isExpired(object);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return isExpired;
        }
        return false;
    }

    /**
     * 实例
     */
    public AdPreloadBean getAdPreloadBean(int adPlaceId) {
        // Returns the first unexpired entry for the place ID, or null. Matching entries that are
        // too old or expired are removed along the way, so a lookup also changes the list.
        AdPreloadBean retBean;
        Iterator<AdPreloadBean> listBeans = adPreloadBeanList.iterator();
        while (listBeans.hasNext()) {
            retBean = listBeans.next();

            if (adPlaceId == retBean.getPlaceId()) {
                //预加载时间是否超过有效时间9分钟，超过则删除
                if (540000L < System.currentTimeMillis() - retBean.getPreloadTime()) {
                    listBeans.remove();
                } else {
                    AdFillBean fillBean = retBean.getAdFillBean();
                    //看激励广告获取时是否过期、可能已过期
                    if (isExpired(fillBean.getPlaceType(), fillBean.getFillCompanyID(), retBean.getObject())) {
                        listBeans.remove();
                    } else {
                        return retBean;
                    }
                }
            }
        }

        return null;
    }

    public List<AdPreloadBean> getAdPreloadBeanList() {
        // Returns the live list, not a copy, so changes made by callers change the stored entries.
        return adPreloadBeanList;
    }

    /**
     * 删除某个预加载
     */
    public void remove(int adPlaceId) {
        Iterator<AdPreloadBean> listBeans = adPreloadBeanList.iterator();
        while (listBeans.hasNext()) {
            AdPreloadBean bean = listBeans.next();
            if (adPlaceId == bean.getPlaceId()) {
                listBeans.remove();
            }
        }
    }

    /**
     * The bean is added only if no valid entry for its place ID remains after pruning; otherwise
     * it is discarded and the existing entry is kept.
     */
    public void setAdPreloadBeanList(AdPreloadBean adPreloadBeanList) {
        //清除预加载保存的无效数据
        clear();
        //预加载同一广告位只能有1个
        if (adPreloadBeanList != null && getAdPreloadBean(adPreloadBeanList.getPlaceId()) == null) {
            this.adPreloadBeanList.add(adPreloadBeanList);
        }
    }
}
