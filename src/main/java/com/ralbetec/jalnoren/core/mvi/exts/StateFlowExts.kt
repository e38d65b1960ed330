package com.ralbetec.jalnoren.core.mvi.exts
