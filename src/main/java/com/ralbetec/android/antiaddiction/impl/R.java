package com.ralbetec.android.antiaddiction.impl;

public final class R {
    public static final class color {
        public static final int black = 2131099713;
        public static final int purple_200 = 2131100081;
        public static final int purple_500 = 2131100082;
        public static final int purple_700 = 2131100083;
        public static final int teal_200 = 2131100134;
        public static final int teal_700 = 2131100135;
        public static final int white = 2131100152;

        private color() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820726;

        private string() {
        }
    }
}
