package com.ralbetec.jalnoren.base.constants;

/**
 * Holder for grouped constants, one nested class per area. It is not meant to be instantiated.
 */
public class BaseConstant {
    public static final class Normal {
    }

    public static final class ACTIVITY {
    }

    public static final class KEY {
    }

    public static final class BundleKey {
    }

    public static final class SpKey {

    }

    public static final class LANGUAGE {
    }

    public static class ChannelCodeUtil {
    }



    public static class SP_XML_NAME {

    }

    public static class H5Url {
    }

    public static class ARoutePathConstant {

    }

    public static class FILE {

    }


    /**
     * The low-memory page: it restarts the app itself, so a splash returning to it finishes
     * without relaunching the main page.
     */
    public static final String NO_RELAUNCH_CLASS_NAME = "com.ralbetec.android.mvp.lowmemory.ResidueMemoryActivity";
}
