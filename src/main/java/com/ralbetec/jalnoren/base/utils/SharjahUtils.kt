package com.ralbetec.jalnoren.base.utils
