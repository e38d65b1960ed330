/*
 * Holds recommendation-sort settings as raw values: a mode string, a string array and an int mode,
 * with plain accessors. No parsing, range checks or defaults beyond Java's own apply here, so
 * every rule in the field notes is left to the callers that read these values.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.indexpersonalizedconfig;

import com.ralbetec.android.mvp.BaseModel;

public class IndexPersonalizedConfig extends BaseModel {

    /**
     * 1（99.9%）：按推荐排顺序展示栏目（资讯、故事、动画），根据用户兴趣排序，按整体播放时长（含历史累计） - 按各栏目权重（资讯8，故事7，动画6）
     * 2：按推荐排顺序展示栏目（资讯、故事、动画），根据用户兴趣排序，按整体播放时长（含历史累计） - 按各栏目权重（资讯6，故事7，动画8）
     * 3（0.1%）：按推荐排顺序展示栏目（资讯、故事、动画），根据用户兴趣排序，按整体播放时长（含历史累计） - 动画故事权重调高，二期增加商城后，将商城放入A/B Test（资讯5，故事24，动画25）
     * 4：按推荐排顺序展示栏目（资讯、故事、动画），根据播放时长，按整体播放时长（含历史累计） - 按各栏目权重（资讯1，故事10，动画10）
     * 5：按推荐排顺序展示栏目（动画、故事、资讯），根据用户兴趣排序，按整体播放时长（含历史累计） - 按各栏目权重（动画：三个feed流中的最高分；故事、资讯：按从高到低的排序）
     */
    private String sort4ColumnPageSingleRecommend;

    /**
     * [0]-4岁以下儿童权重（1：关闭权重）
     * [1]-5-7岁儿童权重（1：关闭权重）
     * [2]-8岁以上儿童权重（1：关闭权重）
     */
    private String[] sort4ColumnPageSingleRecommendList;

    /**
     * default 0（原10%儿童推荐位置）：按看过内容的偏好分布进行兴趣（年龄/性别/内容标签）加权
     * 1（原100%儿童推荐位置）：按原10%儿童看过内容的偏好分布进行兴趣（年龄/性别/内容标签）加权（在默认基础上）
     * 2（原单图feed流）：按原10%儿童看过内容的偏好分布进行兴趣（年龄/性别/内容标签）加权（在默认基础上）
     * 统一走lowageConfig配置，1/2逻辑中的默认则为default取值逻辑（共用上方sort4ColumnPageSingleRecommendList中随机的标签或标签+年龄段）
     */
    private int sort4LowAgeGroupSingleRecommend;

    /**
     * The modes are documented as numbers but stored as a String, so callers must compare against
     * text such as "1", not the int 1. The value is null when unset.
     */
    public String getSort4ColumnPageSingleRecommend() {
        return sort4ColumnPageSingleRecommend;
    }

    /**
     * Returns the stored array itself, so writing into it changes this config. It is null if never
     * set, and its length is never checked against the three age slots described above.
     */
    public String[] getSort4ColumnPageSingleRecommendList() {
        return sort4ColumnPageSingleRecommendList;
    }

    /**
     * Reads as 0 when unset, which is also the mode noted as the default.
     */
    public int getSort4LowAgeGroupSingleRecommend() {
        return sort4LowAgeGroupSingleRecommend;
    }

    public void setSort4ColumnPageSingleRecommend(String sort4ColumnPageSingleRecommend) {
        this.sort4ColumnPageSingleRecommend = sort4ColumnPageSingleRecommend;
    }

    public void setSort4ColumnPageSingleRecommendList(String[] sort4ColumnPageSingleRecommendList) {
        this.sort4ColumnPageSingleRecommendList = sort4ColumnPageSingleRecommendList;
    }

    public void setSort4LowAgeGroupSingleRecommend(int sort4LowAgeGroupSingleRecommend) {
        this.sort4LowAgeGroupSingleRecommend = sort4LowAgeGroupSingleRecommend;
    }
}
