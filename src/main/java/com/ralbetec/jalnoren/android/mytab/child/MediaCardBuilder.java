package com.ralbetec.jalnoren.android.mytab.child;

/** Fills a record-strip card in one chain: new MediaCardBuilder().setTitle(..).setCoverUrl(..).setType(..). */
public class MediaCardBuilder extends MediaCardItem {

    public MediaCardBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MediaCardBuilder setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public MediaCardBuilder setType(int type) {
        this.type = type;
        return this;
    }
}
