/*
 * Stores ad place configurations in three local tables (places, their fills, and the ad entries of
 * fills whose company ID is 1000), rebuilds them from those tables, and decides whether a place or
 * a given ad entry may be shown. insertAdPlaceBeanList writes a place row, then its fill rows,
 * then each fill's ad info rows, and queryAdPlaceBean reads them back in the same nesting. The
 * filtering methods parse each entry's adConfig JSON with Gson and remove entries in place from
 * the list they are given. They filter by date window, install or download state, stored show and
 * click records, recommendation matches and open-app ability. Fill config JSON is parsed into
 * banner, interstitial, native and splash settings, and the last two methods pick banner and
 * splash background drawables at random from bundled JSON lists.
 */
package com.ralbetec.android.ad.util;

import com.ralbetec.android.base.util.L;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.ad.R;
import com.ralbetec.android.ad.db.AdDatabaseHelper;
import com.ralbetec.android.ad.bean.AdAppInfoBean;
import com.ralbetec.android.ad.bean.AdDetailBean;
import com.ralbetec.android.ad.bean.AdDownloadBean;
import com.ralbetec.android.ad.bean.AdFillBannerBean;
import com.ralbetec.android.ad.bean.AdFillBannerBgBean;
import com.ralbetec.android.ad.bean.AdFillBean;
import com.ralbetec.android.ad.bean.AdFillInterstitialBean;
import com.ralbetec.android.ad.bean.AdFillNativeBean;
import com.ralbetec.android.ad.bean.AdFillSplashBean;
import com.ralbetec.android.ad.bean.AdInfoBean;
import com.ralbetec.android.ad.bean.AdMediaBean;
import com.ralbetec.android.ad.bean.AdOpenAppBean;
import com.ralbetec.android.ad.bean.AdParamBean;
import com.ralbetec.android.ad.bean.AdPlaceBean;
import com.ralbetec.android.ad.bean.AdRecommendBean;
import com.ralbetec.android.ad.bean.AdRecordBean;
import com.ralbetec.android.ad.mvp.AdView;
import com.ralbetec.jalnoren.ad.apibase.util.PackageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Holds static helpers only. Every database call goes through the instance returned by
 * AdDatabaseHelper.getInstance, mostly with the application context.
 */
public class AdDataUtil {

    /**
     * Clears the place, fill and ad info tables entirely, because each delete passes a null
     * selection and null arguments. Fill records kept by AdFillRecordUtil are not touched here.
     */
    public static void deleteAdPlaceBeanList(Context pContext) {
        AdDatabaseHelper.getInstance(pContext.getApplicationContext()).delete
                (
                        AdPlaceBean.class,
                        null,
                        null
                );
        AdDatabaseHelper.getInstance(pContext.getApplicationContext()).delete
                (
                        AdFillBean.class,
                        null,
                        null
                );
        AdDatabaseHelper.getInstance(pContext.getApplicationContext()).delete
                (
                        AdInfoBean.class,
                        null,
                        null
                );
    }

    /**
     * Keeps only ad entries whose recommendation info matches the given media. Entries with no
     * recommendation info, and those matching none of the four tests, are removed. The list from
     * getAdInfo is changed in place and that same list object is returned.
     */
    public static List<AdInfoBean> getAdInfoBeanListOnIsContainRecommend(AdFillBean pAdFillBean, AdMediaBean pMediaBean) {
        List<AdInfoBean> rList = pAdFillBean.getAdInfo();
        Iterator<AdInfoBean> iterator = rList.iterator();
        while (iterator.hasNext()) {
            AdInfoBean adInfoBean = iterator.next();
            Gson gson = new Gson();
            // A new Gson parses each entry's adConfig JSON into the detail bean that holds the
            // recommendation rules.
            AdDetailBean adDetailBean = gson.fromJson(adInfoBean.getAdConfig(), new TypeToken<AdDetailBean>() {
            }.getType());
            AdRecommendBean adRecommendBean = adDetailBean.getRecommendInfo();
            if (adRecommendBean != null) {
                // Each rule is a comma-separated string. A null or empty rule becomes an empty
                // string, and its test is then skipped.
                String albumID = TextUtils.isEmpty(adRecommendBean.getAlbumID()) ? "" : adRecommendBean.getAlbumID();
                boolean isAlbumIDFlag = false;
                if (!TextUtils.isEmpty(albumID)) {
                    // Album IDs must equal a whole list item, and nothing is trimmed. Rule "12,
                    // 34" splits into "12" and " 34", so album ID "34" does not match, while rule
                    // "12,34" would match it.
                    List<String> albumIDList = Arrays.asList(albumID.split(","));
                    if (!TextUtils.isEmpty(pMediaBean.getAlbumId()) && albumIDList.contains(pMediaBean.getAlbumId())) {
                        isAlbumIDFlag = true;
                    }
                }
                // A match on any one test keeps the entry, because continue skips the removal at
                // the end of the loop body.
                if (isAlbumIDFlag) {
                    continue;
                }
                String albumKey = TextUtils.isEmpty(adRecommendBean.getAlbumKey()) ? "" : adRecommendBean.getAlbumKey();
                boolean isAlbumKeyFlag = false;
                // Album keys match as substrings of the media's album name, and the match is
                // case-sensitive. Key "love" matches "Lovely love songs" but not "Lovely". A rule
                // such as "a,,b" yields an empty key, and every name contains the empty string.
                if (!TextUtils.isEmpty(albumKey)) {
                    String[] albumKeyArray = albumKey.split(",");
                    if (!TextUtils.isEmpty(pMediaBean.getAlbumName())) {
                        for (String tempAlbumKey : albumKeyArray) {
                            if (pMediaBean.getAlbumName().contains(tempAlbumKey)) {
                                isAlbumKeyFlag = true;
                                break;
                            }
                        }
                    }
                }
                if (isAlbumKeyFlag) {
                    continue;
                }
                // Runs the same exact-item test as the album ID, this time on the media's single
                // ID.
                String id = TextUtils.isEmpty(adRecommendBean.getId()) ? "" : adRecommendBean.getId();
                boolean isVideoIdFlag = false;
                if (!TextUtils.isEmpty(id)) {
                    List<String> idList = Arrays.asList(id.split(","));
                    if (!TextUtils.isEmpty(pMediaBean.getSingleId()) && idList.contains(pMediaBean.getSingleId())) {
                        isVideoIdFlag = true;
                    }
                }
                if (isVideoIdFlag) {
                    continue;
                }
                // Runs the same substring test as the album key, this time on the media's single
                // name.
                String idKey = TextUtils.isEmpty(adRecommendBean.getIdKey()) ? "" : adRecommendBean.getIdKey();
                boolean isVideoIdKeyFlag = false;
                if (!TextUtils.isEmpty(idKey)) {
                    String[] idKeyArray = idKey.split(",");
                    if (!TextUtils.isEmpty(pMediaBean.getSingleName())) {
                        for (String tempId : idKeyArray) {
                            if (pMediaBean.getSingleName().contains(tempId)) {
                                isVideoIdKeyFlag = true;
                                break;
                            }
                        }
                    }
                }
                if (isVideoIdKeyFlag) {
                    continue;
                }
            }
            // Reached for entries without recommendation info and for entries that matched none of
            // the tests.
            iterator.remove();
        }
        return rList;
    }

