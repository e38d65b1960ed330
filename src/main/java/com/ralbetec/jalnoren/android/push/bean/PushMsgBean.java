/*
 * Maps a push message from JSON with Gson. The keys content, expand_image and url fill
 * description, expandImage and urlAction, while title and imageUrl match their own field names.
 * @Keep stops shrinking from renaming the fields, which keeps those name-based mappings working.
 */
package com.ralbetec.jalnoren.android.push.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PushMsgBean {
    private String title;//标题
    /**
     * The JSON key is "content", not "description". Renaming the field does not change the
     * mapping, but changing this annotation does.
     */
    @SerializedName("content")
    private String description;//介绍
    private String imageUrl;

    @SerializedName("expand_image")
    private String expandImage;

    /**
     * Reads the "url" key into urlAction. A JSON key named urlAction would be ignored.
     */
    @SerializedName("url")
    private String urlAction;

    public String getDescription() {
        return description;
    }

    public String getExpandImage() {
        return expandImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }


    public String getUrlAction() {
        return urlAction;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpandImage(String expandImage) {
        this.expandImage = expandImage;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlAction(String urlAction) {
        this.urlAction = urlAction;
    }
}
