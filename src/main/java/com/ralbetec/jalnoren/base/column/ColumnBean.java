/*
 * Holds one navigation column (name, icons, action and data codes, route id and a JSON dataValue)
 * as a BaseModel that can be passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, and CREATOR uses that
 * constructor to rebuild instances. Several getters derive their answer instead of returning a
 * field: getDataValueBean parses dataValue with GsonUtils, isRecommendPage and isAudioColumn test
 * the codes, and getPageID reads a parameter out of id through RouteUtils. ColumnConvertHelper
 * builds these beans from config and gives them titles.
 */
package com.ralbetec.jalnoren.base.column;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralbetec.android.mvp.BaseModel;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.core.service.util.RouteUtils;

public class ColumnBean extends BaseModel implements Parcelable {
    public static final String TAG = "ColumnBean";

    private static class Action {
    }


    private static class DataCode {
    }

    /**
     * Every field here, plus columnActionCode further down, is written by writeToParcel and read
     * back by the Parcel constructor. A new field has to be added at the same position in both, or
     * every value after it lands in the wrong field.
     */
    private String columnID;
    private String columnName;
    private String columnNameNotStyle;
    private String dataValue;
    private String normalIco;
    private String activelIco;
    private int layoutColumn;
    private String dataCode;

    private String id;
    private int sortIndex;
    /**
     * 2: the tab shows the column's icons instead of its name.
     */
    private int showType;


    public String getColumnActionCode() {
        return columnActionCode;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnID() {
        return columnID;
    }

    public String getColumnNameNotStyle() {
        return columnNameNotStyle;
    }

    public void setColumnNameNotStyle(String columnNameNotStyle) {
        this.columnNameNotStyle = columnNameNotStyle;
    }

    public String getNormalIco() {
        return normalIco;
    }

    public String getActivelIco() {
        return activelIco;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * The column's colours and flags, parsed from the JSON text in dataValue; null when it has none.
     */
    public DataValue getDataValueBean() {
        // Nothing is cached, so dataValue is parsed again on each call; a caller that reads
        // several values should keep the returned object.
        return GsonUtils.fromJson(dataValue, DataValue.class);
    }

    /**
     * The recommend page column (action code "Index", the 推荐页 of ColumnConvertHelper).
     */
    public boolean isRecommendPage() {
        // The constant comes first so that a null action code gives false instead of throwing.
        return "Index".equals(columnActionCode);
    }

    /**
     * A column of audio content (data code Audio_*), which the video tab host leaves out.
     */
    public boolean isAudioColumn() {
        // The match is case-sensitive and on the prefix only, so "Audio_List" and "AudioX" are
        // true while "audio_list" and a null code are false.
        return dataCode != null && dataCode.startsWith("Audio");
    }

    public String getDataCode() {
        return dataCode;
    }

    public String getId() {
        return id;
    }

    public String getPageID() {
        // The page id is not stored; it is looked up under the key "PageID" in the id string each
        // time.
        return RouteUtils.getParam(id, "PageID");
    }


    /**
     * fromConfig sets this field. isRecommendPage and ColumnConvertHelper.getActionTitle compare
     * it against fixed codes.
     */
    private String columnActionCode;


    public void setColumnActionCode(String columnActionCode) {
        this.columnActionCode = columnActionCode;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Leaves every String null and every int 0. fromConfig relies on this for a null config.
     */
    public ColumnBean() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints are written in a fixed order that ends with columnActionCode. The
        // constructor below reads in exactly this sequence.
        dest.writeString(this.columnID);
        dest.writeString(this.columnName);
        dest.writeString(this.columnNameNotStyle);
        dest.writeString(this.dataValue);
        dest.writeString(this.normalIco);
        dest.writeString(this.activelIco);
        dest.writeInt(this.layoutColumn);
        dest.writeString(this.dataCode);
        dest.writeString(this.id);
        dest.writeInt(this.sortIndex);
        dest.writeInt(this.showType);
        dest.writeString(this.columnActionCode);
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. Changing one side without the
     * other silently swaps field values; it does not fail.
     */
    protected ColumnBean(Parcel in) {
        this.columnID = in.readString();
        this.columnName = in.readString();
        this.columnNameNotStyle = in.readString();
        this.dataValue = in.readString();
        this.normalIco = in.readString();
        this.activelIco = in.readString();
        this.layoutColumn = in.readInt();
        this.dataCode = in.readString();
        this.id = in.readString();
        this.sortIndex = in.readInt();
        this.showType = in.readInt();
        this.columnActionCode = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }


    /**
     * The Parcelable contract needs this static field to rebuild a ColumnBean from a parcel and to
     * allocate typed arrays.
     */
    public static final Creator<ColumnBean> CREATOR = new Creator<ColumnBean>() {
        @Override
        public ColumnBean createFromParcel(Parcel source) {
            return new ColumnBean(source);
        }

        @Override
        public ColumnBean[] newArray(int size) {
            return new ColumnBean[size];
        }
    };


}
