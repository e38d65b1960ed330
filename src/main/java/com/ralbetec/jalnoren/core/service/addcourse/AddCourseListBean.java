/*
 * Database-backed record of one course item that holds its object type, object ID, source type,
 * data and an upload flag. Its setters return the instance for chaining. Equality and hashing use
 * only type, ID, source type and data.
 */
package com.ralbetec.jalnoren.core.service.addcourse;

import com.ralbetec.android.db.crud.DBSupport;

import java.util.Objects;

/**
 * <pre>
 *     desc   : 《生命树加课》
 * </pre>
 */
public class AddCourseListBean extends DBSupport {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AddCourseListBean that = (AddCourseListBean) o;
        // Two records with the same four fields compare equal even when one has isUpload true and
        // the other false, so hash-based collections treat them as one item.
        return objectType == that.objectType &&
                sourceType == that.sourceType &&
                Objects.equals(data, that.data) &&
                Objects.equals(objectID, that.objectID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(objectType, objectID, sourceType, data);
    }

    /**
     * object_type 视频
     */
    public static final int OBJECT_TYPE_VIDEO = 1;
    /**
     * object_type 奇妙绘本
     */
    public static final int OBJECT_TYPE_QIMIAO = 2;
    /**
     * object_type lite
     */
    public static final int OBJECT_TYPE_LITE = 3;
    /**
     * Expected to hold one of the OBJECT_TYPE constants, although the setter accepts any int.
     */
    private int objectType;
    private String objectID;
    private int sourceType;
    private String data;

    /**
     * 是否上传成功的标志位
     */
    private boolean isUpload;

    public AddCourseListBean() {
    }

    public String getData() {
        return data;
    }

    public String getObjectID() {
        return objectID;
    }

    public int getObjectType() {
        return objectType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public AddCourseListBean setData(String data) {
        this.data = data;
        return this;
    }

    public AddCourseListBean setObjectID(String objectID) {
        this.objectID = objectID;
        return this;
    }

    public AddCourseListBean setObjectType(int objectType) {
        this.objectType = objectType;
        return this;
    }

    public AddCourseListBean setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    /**
     * This flag is not part of equals or hashCode, so changing it leaves a record's identity in
     * hash-based collections unchanged.
     */
    public AddCourseListBean setUpload(boolean upload) {
        isUpload = upload;
        return this;
    }
}
