package com.ralbetec.jalnoren.android.push.report;

/**
 * Description 点击推送上报
 *
 */
public class PushClickReportBody {
}
