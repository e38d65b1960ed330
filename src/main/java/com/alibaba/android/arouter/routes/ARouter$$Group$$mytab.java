/*
 * Registers the 23 routes of group "mytab", which ARouter$$Root$$mytab maps to this class. There
 * are 19 ACTIVITY routes for settings, language, about, feedback, time control, sleep, purchases,
 * the growth report, the viewing record and the cache and download screens. There are also two
 * FRAGMENT routes and two PROVIDER routes for audio cache and audio download. ARouter fills the
 * shared path map from this method the first time any "/mytab/" path is resolved. Each key must
 * match its path argument and begin with "/mytab/", because the group is taken from the first
 * segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.mytab.MyTabSettingActivity;
import com.ralbetec.jalnoren.android.mytab.download.DownloadParentActivity;
import com.ralbetec.jalnoren.android.mytab.download.DownloadVideoDownloadingActivity;
import com.ralbetec.jalnoren.android.mytab.download.DownloadVideoTopicDetailActivity;
import com.ralbetec.jalnoren.android.mytab.language.MyLanguageSelectActivity;
import com.ralbetec.jalnoren.android.mytab.FeedbackActivity;
import com.ralbetec.jalnoren.android.mytab.MyTabAboutUsActivity;
import com.ralbetec.jalnoren.android.mytab.TimeControlActivity;
import com.ralbetec.jalnoren.android.mytab.SleepActivity;
import com.ralbetec.jalnoren.android.mytab.buy.MyBuyActivity;
import com.ralbetec.jalnoren.android.mytab.download.DownloadVideoTopicActivity;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.cache.CacheActivity;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.cache.CacheVideoListActivity;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.mvp.AudioCacheProvider;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.mvp.AudioDownloadProvider;
import com.ralbetec.jalnoren.android.mytab.growth.GrowthReportActivity;
import com.ralbetec.jalnoren.android.mytab.videorecord.VideoRecordActivity;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.cache.CacheAudioListActivity;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.DownloadVideoListActivity;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.DownloadAudioListActivity;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.download.DownloadActivity;
import com.ralbetec.jalnoren.android.mytab.OfflineDownloadFragment;
import com.ralbetec.jalnoren.android.mytab.MyTabFragment;

import java.util.Map;

/**
 * Each entry is an independent put, so their order matters only if two keys collide, and then the
 * later put replaces the earlier one.
 */
public class ARouter$$Group$$mytab implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are compared whole, so "/mytab/download", "/mytab/download_parent",
    // "/mytab/download_topic" and "/mytab/download_topic_detail" are four distinct routes to four
    // different activities.
    atlas.put("/mytab/download_parent", RouteMeta.build(RouteType.ACTIVITY, DownloadParentActivity.class, "/mytab/download_parent", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/download_topic_detail", RouteMeta.build(RouteType.ACTIVITY, DownloadVideoTopicDetailActivity.class, "/mytab/download_topic_detail", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/language_setting", RouteMeta.build(RouteType.ACTIVITY, MyLanguageSelectActivity.class, "/mytab/language_setting", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/setting", RouteMeta.build(RouteType.ACTIVITY, MyTabSettingActivity.class, "/mytab/setting", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/topic_detail_downloading", RouteMeta.build(RouteType.ACTIVITY, DownloadVideoDownloadingActivity.class, "/mytab/topic_detail_downloading", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/about_us", RouteMeta.build(RouteType.ACTIVITY, MyTabAboutUsActivity.class, "/mytab/about_us", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/mytab/feedback", "mytab", null, -1, -2147483648));
    // Short paths such as "/mytab/time" and "/mytab/sleep" are distinct from "/main/sleep" in
    // group "main", which leads to a different activity, SleepVerticalActivity.
    atlas.put("/mytab/time", RouteMeta.build(RouteType.ACTIVITY, TimeControlActivity.class, "/mytab/time", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/sleep", RouteMeta.build(RouteType.ACTIVITY, SleepActivity.class, "/mytab/sleep", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/buy", RouteMeta.build(RouteType.ACTIVITY, MyBuyActivity.class, "/mytab/buy", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/growth", RouteMeta.build(RouteType.ACTIVITY, GrowthReportActivity.class, "/mytab/growth", "mytab", null, -1, -2147483648));
    // A path may have more than two segments: "/mytab/cache/audioprovider" still falls in group
    // "mytab" and does not clash with "/mytab/cache", which leads to CacheActivity.
    atlas.put("/mytab/cache", RouteMeta.build(RouteType.ACTIVITY, CacheActivity.class, "/mytab/cache", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/cache_video_list", RouteMeta.build(RouteType.ACTIVITY, CacheVideoListActivity.class, "/mytab/cache_video_list", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/download_topic", RouteMeta.build(RouteType.ACTIVITY, DownloadVideoTopicActivity.class, "/mytab/download_topic", "mytab", null, -1, -2147483648));
    // These two PROVIDER routes have no entry in ARouter$$Providers$$mytab, whose loadInto adds
    // nothing, so that file offers no interface lookup for them and callers reach them by path.
    atlas.put("/mytab/cache/audioprovider", RouteMeta.build(RouteType.PROVIDER, AudioCacheProvider.class, "/mytab/cache/audioprovider", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/download/audioprovider", RouteMeta.build(RouteType.PROVIDER, AudioDownloadProvider.class, "/mytab/download/audioprovider", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/record", RouteMeta.build(RouteType.ACTIVITY, VideoRecordActivity.class, "/mytab/record", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/cache_audio_list", RouteMeta.build(RouteType.ACTIVITY, CacheAudioListActivity.class, "/mytab/cache_audio_list", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/download_video_list", RouteMeta.build(RouteType.ACTIVITY, DownloadVideoListActivity.class, "/mytab/download_video_list", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/download_audio_list", RouteMeta.build(RouteType.ACTIVITY, DownloadAudioListActivity.class, "/mytab/download_audio_list", "mytab", null, -1, -2147483648));
    atlas.put("/mytab/download", RouteMeta.build(RouteType.ACTIVITY, DownloadActivity.class, "/mytab/download", "mytab", null, -1, -2147483648));
    // FRAGMENT routes are not started like activities: ARouter's navigation creates and returns a
    // new instance of the fragment class, and the caller must attach it.
    atlas.put("/mytab/offline", RouteMeta.build(RouteType.FRAGMENT, OfflineDownloadFragment.class, "/mytab/offline", "mytab", null, -1, -2147483648));
    // MyTabFragment at "/mytab/main" is the second fragment route, and like every other entry it
    // declares no parameter types, a priority of -1 and an extra of Integer.MIN_VALUE.
    atlas.put("/mytab/main", RouteMeta.build(RouteType.FRAGMENT, MyTabFragment.class, "/mytab/main", "mytab", null, -1, -2147483648));
  }
}
