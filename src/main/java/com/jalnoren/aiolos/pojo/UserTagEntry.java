/*
 * Holds a birthday, a sex string and a string tag map. The constructor and setTagMap copy the
 * given entries into the object's own HashMap, so later changes to the caller's map do not reach
 * it. getTagMap returns that internal map itself, so changes made through it do. A null map passed
 * to either one throws NullPointerException from putAll.
 */
package com.jalnoren.aiolos.pojo;

import java.util.HashMap;
import java.util.Map;

/**
 * 儿童标签数据类
 */


public class UserTagEntry {
    private long Birthday;
    private String Sex;
    private Map<String,String> Tag;
    public UserTagEntry(long birthday,String sex,Map<String,String> tagMap){
        // The internal map is created before the copy, so the field is never null after
        // construction.
        this.Tag = new HashMap<>();
        this.Birthday = birthday;
        this.Sex = sex;
        this.Tag.putAll(tagMap);
    }

    public long getBirthday() {
        return Birthday;
    }

    public String getSex() {
        return Sex;
    }

    public Map<String,String> getTagMap(){
        return Tag;
    }

    public void setBirthday(long birthday) {
        Birthday = birthday;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public void setTagMap(Map<String, String> tagMap){
        // The old tags are cleared first, so the call replaces the tags rather than merging them;
        // with a null argument the map is already empty when putAll throws.
        Tag.clear();
        Tag.putAll(tagMap);
    }
}
