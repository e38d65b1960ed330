/*
 * Carries a push popup's display data and delivery flags between Android components as a
 * Parcelable. writeToParcel writes all twelve fields in a fixed order and readFromParcel reads
 * them back in that same order, so the two methods must change together. CREATOR rebuilds
 * instances through the Parcel constructor, and each boolean travels as a single byte.
 */
package com.ralbetec.jalnoren.android.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class PushPopupBean implements Parcelable{
    private String title;//标题
    private String description;//介绍
    private String urlAction;//跳转
    private boolean isFromNotification;//是否来自通知栏消息
    private boolean isFromNotificationOnForeGround;//是否在前台时来自通知栏消息
    private int pushType;//推送类型
    private String pushMessageID;//推送消息ID
    private String pushTaskID;//推送任务ID

    /**
     * Defaults to false, like the other flags, when the no-argument constructor is used.
     */
    private boolean isPushMsgNoDeal;//推送消息是否不处理
    private String imageUrl;//封面图
    private String expandImage;//展开图

    private boolean isRunning;//是否正在运行

    /**
     * The system uses this to rebuild instances from a parcel; it must be a public static field
     * named CREATOR.
     */
    public static final Parcelable.Creator<PushPopupBean> CREATOR=new Parcelable.Creator<PushPopupBean>() {
        @Override
        public PushPopupBean createFromParcel(Parcel in) {
            return new PushPopupBean(in);
        }

        @Override
        public PushPopupBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the system to fill.
            return new PushPopupBean[size];
        }
    };

    /**
     * Leaves every string null, every flag false and pushType at 0 until the setters run.
     */
    public PushPopupBean() {
    }

    /**
     * Delegates to readFromParcel so that one method holds the read order for both new and reused
     * instances.
     */
    protected PushPopupBean(Parcel in) {
        readFromParcel(in);
    }

    public String getDescription() {
        return description;
    }

    public String getExpandImage() {
        return expandImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPushMessageID() {
        return pushMessageID;
    }

    public String getPushTaskID() {
        return pushTaskID;
    }

    public int getPushType() {
        return pushType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlAction() {
        return urlAction;
    }

    public boolean isFromNotification() {
        return isFromNotification;
    }

    public boolean isFromNotificationOnForeGround() {
        return isFromNotificationOnForeGround;
    }

    public boolean isPushMsgNoDeal() {
        return isPushMsgNoDeal;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Public so an existing instance can be refilled from a parcel. The reads must mirror the
     * writeToParcel order exactly. Swapping two of them would misalign every later value, for
     * example reading the pushType int where a flag byte was written.
     */
    public void readFromParcel(Parcel in){
        title=in.readString();
        description=in.readString();
        urlAction=in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 that writeToParcel writes.
        isFromNotification=in.readByte()!=0;
        isFromNotificationOnForeGround=in.readByte()!=0;
        // The single int sits between the two leading flags and the ID strings, so its position
        // must match the write side.
        pushType=in.readInt();
        pushMessageID=in.readString();
        pushTaskID=in.readString();
        isPushMsgNoDeal=in.readByte()!=0;
        imageUrl=in.readString();
        expandImage=in.readString();
        isRunning=in.readByte()!=0;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpandImage(String expandImage) {
        this.expandImage = expandImage;
    }

    public void setFromNotification(boolean fromNotification) {
        isFromNotification = fromNotification;
    }

    public void setFromNotificationOnForeGround(boolean fromNotificationOnForeGround) {
        isFromNotificationOnForeGround = fromNotificationOnForeGround;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPushMessageID(String pushMessageID) {
        this.pushMessageID = pushMessageID;
    }

    public void setPushMsgNoDeal(boolean pushMsgNoDeal) {
        isPushMsgNoDeal = pushMsgNoDeal;
    }

    public void setPushTaskID(String pushTaskID) {
        this.pushTaskID = pushTaskID;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setRunning(boolean running) {
        isRunning=running;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlAction(String urlAction) {
        this.urlAction = urlAction;
    }

    @Override
    public int describeContents(){
        // Returns 0 because the written contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags){
        // Write order: three strings, two flag bytes, the int, two strings, a flag byte, two
        // strings, and a final flag byte.
        out.writeString(title);
        out.writeString(description);
        out.writeString(urlAction);
        // Stores the flag as 1 or 0, which readFromParcel turns back into a boolean with its != 0
        // test.
        out.writeByte((byte) (isFromNotification?1:0));
        out.writeByte((byte) (isFromNotificationOnForeGround?1:0));
        out.writeInt(pushType);
        out.writeString(pushMessageID);
        out.writeString(pushTaskID);
        out.writeByte((byte) (isPushMsgNoDeal?1:0));
        out.writeString(imageUrl);
        out.writeString(expandImage);
        // isRunning is written last, so any field added after it must also be read last in
        // readFromParcel.
        out.writeByte((byte) (isRunning?1:0));
    }
}
