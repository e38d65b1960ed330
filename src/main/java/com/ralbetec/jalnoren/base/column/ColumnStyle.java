/*
 * Carries one column style: an id, names, two icon strings, a layout column count, a show type and
 * a raw dataValue string. It implements Parcelable so it can be passed through Android Parcel
 * based transport, with writeToParcel and the Parcel constructor forming a matched pair.
 */
package com.ralbetec.jalnoren.base.column;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 栏目风格
 */
public class ColumnStyle extends BaseModel implements Parcelable {
    private int columnStyleID;
    private String styleName;
    private String title;
    private String normalIco;
    private String activelIco;
    private int layoutColumn;
    private int showType;
    /**
     * Kept as a raw string; this class does no parsing of it.
     */
    private String dataValue;

    /**
     * Reads fields in exactly the order writeToParcel writes them: an int, four strings, two ints,
     * then one string. Reordering either side alone would shift every later field into the wrong
     * slot.
     */
    protected ColumnStyle(Parcel in) {
        columnStyleID = in.readInt();
        styleName = in.readString();
        title = in.readString();
        normalIco = in.readString();
        activelIco = in.readString();
        layoutColumn = in.readInt();
        showType = in.readInt();
        dataValue = in.readString();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of the given size with null entries.
     */
    public static final Creator<ColumnStyle> CREATOR = new Creator<ColumnStyle>() {
        @Override
        public ColumnStyle createFromParcel(Parcel in) {
            return new ColumnStyle(in);
        }

        @Override
        public ColumnStyle[] newArray(int size) {
            return new ColumnStyle[size];
        }
    };


    public String getActivelIco() {
        return activelIco;
    }

    public int getColumnStyleID() {
        return columnStyleID;
    }

    public String getDataValue() {
        return dataValue;
    }

    public int getLayoutColumn() {
        return layoutColumn;
    }

    public String getNormalIco() {
        return normalIco;
    }

    public int getShowType() {
        return showType;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getTitle() {
        return title;
    }

    public void setActivelIco(String activelIco) {
        this.activelIco = activelIco;
    }

    public void setColumnStyleID(int columnStyleID) {
        this.columnStyleID = columnStyleID;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public void setLayoutColumn(int layoutColumn) {
        this.layoutColumn = layoutColumn;
    }

    public void setNormalIco(String normalIco) {
        this.normalIco = normalIco;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Returns 0 because none of the written fields are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; every field is written with no condition, null strings
     * included.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(columnStyleID);
        parcel.writeString(styleName);
        parcel.writeString(title);
        parcel.writeString(normalIco);
        parcel.writeString(activelIco);
        parcel.writeInt(layoutColumn);
        parcel.writeInt(showType);
        parcel.writeString(dataValue);

    }
}
