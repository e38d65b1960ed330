package com.ralbetec.android.config.library.bean;

/**
 * Body of a config server answer: the config map, its version data and the keys to report.
 */
public class ServerData {
    private Object configData;
    private VerData verData;
    private StatData statData;

    public Object getConfigData() {
        return configData;
    }

    public VerData getVerData() {
        return verData;
    }

    public StatData getStatData() {
        return statData;
    }
}
