package com.ralbetec.android.engine.bean;

import androidx.annotation.Keep;

import com.ralbetec.android.adapter.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 页面引擎的数据项：服务端下发的内容（id、title、picUrl、fieldData…）和客户端解析后补充的字段
 */
@Keep
public class DataBean<T extends FieldDataBean> implements MultiItemEntity, Serializable {

    private String id;
    private String title;
    private String picUrl;
    /**
     * 数据类型（如 Audio_Album、Media_Album、AppInfo、RouteInfo）
     */
    private String dataCode;
    /**
     * 角标，逗号分隔（新、热、荐、专题、更新、连载…）
     */
    private String markTag;
    /**
     * 主数据id，区分data id
     */
    private String refID;
    private String refDataCode;
    private int sortIndex;
    private long publicDate;
    /**
     * 所在的区域id
     */
    private int areaDataID;
    private T fieldData;
    /**
     * 角标类型，见 MarkTagMode
     */
    private int flag;
    /**
     * 连载更新文案
     */
    private String serialInfo;
    private String oppoAppKey;
    private int albumId;
    private String albumName;
    private int verticalVideoAlbumId;
    private String verticalVideoAlbumName;
    private int no;
    private int figureId;
    private String figureAlbumName;
    private int itemId;
    private String routerInfo;
    private String urlInfo;
    /**
     * 列表中的展示类型
     */
    private int itemType;
    /**
     * 列表中的位置
     */
    private int position;
    private String areaId;
    private String currentAreaName;
    private String moduleCode;
    private String pageId;
    private String headerMoreID;
    private String headerMoreTag;
    /**
     * 聚合展示的数据
     */
    private List<DataBean<T>> aggregationList;
    /**
     * 是否是“更多”项
     */
    private boolean more;
    /**
     * 头部样式
     */
    private int headStyle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public String getMarkTag() {
        return markTag;
    }

    public void setMarkTag(String markTag) {
        this.markTag = markTag;
    }

    public String getRefID() {
        return refID;
    }

    public void setRefID(String refID) {
        this.refID = refID;
    }

    public String getRefDataCode() {
        return refDataCode;
    }

    public void setRefDataCode(String refDataCode) {
        this.refDataCode = refDataCode;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public long getPublicDate() {
        return publicDate;
    }

    public void setPublicDate(long publicDate) {
        this.publicDate = publicDate;
    }

    public int getAreaDataID() {
        return areaDataID;
    }

    public void setAreaDataID(int areaDataID) {
        this.areaDataID = areaDataID;
    }

    public T getFieldData() {
        return fieldData;
    }

    public void setFieldData(T fieldData) {
        this.fieldData = fieldData;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getSerialInfo() {
        return serialInfo;
    }

    public void setSerialInfo(String serialInfo) {
        this.serialInfo = serialInfo;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public void setOppoAppKey(String oppoAppKey) {
        this.oppoAppKey = oppoAppKey;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getVerticalVideoAlbumId() {
        return verticalVideoAlbumId;
    }

    public void setVerticalVideoAlbumId(int verticalVideoAlbumId) {
        this.verticalVideoAlbumId = verticalVideoAlbumId;
    }

    public String getVerticalVideoAlbumName() {
        return verticalVideoAlbumName;
    }

    public void setVerticalVideoAlbumName(String verticalVideoAlbumName) {
        this.verticalVideoAlbumName = verticalVideoAlbumName;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getFigureId() {
        return figureId;
    }

    public void setFigureId(int figureId) {
        this.figureId = figureId;
    }

    public String getFigureAlbumName() {
        return figureAlbumName;
    }

    public void setFigureAlbumName(String figureAlbumName) {
        this.figureAlbumName = figureAlbumName;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getRouterInfo() {
        return routerInfo;
    }

    public void setRouterInfo(String routerInfo) {
        this.routerInfo = routerInfo;
    }

    public String getUrlInfo() {
        return urlInfo;
    }

    public void setUrlInfo(String urlInfo) {
        this.urlInfo = urlInfo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCurrentAreaName() {
        return currentAreaName;
    }

    public void setCurrentAreaName(String currentAreaName) {
        this.currentAreaName = currentAreaName;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getHeaderMoreID() {
        return headerMoreID;
    }

    public void setHeaderMoreID(String headerMoreID) {
        this.headerMoreID = headerMoreID;
    }

    public String getHeaderMoreTag() {
        return headerMoreTag;
    }

    public void setHeaderMoreTag(String headerMoreTag) {
        this.headerMoreTag = headerMoreTag;
    }

    public List<DataBean<T>> getAggregationList() {
        return aggregationList;
    }

    public void setAggregationList(List<DataBean<T>> aggregationList) {
        this.aggregationList = aggregationList;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public int getHeadStyle() {
        return headStyle;
    }

    public void setHeadStyle(int headStyle) {
        this.headStyle = headStyle;
    }
}
