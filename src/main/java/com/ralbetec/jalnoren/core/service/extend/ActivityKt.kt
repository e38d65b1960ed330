package com.ralbetec.jalnoren.core.service.extend
