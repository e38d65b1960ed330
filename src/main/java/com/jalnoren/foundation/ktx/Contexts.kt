package com.jalnoren.foundation.ktx
