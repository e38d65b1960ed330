package com.ralbetec.jalnoren.base.constants
