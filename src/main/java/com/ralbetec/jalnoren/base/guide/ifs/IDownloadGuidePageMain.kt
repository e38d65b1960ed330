package com.ralbetec.jalnoren.base.guide.ifs

/**首页实现的接口*/
interface IDownloadGuidePageMain