    /**
     * Removes ad entries outside their date window. For invocation type 2 it also removes entries
     * whose app is installed, or whose download finished with the file still on disk. The
     * getAdInfo list is filtered in place and returned, and pAdView may be null.
     */
    public static List<AdInfoBean> getAdInfoBeanListOnIsDateExpiredOrDownloaded(Context pContext, AdFillBean pAdFillBean, AdView pAdView) {
        List<AdInfoBean> rList = pAdFillBean.getAdInfo();
        Iterator<AdInfoBean> iterator = rList.iterator();
        while (iterator.hasNext()) {
            AdInfoBean adInfoBean = iterator.next();
            long localTimeStamp = System.currentTimeMillis();
            // The start is inclusive and the end exclusive. With start 1000 and end 2000, the
            // entry survives at 1999 and is removed at 2000.
            boolean isDateFlag = localTimeStamp < adInfoBean.getStartDate() || localTimeStamp >= adInfoBean.getEndDate();
            if (isDateFlag) {
                iterator.remove();
                continue;
            }

            AdDetailBean adDetailBean = null;
            boolean isDownloadedFlag = false;
            AdDownloadBean adDownloadBean = null;
            // Only invocation type 2 gets the install and download checks. Any other type stays
            // once its dates are valid.
            if (2 == adInfoBean.getInvokType()) {
                Gson gson = new Gson();
                adDetailBean = gson.fromJson(adInfoBean.getAdConfig(), new TypeToken<AdDetailBean>() {
                }.getType());
                // Stays empty when the detail has no app info, so the download lookup then uses an
                // empty package name together with the link URL.
                String packageName = "";
                AdAppInfoBean adAppInfoBean = adDetailBean.getAppInfo();
                if (adAppInfoBean != null) {
                    packageName = adAppInfoBean.getAppID();
                    // The installed check runs only when isMarket is 1 and both app IDs are
                    // present. Otherwise only the download record decides.
                    if (1 == adAppInfoBean.getIsMarket()
                            && !TextUtils.isEmpty(adAppInfoBean.getAppID())
                            && !TextUtils.isEmpty(adAppInfoBean.getOppoAppID())) {
                        // Without a view to ask, a market app is treated as installed
                        boolean isAppInstalled = true;
                        if (pAdView != null) {
                            isAppInstalled = pAdView.isAppInstalled(adAppInfoBean.getAppID(), adAppInfoBean.getOppoAppID());
                        }
                        if (isAppInstalled) {
                            isDownloadedFlag = true;
                        }
                    }
                }
                if (!isDownloadedFlag) {
                    // Looks up a stored download record by type 0, package name and link URL.
                    adDownloadBean = AdDownloadUtil.queryAdDownloadBean(
                            pContext,
                            0,
                            packageName,
                            adDetailBean.getLinkUrl()
                    );
                    // All four conditions must hold: a record exists, DownloadManager reports
                    // STATUS_SUCCESSFUL for its download ID, a path is stored, and that file
                    // exists. A finished download whose file was deleted leaves the entry in the
                    // list.
                    if (adDownloadBean != null && DownloadManager.STATUS_SUCCESSFUL == DownloadUtil.queryDownloadState(pContext, adDownloadBean.getDownloadId())
                            && !TextUtils.isEmpty(adDownloadBean.getPath()) && new File(adDownloadBean.getPath()).exists()) {
                        isDownloadedFlag = true;
                    }
                }
            }
            if (isDownloadedFlag) {
                iterator.remove();
            }
        }
        return rList;
    }

    /**
     * Removes entries already shown or clicked, as judged by isShowOrClick from the fill's
     * distinct flags and stored records. The getAdInfo list is filtered in place and returned.
     */
    public static List<AdInfoBean> getAdInfoBeanListOnIsShowOrClick(Context pContext, AdFillBean pAdFillBean) {
        List<AdInfoBean> rList = pAdFillBean.getAdInfo();
        Iterator<AdInfoBean> iterator = rList.iterator();
        while (iterator.hasNext()) {
            AdInfoBean adInfoBean = iterator.next();
            Gson gson = new Gson();
            AdDetailBean adDetailBean = gson.fromJson(adInfoBean.getAdConfig(), new TypeToken<AdDetailBean>() {
            }.getType());
            // The fill bean supplies the place, company, ad type and distinct flags. The parsed
            // detail supplies the media URLs that are looked up in the records.
            if (isShowOrClick(pContext, pAdFillBean, adDetailBean)) {
                iterator.remove();
            }
        }
        return rList;
    }

