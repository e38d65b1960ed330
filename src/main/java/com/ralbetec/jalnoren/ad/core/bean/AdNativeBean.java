/*
 * Holds one native ad as returned by a provider: its id, provider, mode, rendered content, skip
 * handle and the views that act as click and close areas. setContentBean builds a fresh
 * AdNativeContentBean from raw fields and derives its video flag from the current mode, so setMode
 * must come first. equals and hashCode cover the same eight fields. toString prints all of them
 * except the shake-icon flag.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import android.view.View;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IRewardSkip;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdNativeBean {
    private String adId;
    private AdProviderType adProviderType;
    private int mode;
    //自渲染内容
    private AdNativeContentBean content;
    //跳过
    private IRewardSkip rewardSkip;
    //点击区域
    private List<View> clickViewList;
    //关闭区域
    private List<View> closeViewList;
    /**
     * Starts false and changes only through setShakeIconForceProvided.
     */
    private boolean isShakeIconForceProvided = false;

    /**
     * Replaces any existing content with a new bean instead of updating it. hasVideo is read from
     * mode at this moment: with mode 4 or 5 it is true, with mode 3 it is false, and a later
     * setMode does not update it. A null imgList is stored as a new empty list, so readers need no
     * null check.
     */
    public void setContentBean(String title, String description, String source, String adLogo, String icon, List<String> imgList, String btnText, int width, int height, Object object) {
        AdNativeContentBean nativeContentBean = new AdNativeContentBean();
        nativeContentBean.setTitle(title);
        nativeContentBean.setDescription(description);
        nativeContentBean.setSource(source);
        nativeContentBean.setAdLogo(adLogo);
        nativeContentBean.setIcon(icon);
        nativeContentBean.setImgList(imgList == null ? new ArrayList<>() : imgList);
        nativeContentBean.setBtnText(btnText);
        nativeContentBean.setWidth(width);
        nativeContentBean.setHeight(height);
        //模式4和5为视频
        nativeContentBean.setHasVideo(getMode() == 4 || getMode() == 5);
        nativeContentBean.setObject(object);
        content = nativeContentBean;
    }

    /**
     * Delegates with an empty adLogo, so content built this way has "" rather than null for the
     * logo.
     */
    public void setContentBean(String title, String description, String source, String icon, List<String> imgList, String btnText, int width, int height, Object object) {
        setContentBean(title, description, source, "", icon, imgList, btnText, width, height, object);
    }

    /**
     * content is compared with Objects.equals, and AdNativeContentBean overrides only toString.
     * Two beans are therefore equal only when they share the same content object or both have
     * none. The view lists compare element by element.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdNativeBean that = (AdNativeBean) o;
        return mode == that.mode &&
                isShakeIconForceProvided == that.isShakeIconForceProvided &&
                Objects.equals(adId, that.adId) &&
                adProviderType == that.adProviderType &&
                Objects.equals(content, that.content) &&
                Objects.equals(rewardSkip, that.rewardSkip) &&
                Objects.equals(clickViewList, that.clickViewList) &&
                Objects.equals(closeViewList, that.closeViewList);
    }

    public String getAdId() {
        return adId;
    }

    public AdProviderType getAdProviderType() {
        return adProviderType;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public List<View> getCloseViewList() {
        return closeViewList;
    }

    public AdNativeContentBean getContent() {
        return content;
    }

    public int getMode() {
        return mode;
    }

    public IRewardSkip getRewardSkip() {
        return rewardSkip;
    }

    @Override
    public int hashCode() {
        return Objects.hash(adId, adProviderType, mode, content, rewardSkip, clickViewList, closeViewList, isShakeIconForceProvided);
    }

    /**
     * Returns false while no content has been set, so callers may ask before setContentBean.
     */
    public boolean isDownloadApp() {
        if (content == null) {
            return false;
        }
        return content.isDownloadApp();
    }

    public boolean isShakeIconForceProvided() {
        return isShakeIconForceProvided;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdProviderType(AdProviderType adProviderType) {
        this.adProviderType = adProviderType;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public void setCloseViewList(List<View> closeViewList) {
        this.closeViewList = closeViewList;
    }

    public void setContent(AdNativeContentBean content) {
        this.content = content;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRewardSkip(IRewardSkip rewardSkip) {
        this.rewardSkip = rewardSkip;
    }

    public void setShakeIconForceProvided(boolean shakeIconForceProvided) {
        isShakeIconForceProvided = shakeIconForceProvided;
    }

    @Override
    public String toString() {
        return "AdNativeBean{" +
                "adId='" + adId + '\'' +
                ", adProviderType=" + adProviderType +
                ", mode=" + mode +
                ", content=" + content +
                ", rewardSkip=" + rewardSkip +
                ", clickViewList=" + StringUtil.objectToString(clickViewList) +
                ", closeViewList=" + StringUtil.objectToString(closeViewList) +
                '}';
    }
}
