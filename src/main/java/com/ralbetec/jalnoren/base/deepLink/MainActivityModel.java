/*
 * Holds two observable values for screens sharing this ViewModel, a LinkBuilder and a Boolean
 * flag. Callers read and post to them through the returned MutableLiveData objects.
 */
package com.ralbetec.jalnoren.base.deepLink;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MainActivityModel extends ViewModel {
    private MutableLiveData<LinkBuilder> link = new MutableLiveData<>();
    private MutableLiveData<Boolean> flag = new MutableLiveData<>();

    public MutableLiveData<LinkBuilder> getLink() {
        return link;
    }

    public MutableLiveData<Boolean> getFlag() {
        return flag;
    }

    public static class LinkBuilder {
        public LinkBuilder setUrl(String url) {
            return this;
        }
    }
}
