package com.ralbetec.jalnoren.android.main.util.trace.analyse
