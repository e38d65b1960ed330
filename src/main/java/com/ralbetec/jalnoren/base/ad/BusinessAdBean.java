/*
 * Holds an ad's jump target parsed from a query-style link and routes a tap on the ad to a
 * destination chosen by its action. convertToBean fills url, action, id, secondId and name from
 * the link's query parameters. jumpToTarget then reads action and picks the VIP package web page,
 * the low VIP package helper, or the video album detail page. The scene passed to jumpToTarget
 * decides whether the target is only stored on BusinessAdHelper's default instance or opened at
 * once through the browser manager or ARouter. Action must be set, by convertToBean or setAction,
 * before jumpToTarget does anything.
 */
package com.ralbetec.jalnoren.base.ad;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.ad.helper.BusinessAdHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.modulebase.library.BaseApplication;
import com.ralbetec.android.mvp.BaseModel;
import com.ralbetec.jalnoren.android.audio.service.AudioPlayHelper;
import com.ralbetec.jalnoren.base.advippackage.VipPackageHelper;

import java.util.Set;

public class BusinessAdBean extends BaseModel
{
    /**
     * 跳转广告的url
     */
    private String url;
    /**
     * 业务名称
     */
    private String name;
    /**
     * first topic id
     */
    private long id;
    /**
     * secondId
     */
    private long secondId;
    /**
     * The constant activity.
     */
    public static final String ACTIVITY="activity";
    /**
     * The constant lowVipPackage.
     */
    public static final String LOW_VIP_PACKAGE="lowVipPackage";
    /**
     * The constant albumDetail.
     */
    public static final String ALBUM_DETAIL="albumDetail";

    /**
     * 跳转类型
     */
    private String action;
    /**
     * 启动页
     */
    public static final String SPLASH = "splash";

    /**
     * 插片广告
     */
    public static final String VIDEO_PLAY_REST = "video_play_rest";

    /**
     * 插片广告
     */
    public static final String VIDEO_PLAY_INTERSTITIAL = "video_play_interstitial";

    /**
     * 跳转到会员包网页
     *
     * @param scene 当前场景
     */
    private void turnToVipPackageWeb(String scene)
    {
        // scene must not be null, because a switch on a null String throws NullPointerException;
        // an unknown scene does nothing.
        switch (scene)
        {
            // For the splash scene nothing opens here; the action bundle and the url are only
            // stored on BusinessAdHelper's default instance.
            case SPLASH:
                Bundle bundle = new Bundle(16);
                //跳转类型
                bundle.putString("action",action);
                BusinessAdHelper.getDefault().setBundle(bundle);
                BusinessAdHelper.getDefault().setPath(url);
                break;
            case VIDEO_PLAY_REST:
                BBBrowserManager.open(url, "");
                break;
            case VIDEO_PLAY_INTERSTITIAL:
                // Only the interstitial scene logs a custom analytics event before opening the
                // same url in the browser as the rest scene.
                SharjahAssistHelper.customReport("贴片广告-入口点击",null);
                BBBrowserManager.open(url, "");
                break;
            default:
                break;
        }
    }

