/*
 * Pairs two ids with the names of the keys they should match elsewhere: id goes with idKey, and
 * albumID goes with albumKey. All four are strings and are null until set.
 */
package com.ralbetec.android.ad.bean;

/**
 * 推荐内容Bean
 */
public class AdRecommendBean {
    private String id; //可以传递的id
    private String albumID; //可以传递的albumID
    private String idKey; //id与其他程序的哪一个key相匹配
    private String albumKey; //albumID与其他程序的哪一个key相匹配

    public String getAlbumID() {
        return albumID;
    }

    public String getAlbumKey() {
        return albumKey;
    }

    public String getId() {
        return id;
    }

    public String getIdKey() {
        return idKey;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public void setAlbumKey(String albumKey) {
        this.albumKey = albumKey;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }


}
