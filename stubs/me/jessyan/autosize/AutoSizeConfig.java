// Stand-in for AndroidAutoSize (me.jessyan:autosize, not served): the design size the screens are
// scaled to. Letters are the names the app calls.
package me.jessyan.autosize;

import me.jessyan.autosize.external.ExternalAdaptManager;

public class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();
    private int designWidthInDp = 360;
    private int designHeightInDp = 640;
    private boolean log;
    private boolean useDeviceSize;
    private boolean excludeFontScale;
    private boolean baseOnWidth = true;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** getInstance */
    public static AutoSizeConfig s() {
        return INSTANCE;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return externalAdaptManager;
    }

    /** getExternalAdaptManager */
    public ExternalAdaptManager l() {
        return externalAdaptManager;
    }

    /** getDesignWidthInDp */
    public int k() {
        return designWidthInDp;
    }

    /** getDesignHeightInDp */
    public int j() {
        return designHeightInDp;
    }

    /** setLog */
    public AutoSizeConfig M(boolean log) {
        this.log = log;
        return this;
    }

    /** setUseDeviceSize */
    public AutoSizeConfig K(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    /** setDesignHeightInDp */
    public AutoSizeConfig J(int dp) {
        designHeightInDp = dp;
        return this;
    }

    /** setDesignWidthInDp */
    public AutoSizeConfig I(int dp) {
        designWidthInDp = dp;
        return this;
    }

    /** setExcludeFontScale */
    public AutoSizeConfig H(boolean exclude) {
        excludeFontScale = exclude;
        return this;
    }

    public void setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
    }

    public boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    public boolean isExcludeFontScale() {
        return excludeFontScale;
    }
}
