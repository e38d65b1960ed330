package com.ralbetec.jalnoren.android.main.mvi

import android.content.Intent

/**
 * Actions for MainViewModel; the only case carries a launch Intent to parse.
 */
sealed class MainPageIntent {
    class ParseIntentData(val intent: Intent) : MainPageIntent()
}
