/*
 * Holds a comma-separated hot-word string together with a list derived from it. The list is built
 * only by initHotWordList, so it should run after hotWords is set; until then getHotWordList
 * returns null.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.hotsearchwordconfig;

import android.text.TextUtils;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 热门搜索标签
 */

public class HotSearchWordConfig extends BaseModel implements Serializable{

    /**
     * 以英文逗号分隔的热词
     */
    private String hotWords;
    private List<String> hotWordList;

    public List<String> getHotWordList() {
        return hotWordList;
    }

    public String getHotWords() {
        return hotWords;
    }

    /**
     * Builds a new list from hotWords without trimming. For example, "a,,b," gives [a, b] because
     * empty pieces are skipped, and " a" stays " a". A null or empty hotWords gives an empty list,
     * never null.
     */
    public void initHotWordList() {
        String hotWords = getHotWords();
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(hotWords)) {
            String[] strArray = hotWords.split(",");
            for (String tmpStr : strArray) {
                if (!TextUtils.isEmpty(tmpStr)) {
                    list.add(tmpStr);
                }
            }
        }

        // Replaces the old list rather than appending to it, so repeated calls don't duplicate
        // words.
        setHotWordList(list);
    }

    public void setHotWordList(List<String> hotWordList) {
        this.hotWordList = hotWordList;
    }

    public void setHotWords(String hotWords) {
        this.hotWords = hotWords;
    }
}
