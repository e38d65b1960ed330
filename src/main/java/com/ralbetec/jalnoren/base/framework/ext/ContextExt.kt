package com.ralbetec.jalnoren.base.framework.ext
