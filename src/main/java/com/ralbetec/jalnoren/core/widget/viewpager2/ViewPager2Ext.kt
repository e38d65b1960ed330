package com.ralbetec.jalnoren.core.widget.viewpager2
