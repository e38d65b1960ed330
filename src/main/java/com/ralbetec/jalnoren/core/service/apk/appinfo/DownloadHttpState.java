package com.ralbetec.jalnoren.core.service.apk.appinfo;

import java.io.Serializable;

/**
 * The HTTP side of an app download (the request's state as the download service last saw it). The
 * app beans only carry it between the download service and the screens that show the download.
 */
public class DownloadHttpState implements Serializable {
}
