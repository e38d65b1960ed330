package com.ralbetec.jalnoren.base.parentcheck
