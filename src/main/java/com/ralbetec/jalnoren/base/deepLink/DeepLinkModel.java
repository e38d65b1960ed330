/*
 * Holds two observable values for screens sharing this ViewModel, a deep-link payload and a
 * Boolean flag. Callers read and post to them through the returned MutableLiveData objects.
 */
package com.ralbetec.jalnoren.base.deepLink;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DeepLinkModel extends ViewModel {
    private MutableLiveData<DeepLinkData> link = new MutableLiveData<>();
    private MutableLiveData<Boolean> flag = new MutableLiveData<>();

    public MutableLiveData<DeepLinkData> getLink() {
        return link;
    }

    public MutableLiveData<Boolean> getFlag() {
        return flag;
    }

    public static class DeepLinkData {
        public String getUrl() {
            throw null;
        }
    }
}