    /**
     * Parses banner fill settings and returns null when the banner must not load. That happens
     * when the show time is zero or less, or when the given mini program ID is in the show place
     * ID list. Null JSON gives null from Gson, which is returned as is.
     */
    public static AdFillBannerBean getBannerFillConfig(String pFillConfig, String pWxAppIdStr) {
        Gson gson = new Gson();
        AdFillBannerBean fillBannerBean = gson.fromJson(pFillConfig, new TypeToken<AdFillBannerBean>() {
        }.getType());
        if (fillBannerBean != null) {
            if (fillBannerBean.getShowTime() <= 0) {
                return null;
            }
            // An interval of zero or less turns the show time into Integer.MAX_VALUE, a show time
            // that is in practice never reached.
            if (fillBannerBean.getIntervalTime() <= 0) {
                fillBannerBean.setShowTime(Integer.MAX_VALUE);
            }
            if (!TextUtils.isEmpty(pWxAppIdStr)) {
                L.i("AdTest", "小程序id: " + pWxAppIdStr);
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "loadBannerAd_小程序id: " + pWxAppIdStr);
                // showPlaceID is a comma list matched exactly. With "a1,b2", ID "b2" suppresses
                // the banner and "b" does not.
                String showPlaceID = fillBannerBean.getShowPlaceID();
                if (!TextUtils.isEmpty(showPlaceID)) {
                    List<String> showPlaceIDList = Arrays.asList(showPlaceID.split(","));
                    if (showPlaceIDList.contains(pWxAppIdStr)) {
                        return null;
                    }
                }
            }
        }
        return fillBannerBean;
    }

    /**
     * Returns null only when pIsPicShowTime is set, the fill type is not 7, and the picture show
     * time is zero or less. Fill type 7 skips the show time test.
     */
    public static AdFillInterstitialBean getInterstitialFillConfig(String pFillConfig, int pFillType, boolean pIsPicShowTime) {
        Gson gson = new Gson();
        AdFillInterstitialBean fillInterstitialBean = gson.fromJson(pFillConfig, new TypeToken<AdFillInterstitialBean>() {
        }.getType());
        if (fillInterstitialBean != null && pIsPicShowTime && 7 != pFillType
                && fillInterstitialBean.getPicShowTime() <= 0) {
            return null;
        }
        return fillInterstitialBean;
    }

    /**
     * Parses the config without checking any field, so the caller gets whatever the JSON holds, or
     * null.
     */
    public static AdFillNativeBean getNativeFillConfig(String pFillConfig) {
        Gson gson = new Gson();
        AdFillNativeBean fillNativeBean = gson.fromJson(pFillConfig, new TypeToken<AdFillNativeBean>() {
        }.getType());
        return fillNativeBean;
    }

    /**
     * A splash config with a show time of zero or less is treated as absent, and null is returned.
     */
    public static AdFillSplashBean getSplashFillConfig(String pFillConfig) {
        Gson gson = new Gson();
        AdFillSplashBean fillSplashBean = gson.fromJson(pFillConfig, new TypeToken<AdFillSplashBean>() {
        }.getType());
        if (fillSplashBean != null && fillSplashBean.getShowTime() <= 0) {
            return null;
        }
        return fillSplashBean;
    }

    /**
     * Reads the stored place row without its fills and returns the splash config's arouse time.
     * Returns 0 when the place row or its config is missing.
     */
    public static int getSplashIntervalTime(Context pContext, int pPlaceID) {
        int rIntervalTime = 0;
        AdPlaceBean adPlaceBean = queryAdPlaceBean(pContext.getApplicationContext(), pPlaceID, false);
        if (adPlaceBean != null) {
            Gson gson = new Gson();
            AdFillSplashBean adFillSplashBean = gson.fromJson(adPlaceBean.getFillConfig(), new TypeToken<AdFillSplashBean>() {
            }.getType());
            if (adFillSplashBean != null) {
                rIntervalTime = adFillSplashBean.getArouseTime();
            }
        }
        return rIntervalTime;
    }

    /**
     * Uses the splash bean layout for wake settings. Unlike getSplashFillConfig, it applies no
     * show time check.
     */
    public static AdFillSplashBean getWakeFillConfig(String pFillConfig) {
        Gson gson = new Gson();
        AdFillSplashBean fillWakeBean = gson.fromJson(pFillConfig, new TypeToken<AdFillSplashBean>() {
        }.getType());
        return fillWakeBean;
    }

    /**
     * Writes one fill row per bean, then that fill's ad info rows. fillConfig and fillUpdateMd5
     * come from the owning place, not from the fill bean. Every fill row of a place therefore
     * carries the place's config and MD5, which queryAdFillBean later reads back into each fill.
     */
    private static void insertAdFillBean(Context pContext, int pPlaceType, String pFillConfig, String pFillUpdateMd5, List<AdFillBean> pAdFillBean) {
        for (AdFillBean adFillBean : pAdFillBean) {
            ContentValues values = new ContentValues();
            values.put("fillUseDuration", adFillBean.getFillUseDuration());
            values.put("placeType", pPlaceType);
            values.put("adFillID", adFillBean.getAdFillID());
            values.put("placeID", adFillBean.getPlaceID());
            values.put("fillCompanyID", adFillBean.getFillCompanyID());
            values.put("fillConfigID", adFillBean.getFillConfigID());
            values.put("fillStyle", adFillBean.getFillStyle());
            values.put("fillKey", adFillBean.getFillKey());
            values.put("fillPlaceID", adFillBean.getFillPlaceID());
            values.put("fillPackage", adFillBean.getFillPackage());
            values.put("fillProvideType", adFillBean.getFillProvideType());
            values.put("fillSize", adFillBean.getFillSize());
            values.put("fillConfig", pFillConfig);
            values.put("fillAdType", adFillBean.getFillAdType());
            values.put("fillWeightValue", adFillBean.getFillWeightValue());
            values.put("fillNet", adFillBean.getFillNet());
            values.put("fillDevGrant", adFillBean.getFillDevGrant());
            values.put("fillUpdateMd5", pFillUpdateMd5);
            values.put("fillLevel", adFillBean.getFillLevel());
            values.put("isRepairCount", adFillBean.getIsRepairCount());
            values.put("fillViewDistinct", adFillBean.getFillViewDistinct());
            values.put("fillClickDistinct", adFillBean.getFillClickDistinct());
            values.put("closeIsShow", adFillBean.getCloseIsShow());
            values.put("isShowAdIco", adFillBean.getIsShowAdIco());
            values.put("isShowCheck", adFillBean.getIsShowCheck());
            values.put("isRestrictClickArea", adFillBean.getIsRestrictClickArea());
            values.put("isFullScreenClick", adFillBean.getIsFullScreenClick());
            values.put("isRecommend", adFillBean.getIsRecommend());
            values.put("isBottomAd", adFillBean.getIsBottomAd());
            AdDatabaseHelper.getInstance(pContext.getApplicationContext()).insert(AdFillBean.class, values);
            // Ad info rows are written only for a non-empty list. Their placeID and adFillID come
            // from each AdInfoBean itself.
            List<AdInfoBean> adInfoBean = adFillBean.getAdInfo();
            if (adInfoBean != null && !adInfoBean.isEmpty()) {
                insertAdInfoBean(pContext, adInfoBean);
            }
        }
    }

    /**
     * Writes one row per entry, which queryAdInfoBean finds again by placeID and adFillID.
     */
    private static void insertAdInfoBean(Context pContext, List<AdInfoBean> pAdInfoBean) {
        for (AdInfoBean adInfoBean : pAdInfoBean) {
            ContentValues values = new ContentValues();
            values.put("adID", adInfoBean.getAdID());
            values.put("placeID", adInfoBean.getPlaceID());
            values.put("adFillID", adInfoBean.getAdFillID());
            values.put("showType", adInfoBean.getShowType());
            values.put("adConfig", adInfoBean.getAdConfig());
            values.put("startDate", adInfoBean.getStartDate());
            values.put("endDate", adInfoBean.getEndDate());
            values.put("showSecond", adInfoBean.getShowSecond());
            values.put("invokType", adInfoBean.getInvokType());
            values.put("viewUrl", adInfoBean.getViewUrl());
            values.put("clickUrl", adInfoBean.getClickUrl());
            AdDatabaseHelper.getInstance(pContext.getApplicationContext()).insert(AdInfoBean.class, values);
        }
    }

    /**
     * Inserts the place row before its fills, and hands the place's type, config and MD5 down to
     * every fill row.
     */
    private static void insertAdPlaceBean(Context pContext, AdPlaceBean pAdPlaceBean) {
        ContentValues values = new ContentValues();
        values.put("placeID", pAdPlaceBean.getPlaceID());
        values.put("productID", pAdPlaceBean.getProductID());
        values.put("placeType", pAdPlaceBean.getPlaceType());
        values.put("fillConfig", pAdPlaceBean.getFillConfig());
        values.put("fillUpdateMd5", pAdPlaceBean.getFillUpdateMd5());
        values.put("isPostView", pAdPlaceBean.getIsPostView());
        values.put("useDuration", pAdPlaceBean.getUseDuration());
        values.put("reportRatio", pAdPlaceBean.getReportRatio());
        AdDatabaseHelper.getInstance(pContext).insert(AdPlaceBean.class, values);
        List<AdFillBean> adFillBean = pAdPlaceBean.getAdFillInfo();
        if (adFillBean != null && !adFillBean.isEmpty()) {
            insertAdFillBean(pContext, pAdPlaceBean.getPlaceType(), pAdPlaceBean.getFillConfig(), pAdPlaceBean.getFillUpdateMd5(), adFillBean);
        }
    }

    /**
     * For each place, first asks AdFillRecordUtil to delete fill records for that place ID and
     * fill update MD5. Then it inserts the place with its fills and ad info. Existing place rows
     * are not removed here; deleteAdPlaceBeanList clears the three tables.
     */
    public static void insertAdPlaceBeanList(Context pContext, List<AdPlaceBean> pAdPlaceBean) {
        for (AdPlaceBean adPlaceBean : pAdPlaceBean) {
            AdFillRecordUtil.deleteAdFillRecordBean(pContext, adPlaceBean.getPlaceID(), adPlaceBean.getFillUpdateMd5());
            insertAdPlaceBean(pContext, adPlaceBean);
        }
    }

    /**
     * Enforces the show count cap taken from the place's fillConfig, read as a native config. A
     * cap of 0 or less means no limit. With a cap of 3 and 3 shows recorded by AdShowUtil, the
     * place is refused. A missing row, a null config or any exception also returns false.
     */
    public static boolean isAdPlaceCanShow(Context pContext, int pPlaceID) {
        boolean isAdPlaceCanShow = true;
        int showCount = 0;
        Cursor cursor = null;
        try {
            // "placeID like ?" with a plain number and no wildcards acts as an equality match on
            // the ID's text form. Only the first matching row is read.
            cursor = AdDatabaseHelper.getInstance(pContext.getApplicationContext()).
                    query
                            (
                                    AdPlaceBean.class,
                                    "placeID like ?",
                                    new String[]{String.valueOf(pPlaceID)}
                            );
            if (cursor != null && cursor.moveToFirst()) {
                String fillConfig = cursor.getString(cursor.getColumnIndex("fillConfig"));
                AdFillNativeBean adFillNativeBean = getNativeFillConfig(fillConfig);
                if (adFillNativeBean != null) {
                    if (adFillNativeBean.getShowCount() > 0) {
                        showCount = AdShowUtil.queryAdShowCount(pContext.getApplicationContext(), pPlaceID);
                        if (adFillNativeBean.getShowCount() <= showCount) {
                            isAdPlaceCanShow = false;
                        }
                    }
                } else {
                    isAdPlaceCanShow = false;
                }
            } else {
                isAdPlaceCanShow = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            isAdPlaceCanShow = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isAdPlaceCanShow;
    }

    /**
     * Loads the place with its fills and reports whether any fill is left to serve. Fills from
     * companies other than 1000 never fail isDateExpiredOrDownloaded, so one such fill alone makes
     * the result true. A missing place returns false.
     */
    public static boolean isAdPlaceCanShowByDownloaded(Context pContext, int pPlaceID) {
        boolean isAdPlaceCanShow = true;
        int loadCount = 0;
        AdPlaceBean adPlaceBean = queryAdPlaceBean(pContext.getApplicationContext(), pPlaceID, true);
        if (adPlaceBean != null) {
            List<AdFillBean> adFillBeanList = adPlaceBean.getAdFillInfo();
            List<AdFillBean> adFillBeanList4Own = new ArrayList<>();
            Iterator<AdFillBean> iterator = adFillBeanList.iterator();
            while (iterator.hasNext()) {
                AdFillBean adFillBean = iterator.next();
                int fillCompanyID = adFillBean.getFillCompanyID();
                // Saves loadCount so the code can tell whether the date and download check just
                // removed this fill.
                int lastLoadCount = loadCount;
                // A null view means market apps count as installed. The check also filters this
                // fill's ad info list in place.
                if (isDateExpiredOrDownloaded(pContext.getApplicationContext(), fillCompanyID, adFillBean, null)) {
                    loadCount++;
                    iterator.remove();
                }
                // Own ads that are still valid are kept as a copy before shown or clicked entries are filtered out
                if (lastLoadCount == loadCount && 1000 == fillCompanyID) {
                    // The clone gets its own new list holding the entries that passed the date and
                    // download check. The show, click and open-app filtering below works on the
                    // original fill's list.
                    AdFillBean adFillBean4Own = (AdFillBean) adFillBean.clone();
                    List<AdInfoBean> tempAdInfoBeanList = new ArrayList<>(adFillBean.getAdInfo());
                    adFillBean4Own.setAdInfo(tempAdInfoBeanList);
                    adFillBeanList4Own.add(adFillBean4Own);
                    // Removes shown or clicked entries from the fill. The fill is dropped if none
                    // remain, or if isOwnAdCanOpenApp then leaves nothing.
                    List<AdInfoBean> adInfoBeanList = getAdInfoBeanListOnIsShowOrClick(pContext.getApplicationContext(), adFillBean);
                    if (adInfoBeanList == null || adInfoBeanList.isEmpty()) {
                        loadCount++;
                        iterator.remove();
                    } else if(!isOwnAdCanOpenApp(pContext.getApplicationContext(), adInfoBeanList)){
                        loadCount++;
                        iterator.remove();
                    }
                }
            }
            // Falls back to the copies when every fill was dropped. The copies are taken before
            // the show, click and open-app filters. So a place whose 1000 fills pass the date
            // check but fail those filters still returns true.
            if (adFillBeanList.isEmpty() && !adFillBeanList4Own.isEmpty()) {
                adFillBeanList = adFillBeanList4Own;
            }
            if (adFillBeanList.isEmpty()) {
                isAdPlaceCanShow = false;
            } else {
                isAdPlaceCanShow = true;
            }
        } else {
            isAdPlaceCanShow = false;
        }
        return isAdPlaceCanShow;
    }

    /**
     * Rolls a number and refuses the place when the roll exceeds the configured show probability.
     * With probability 30, rolls 1 to 30 pass, about 30 percent of calls. A probability of 0 or
     * less always passes, and a missing row, null config or exception returns false.
     */
    public static boolean isAdPlaceCanShowByShowProbability(Context pContext, int pPlaceID) {
        boolean isAdPlaceCanShow = true;
        Cursor cursor = null;
        try {
            cursor = AdDatabaseHelper.getInstance(pContext.getApplicationContext()).
                    query
                            (
                                    AdPlaceBean.class,
                                    "placeID like ?",
                                    new String[]{String.valueOf(pPlaceID)}
                            );
            if (cursor != null && cursor.moveToFirst()) {
                String fillConfig = cursor.getString(cursor.getColumnIndex("fillConfig"));
                // Math.random is in [0,1), so this gives an integer from 1 to 100 inclusive.
                int temp = (int) (Math.random() * 100) + 1;
                L.e("BbAd", pPlaceID + "_展示概率: " + temp);
                AdFillNativeBean adFillNativeBean = getNativeFillConfig(fillConfig);
                if (adFillNativeBean != null) {
                    if (adFillNativeBean.getShowProbability() > 0) {
                        if (temp > adFillNativeBean.getShowProbability()) {
                            isAdPlaceCanShow = false;
                        }
                    }
                } else {
                    isAdPlaceCanShow = false;
                }
            } else {
                isAdPlaceCanShow = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            isAdPlaceCanShow = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isAdPlaceCanShow;
    }

    /**
     * True when the place table holds at least one row. An exception is printed and gives false.
     */
    public static boolean isAdPlaceDataExist(Context pContext) {
        boolean isAdPlaceDataExist = false;
        Cursor cursor = null;
        try {
            cursor = AdDatabaseHelper.getInstance(pContext.getApplicationContext()).
                    query
                            (
                                    AdPlaceBean.class,
                                    null,
                                    null
                            );
            if (cursor != null && cursor.moveToFirst()) {
                isAdPlaceDataExist = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isAdPlaceDataExist;
    }

    /**
     * Same as the overload above, but counts only rows whose placeID matches the given ID.
     */
    public static boolean isAdPlaceDataExist(Context pContext, int pPlaceID) {
        boolean isAdPlaceDataExist = false;
        Cursor cursor = null;
        try {
            cursor = AdDatabaseHelper.getInstance(pContext.getApplicationContext()).
                    query
                            (
                                    AdPlaceBean.class,
                                    "placeID like ?",
                                    new String[]{String.valueOf(pPlaceID)}
                            );
            if (cursor != null && cursor.moveToFirst()) {
                isAdPlaceDataExist = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isAdPlaceDataExist;
    }

    /**
     * Only company 1000 fills can count as expired or downloaded here. For them the result is true
     * when no entry survives the date and download filter, and that filter also shrinks the fill's
     * list.
     */
    public static boolean isDateExpiredOrDownloaded(Context pContext, int pFillCompanyID, AdFillBean pFillBean, AdView pAdView) {
        boolean isDateExpiredOrDownloaded = false;
        if (1000 == pFillCompanyID) {
            List<AdInfoBean> adInfoBeanList = getAdInfoBeanListOnIsDateExpiredOrDownloaded(pContext.getApplicationContext(), pFillBean, pAdView);
            if (adInfoBeanList == null || adInfoBeanList.isEmpty()) {
                isDateExpiredOrDownloaded = true;
            }
        }
        return isDateExpiredOrDownloaded;
    }


    /**
     * Removes open-app entries (invocation type 6) that cannot open anything. An entry stays if
     * its package is installed and its link URL is non-empty, or else if its pad package is
     * installed and its pad link URL is non-empty. Other types, and entries without detail or
     * open-app data, are kept. The given list is changed.
     */
    public static boolean isOwnAdCanOpenApp(Context pContext, List<AdInfoBean> pAdInfoBeanList) {
        Iterator<AdInfoBean> iterator = pAdInfoBeanList.iterator();
        while (iterator.hasNext()) {
            AdInfoBean adInfoBean = iterator.next();
            if (6 == adInfoBean.getInvokType()) {
                Gson gson = new Gson();
                AdDetailBean adDetailBean = gson.fromJson(adInfoBean.getAdConfig(), new TypeToken<AdDetailBean>() {
                }.getType());
                if (adDetailBean != null) {
                    AdOpenAppBean adOpenAppBean = adDetailBean.getOpenApp();
                    if (adOpenAppBean != null) {
                        if (!PackageUtil.checkPackage(pContext, adOpenAppBean.getPackageName()) || TextUtils.isEmpty(adOpenAppBean.getLinkUrl())) {
                            if (!PackageUtil.checkPackage(pContext, adOpenAppBean.getPadPackageName()) || TextUtils.isEmpty(adOpenAppBean.getPadLinkUrl())) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }
        // True when at least one entry remains, so an empty input list also gives false.
        return !pAdInfoBeanList.isEmpty();
    }

    /**
     * True when the entry's media was already shown (with view distinct 1) or clicked (with click
     * distinct 1), according to AdRecordUtil. If neither flag is 1, no record is queried.
     */
    private static boolean isShowOrClick(Context pContext, AdFillBean pAdFillBean, AdDetailBean pAdDetailBean) {
        boolean isShowOrClick = false;
        int fillViewDistinct = pAdFillBean.getFillViewDistinct();
        int fillClickDistinct = pAdFillBean.getFillClickDistinct();
        if (1 == fillViewDistinct || 1 == fillClickDistinct) {
            String adUrl = "";
            int showType = 0;
            int placeID = pAdFillBean.getPlaceID();
            int fillCompanyID = pAdFillBean.getFillCompanyID();
            // Fill ad type 7 is looked up once by its video URL with show type 1. All other types
            // check every picture URL with show type 0.
            if (7 == pAdFillBean.getFillAdType()) {
                showType = 1;
                adUrl = pAdDetailBean.getVideoUrl();
            } else {
                // Gathers URLs from the main picture list and then the main full picture list, so
                // each picture is queried separately.
                List<String> picUrlList = new ArrayList<>();
                List<AdDetailBean.MainPick> mainPickList = pAdDetailBean.getMainPicList();
                for (AdDetailBean.MainPick mainPick : mainPickList) {
                    picUrlList.add(mainPick.getPicUrl());
                }
                List<AdDetailBean.MainPick> mainFullPickList = pAdDetailBean.getMainFullPicList();
                for (AdDetailBean.MainPick mainPick : mainFullPickList) {
                    picUrlList.add(mainPick.getPicUrl());
                }
                int viewCount = 0;
                int clickCount = 0;
                // Looks up each URL by show type, place, company and URL, and one shown or clicked
                // picture is enough. With view distinct 1, click distinct 0, and only the second
                // of three pictures recorded as shown, viewCount is 1 and the result is true.
                for (String url : picUrlList) {
                    adUrl = url;
                    AdRecordBean adRecordBean = AdRecordUtil.queryAdRecordBean(pContext.getApplicationContext(), showType, placeID, fillCompanyID, adUrl);
                    if (adRecordBean != null) {
                        if (1 == fillViewDistinct
                                && 1 == adRecordBean.getIsShow()) {
                            viewCount++;
                        }
                        if (1 == fillClickDistinct
                                && 1 == adRecordBean.getIsClick()) {
                            clickCount++;
                        }
                    }
                }
                if (viewCount != 0 || clickCount != 0) {
                    isShowOrClick = true;
                } else {
                    isShowOrClick = false;
                }
                return isShowOrClick;
            }
            // Checks a single record for the video URL. No record means neither shown nor clicked.
            AdRecordBean adRecordBean = AdRecordUtil.queryAdRecordBean(pContext.getApplicationContext(), showType, placeID, fillCompanyID, adUrl);
            if (adRecordBean != null) {
                boolean isView = false;
                if (1 == fillViewDistinct
                        && 1 == adRecordBean.getIsShow()) {
                    isView = true;
                }
                boolean isClick = false;
                if (1 == fillClickDistinct
                        && 1 == adRecordBean.getIsClick()) {
                    isClick = true;
                }
                if (isView || isClick) {
                    isShowOrClick = true;
                } else {
                    isShowOrClick = false;
                }
            } else {
                isShowOrClick = false;
            }
        } else {
            isShowOrClick = false;
        }
        return isShowOrClick;
    }

    /**
     * Rebuilds every fill row of the place. Only company 1000 fills get their ad info loaded;
     * other fills keep whatever a new AdFillBean holds for it.
     */
    private static List<AdFillBean> queryAdFillBean(Context pContext, int pPlaceID) {
        List<AdFillBean> rList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AdDatabaseHelper.getInstance(pContext.getApplicationContext()).
                    query
                            (
                                    AdFillBean.class,
                                    "placeID like ?",
                                    new String[]{String.valueOf(pPlaceID)}
                            );
            // Testing moveToFirst before the do-while makes an empty result return an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AdFillBean adFillBean = new AdFillBean();
                    adFillBean.setFillUseDuration(cursor.getInt(cursor.getColumnIndex("fillUseDuration")));
                    adFillBean.setPlaceType(cursor.getInt(cursor.getColumnIndex("placeType")));
                    adFillBean.setAdFillID(cursor.getInt(cursor.getColumnIndex("adFillID")));
                    adFillBean.setPlaceID(cursor.getInt(cursor.getColumnIndex("placeID")));
                    adFillBean.setFillCompanyID(cursor.getInt(cursor.getColumnIndex("fillCompanyID")));
                    adFillBean.setFillConfigID(cursor.getInt(cursor.getColumnIndex("fillConfigID")));
                    adFillBean.setFillStyle(cursor.getInt(cursor.getColumnIndex("fillStyle")));
                    adFillBean.setFillKey(cursor.getString(cursor.getColumnIndex("fillKey")));
                    adFillBean.setFillPlaceID(cursor.getString(cursor.getColumnIndex("fillPlaceID")));
                    adFillBean.setFillPackage(cursor.getString(cursor.getColumnIndex("fillPackage")));
                    adFillBean.setFillProvideType(cursor.getInt(cursor.getColumnIndex("fillProvideType")));
                    adFillBean.setFillSize(cursor.getString(cursor.getColumnIndex("fillSize")));
                    adFillBean.setFillConfig(cursor.getString(cursor.getColumnIndex("fillConfig")));
                    adFillBean.setFillAdType(cursor.getInt(cursor.getColumnIndex("fillAdType")));
                    adFillBean.setFillWeightValue(cursor.getInt(cursor.getColumnIndex("fillWeightValue")));
                    adFillBean.setFillNet(cursor.getString(cursor.getColumnIndex("fillNet")));
                    adFillBean.setFillDevGrant(cursor.getString(cursor.getColumnIndex("fillDevGrant")));
                    adFillBean.setFillUpdateMd5(cursor.getString(cursor.getColumnIndex("fillUpdateMd5")));
                    adFillBean.setFillLevel(cursor.getInt(cursor.getColumnIndex("fillLevel")));
                    adFillBean.setIsRepairCount(cursor.getInt(cursor.getColumnIndex("isRepairCount")));
                    adFillBean.setFillViewDistinct(cursor.getInt(cursor.getColumnIndex("fillViewDistinct")));
                    adFillBean.setFillClickDistinct(cursor.getInt(cursor.getColumnIndex("fillClickDistinct")));
                    adFillBean.setCloseIsShow(cursor.getInt(cursor.getColumnIndex("closeIsShow")));
                    adFillBean.setIsShowAdIco(cursor.getInt(cursor.getColumnIndex("isShowAdIco")));
                    adFillBean.setIsShowCheck(cursor.getInt(cursor.getColumnIndex("isShowCheck")));
                    adFillBean.setIsRestrictClickArea(cursor.getInt(cursor.getColumnIndex("isRestrictClickArea")));
                    adFillBean.setIsFullScreenClick(cursor.getInt(cursor.getColumnIndex("isFullScreenClick")));
                    adFillBean.setIsRecommend(cursor.getInt(cursor.getColumnIndex("isRecommend")));
                    adFillBean.setIsBottomAd(cursor.getInt(cursor.getColumnIndex("isBottomAd")));
                    if (1000 == adFillBean.getFillCompanyID()) {
                        List<AdInfoBean> adInfoBeanList = queryAdInfoBean(pContext, adFillBean.getPlaceID(), adFillBean.getAdFillID());
                        adFillBean.setAdInfo(adInfoBeanList);
                    }
                    rList.add(adFillBean);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            // A failure partway through keeps the fills already added, so the returned list may be
            // partial rather than empty.
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rList;
    }

    /**
     * Loads the ad info rows of one fill, matched on both placeID and adFillID. Returns an empty
     * list when none are stored, and a partial list if reading fails midway.
     */
    private static List<AdInfoBean> queryAdInfoBean(Context pContext, int pPlaceID, int pAdFillID) {
        List<AdInfoBean> rList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AdDatabaseHelper.getInstance(pContext.getApplicationContext()).
                    query
                            (
                                    AdInfoBean.class,
                                    "placeID like ? and adFillID like ?",
                                    new String[]{String.valueOf(pPlaceID), String.valueOf(pAdFillID)}
                            );
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AdInfoBean adInfoBean = new AdInfoBean();
                    adInfoBean.setAdFillID(cursor.getInt(cursor.getColumnIndex("adFillID")));
                    adInfoBean.setAdID(cursor.getInt(cursor.getColumnIndex("adID")));
                    adInfoBean.setPlaceID(cursor.getInt(cursor.getColumnIndex("placeID")));
                    adInfoBean.setAdConfig(cursor.getString(cursor.getColumnIndex("adConfig")));
                    adInfoBean.setStartDate(cursor.getLong(cursor.getColumnIndex("startDate")));
                    adInfoBean.setEndDate(cursor.getLong(cursor.getColumnIndex("endDate")));
                    adInfoBean.setShowType(cursor.getInt(cursor.getColumnIndex("showType")));
                    adInfoBean.setShowSecond(cursor.getInt(cursor.getColumnIndex("showSecond")));
                    adInfoBean.setInvokType(cursor.getInt(cursor.getColumnIndex("invokType")));
                    adInfoBean.setViewUrl(cursor.getString(cursor.getColumnIndex("viewUrl")));
                    adInfoBean.setClickUrl(cursor.getString(cursor.getColumnIndex("clickUrl")));
                    rList.add(adInfoBean);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rList;
    }

    /**
     * Returns the first place row for the ID, or null. With pIsQueryFill set, the fills (and ad
     * info for company 1000) are loaded only after the cursor is closed. A failure before the row
     * is read leaves null, and the fills are then skipped.
     */
    public static AdPlaceBean queryAdPlaceBean(Context pContext, int pPlaceID, boolean pIsQueryFill) {
        AdPlaceBean rBean = null;
        Cursor cursor = null;
        try {
            cursor = AdDatabaseHelper.getInstance(pContext.getApplicationContext()).
                    query
                            (
                                    AdPlaceBean.class,
                                    "placeID like ?",
                                    new String[]{String.valueOf(pPlaceID)}
                            );
            if (cursor != null && cursor.moveToFirst()) {
                rBean = new AdPlaceBean();
                rBean.setPlaceID(cursor.getInt(cursor.getColumnIndex("placeID")));
                rBean.setProductID(cursor.getInt(cursor.getColumnIndex("productID")));
                rBean.setPlaceType(cursor.getInt(cursor.getColumnIndex("placeType")));
                rBean.setFillConfig(cursor.getString(cursor.getColumnIndex("fillConfig")));
                rBean.setFillUpdateMd5(cursor.getString(cursor.getColumnIndex("fillUpdateMd5")));
                rBean.setIsPostView(cursor.getInt(cursor.getColumnIndex("isPostView")));
                rBean.setUseDuration(cursor.getInt(cursor.getColumnIndex("useDuration")));
                rBean.setReportRatio(cursor.getFloat(cursor.getColumnIndex("reportRatio")));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (pIsQueryFill && rBean != null) {
            List<AdFillBean> adFillBeanList = queryAdFillBean(pContext, rBean.getPlaceID());
            rBean.setAdFillInfo(adFillBeanList);
        }
        return rBean;
    }

    /**
     * Picks a banner background theme by weight, then a random drawable from that theme's JSON
     * list. It stores the drawable ID as text in pAdParamBean, along with two text colour
     * resources.
     */
    public static void setBannerBackgroundResource(Context pContext, AdParamBean pAdParamBean, List<AdFillBannerBgBean> pAdFillBannerBg) {
        AdFillBannerBgBean adFillBannerBgBean = null;
        if (pAdFillBannerBg != null && !pAdFillBannerBg.isEmpty()) {
            int totalWeight = 0;
            for (AdFillBannerBgBean adFillBannerBg : pAdFillBannerBg) {
                totalWeight += adFillBannerBg.getWeight();
            }
            // Weighted pick: with weights 2, 3 and 5 the total is 10. A roll of 6.4 falls outside
            // [0,2) and [2,5) but inside [5,10), so the third entry is chosen. A total of 0 gives
            // a roll of 0 that fits no empty range, so nothing is chosen.
            double randomWeightValue = totalWeight * Math.random();
            int curWeight = 0;
            int nextWeight = 0;
            for (AdFillBannerBgBean adFillBannerBg : pAdFillBannerBg) {
                nextWeight += adFillBannerBg.getWeight();
                if (curWeight <= randomWeightValue
                        && randomWeightValue < nextWeight) {
                    adFillBannerBgBean = adFillBannerBg;
                    break;
                }
                curWeight += adFillBannerBg.getWeight();
            }
        }
        String fileName = "banner_grey.json";
        String rBackgroundResource = "";
        int rColor = R.color.ad_banner_tv_title, rColor2 = R.color.ad_banner_tv_title;
        // If nothing was chosen, or the bgid is outside 102 to 106, the grey list is kept and both
        // text colours stay at the default title colour.
        if (adFillBannerBgBean != null) {
            switch (adFillBannerBgBean.getBgid()) {
                case 102:
                    fileName = "banner_red.json";
                    rColor = R.color.ad_banner_tv_title2;
                    rColor2 = R.color.ad_banner_tv_title2;
                    break;
                case 103:
                    fileName = "banner_violet.json";
                    rColor = R.color.ad_banner_tv_title2;
                    rColor2 = R.color.ad_banner_tv_title2;
                    break;
                case 104:
                    fileName = "banner_blue.json";
                    rColor = R.color.ad_banner_tv_title3;
                    rColor2 = R.color.ad_banner_tv_title6;
                    break;
                case 105:
                    fileName = "banner_green.json";
                    rColor = R.color.ad_banner_tv_title2;
                    rColor2 = R.color.ad_banner_tv_title2;
                    break;
                case 106:
                    fileName = "banner_yellow.json";
                    rColor = R.color.ad_banner_tv_title4;
                    rColor2 = R.color.ad_banner_tv_title5;
                    break;
            }
        }
        Gson gson = new Gson();
        // The asset file must hold a JSON array of drawable names. For a non-empty list, size
        // times random always gives an index from 0 to size minus 1.
        List<String> backgroundNameList = gson.fromJson(FileUtil.getJson(pContext.getApplicationContext(), fileName), new TypeToken<List<String>>() {
        }.getType());
        String backgroundName = backgroundNameList.get((int) (backgroundNameList.size() * Math.random()));
        // getIdentifier returns 0 when no drawable has that name, so the stored value is then "0".
        rBackgroundResource = String.valueOf(pContext.getApplicationContext().getResources().getIdentifier(backgroundName, "drawable", pContext.getApplicationContext().getPackageName()));
        pAdParamBean.setBackgroundResource(rBackgroundResource);
        pAdParamBean.setTextColor(rColor);
        pAdParamBean.setTextColor2(rColor2);
    }

    /**
     * Landscape uses fixed landscape drawables unless pAdParamBean already holds non-empty values.
     * Portrait picks one of five themes at random and reads its background and button names from
     * that theme's file.
     */
    public static void setSplashBackgroundResource(Context pContext, AdParamBean pAdParamBean) {
        String rBackgroundResource = "", rButtonResource = "";
        if (pAdParamBean.isLandscape()) {
            rBackgroundResource = String.valueOf(R.drawable.ad_splash_bg_landscape);
            rButtonResource = String.valueOf(R.drawable.ad_splash_button_landscape);
            if (!TextUtils.isEmpty(pAdParamBean.getBackgroundResource())) {
                rBackgroundResource = pAdParamBean.getBackgroundResource();
            }
            if (!TextUtils.isEmpty(pAdParamBean.getButtonResource())) {
                rButtonResource = pAdParamBean.getButtonResource();
            }
        } else {
            String fileName = "";
            // The cast gives 0 to 4, so each theme is equally likely, and the default branch
            // covers only values outside that range.
            switch ((int) (5 * Math.random())) {
                case 0:
                    fileName = "splash_blue.json";
                    break;
                case 1:
                    fileName = "splash_colour.json";
                    break;
                case 2:
                    fileName = "splash_green.json";
                    break;
                case 3:
                    fileName = "splash_grey.json";
                    break;
                case 4:
                    fileName = "splash_orange.json";
                    break;
                default:
                    fileName = "splash_blue.json";
                    break;
            }
            Gson gson = new Gson();
            List<String> backgroundNameList = gson.fromJson(FileUtil.getJson(pContext.getApplicationContext(), fileName), new TypeToken<List<String>>() {
            }.getType());
            // Index 0 is the background drawable name and index 1 the button drawable name, so the
            // theme file must hold at least two items.
            String backgroundName = backgroundNameList.get(0);
            String buttonName = backgroundNameList.get(1);
            int backgroundResource = pContext.getApplicationContext().getResources().getIdentifier(backgroundName, "drawable", pContext.getApplicationContext().getPackageName());
            int buttonResource = pContext.getApplicationContext().getResources().getIdentifier(buttonName, "drawable", pContext.getApplicationContext().getPackageName());
            rBackgroundResource = String.valueOf(backgroundResource);
            rButtonResource = String.valueOf(buttonResource);
        }
        pAdParamBean.setBackgroundResource(rBackgroundResource);
        pAdParamBean.setButtonResource(rButtonResource);
    }
}
