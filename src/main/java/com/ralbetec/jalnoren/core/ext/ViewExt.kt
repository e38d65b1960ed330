package com.ralbetec.jalnoren.core.ext
