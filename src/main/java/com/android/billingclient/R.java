package com.android.billingclient;

public final class R {
    public static final class raw {
        public static final int com_android_billingclient_heterodyne_info = 2131755024;
        public static final int com_android_billingclient_registration_info = 2131755025;

        private raw() {
        }
    }

    public static final class xml {
        public static final int com_android_billingclient_phenotype = 2132017154;

        private xml() {
        }
    }
}