    public void convertToBean(String url)
    {
        // Null or empty input leaves every field unchanged.
        if(TextUtils.isEmpty(url)){
            return;
        }
        try {
            //拼接http 便于解析url
            if(!url.startsWith("http")&&!url.startsWith("https")){
                url="http://app.example?"+url;
            }
            // The prefixed form is what turnToVipPackageWeb later hands to the browser or to
            // BusinessAdHelper.
            this.url=url;
            Uri builder = Uri.parse(url);
            Set<String> paramName = builder.getQueryParameterNames();
            // Names are visited in the order Uri returns them and unknown names are ignored; for a
            // repeated name, getQueryParameter yields only its first value.
            for(String name:paramName){
                switch (name){
                    case "action":
                        action=builder.getQueryParameter("action");
                        continue;
                    case "id":
                        // A non-numeric id or secondId makes Long.valueOf throw
                        // NumberFormatException; the catch below only logs it, so parameters not
                        // yet visited stay unset while url and fields already read keep their
                        // values.
                        id=Long.valueOf(builder.getQueryParameter("id"));
                        break;
                    case "secondId":
                        secondId=Long.valueOf(builder.getQueryParameter("secondId"));
                        break;
                    case "name":
                        this.name=builder.getQueryParameter("name");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 跳转到视频专辑详情页
     * @param scene 业务场景
     */
    private void turnToVideoAlbumDetail(String scene){
        try {
            // Class.forName throws if a listed class cannot be loaded, and the catch then skips
            // every remaining step in this block, including the audio stop when it comes later.
            BaseApplication.finishActivity(Class.forName("com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity"));//视频播放
            BaseApplication.finishActivity(Class.forName("com.ralbetec.jalnoren.android.listen.audio.PlayAudioActivity"));
            // Playback is stopped partway through the sequence, after the video and audio player
            // pages are finished.
            AudioPlayHelper.stopPlay(com.ralbetec.jalnoren.core.BaseApplication.getContext().getApplicationContext());
            BaseApplication.finishActivity(Class.forName("com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailActivity"));
            BaseApplication
                    .finishActivity(Class.forName("com.ralbetec.jalnoren.course.play.PlayCourseActivity"));//播放课程页面
            BaseApplication
                    .finishActivity(Class.forName("com.ralbetec.jalnoren.course.share.CourseShareActivity"));//播放课程分享页面
            BaseApplication.finishActivity(
                    Class.forName("com.ralbetec.android.business1.picturebook.play.PictureBookPlayActivity"));
            BaseApplication
                    .finishActivity(Class.forName("com.ralbetec.android.business1.picturebook.album.PictureBookAlbumActivity"));
            BaseApplication
                    .finishActivity(Class.forName("com.ralbetec.jalnoren.english.dailyword.DailyWordActivity"));
            BaseApplication.finishActivity(Class.forName("com.ralbetec.jalnoren.english.playvideo.parent.PackageDetailActivity"));
            BaseApplication.finishActivity(Class.forName("com.ralbetec.jalnoren.english.wordpackage.WordPackageActivity"));
            BaseApplication.finishActivity(Class.forName("com.ralbetec.android.business1.mathcourse.learnpage.MCLearnPageActivity"));
        }catch (Exception e){
            e.printStackTrace();
        }
        // The bundle is built after the catch, so navigation still happens when some pages could
        // not be finished; with id=12 and secondId=34, topic_id is 12 and video_id is 34.
        Bundle bundle = new Bundle(16);
        //跳转类型
        bundle.putString("action",action);
        bundle.putInt("topic_id", (int) id);
        bundle.putInt("video_id", (int) secondId);

        // The splash scene only stores the route path and bundle on BusinessAdHelper; the other
        // two scenes navigate to the same route at once, and any other scene does nothing.
        switch (scene){
            case SPLASH:
                BusinessAdHelper.getDefault().setBundle(bundle);
                BusinessAdHelper.getDefault().setPath("/videoplay/main");
                break;
            case VIDEO_PLAY_REST:
                ARouter.getInstance().build("/videoplay/main").with(bundle).navigation();
                break;
            case VIDEO_PLAY_INTERSTITIAL:
                ARouter.getInstance().build("/videoplay/main").with(bundle).navigation();
                break;
        }
    }

    /**
     * 跳转
     * @param scene 当前场景
     */
    public void jumpToTarget(String scene){
        // Returning on a null or empty action also keeps the switch below from throwing on null.
        if(TextUtils.isEmpty(action)){
            return;
        }
        switch (action){
            case ACTIVITY:
                turnToVipPackageWeb(scene);
                break;
            case LOW_VIP_PACKAGE:
                // The low VIP package path ignores scene and the parsed ids.
                VipPackageHelper.INSTANCE.openLowVipPackage();
                break;
            case ALBUM_DETAIL:
                turnToVideoAlbumDetail(scene);
                break;
            default:
                break;
        }
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public long getSecondId()
    {
        return secondId;
    }

    public void setSecondId(long secondId)
    {
        this.secondId = secondId;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }
}
