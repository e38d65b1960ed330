/*
 * Body for uploading one viewing-history entry: card data, object ID and type, progress, and
 * source type. Each value is set through a setter that returns the instance for chaining.
 */
package com.ralbetec.jalnoren.core.service.addcourse;

import com.ralbetec.android.mvp.BaseModel;

/**
 * <pre>
 *     desc   : 《生命树加课》我的观看历史上传bean
 * </pre>
 */
public class AddCourseUploadBody extends BaseModel {

    /**
     * 我的成语视频游戏卡片id
     */
    private String data;
    /**
     * 对象ID
     */
    private String ObjectID;
    /**
     * 1.My成语 视频，2：奇妙绘本，3:  lite
     */
    private int ObjectType;
    /**
     * 进度
     * */
    private float progress;
    /**
     * 操作来源
     */
    private int SourceType;

    public String getData() {
        return data;
    }

    public String getObjectID() {
        return ObjectID;
    }

    public int getObjectType() {
        return ObjectType;
    }

    public float getProgress() {
        return progress;
    }

    public int getSourceType() {
        return SourceType;
    }

    public AddCourseUploadBody setData(String data) {
        this.data = data;
        return this;
    }

    public AddCourseUploadBody setObjectID(String objectID) {
        ObjectID = objectID;
        return this;
    }

    /**
     * The object type values in the field comment match AddCourseListBean's OBJECT_TYPE constants
     * 1 to 3, but no other value is rejected.
     */
    public AddCourseUploadBody setObjectType(int objectType) {
        ObjectType = objectType;
        return this;
    }

    /**
     * Progress is a float and defaults to 0 when it is never set; no range is enforced here.
     */
    public AddCourseUploadBody setProgress(float progress) {
        this.progress = progress;
        return this;
    }

    public AddCourseUploadBody setSourceType(int sourceType) {
        SourceType = sourceType;
        return this;
    }
}
