package com.ralbetec.jalnoren.android.mytab.timesetting
