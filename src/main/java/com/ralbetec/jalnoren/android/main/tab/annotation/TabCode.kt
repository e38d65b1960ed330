package com.ralbetec.jalnoren.android.main.tab.annotation

//<editor-fold desc="页签Code">
@Retention(AnnotationRetention.SOURCE)
annotation class TabCode
//</editor-fold>
