package com.ralbetec.android.config.library.bean;

import java.util.List;

/**
 * Config keys the server wants reported when they are used.
 */
public class StatData {
    private List<String> statCodes;

    public List<String> getStatCodes() {
        return statCodes;
    }
}
