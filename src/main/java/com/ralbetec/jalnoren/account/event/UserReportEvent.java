/*
 * Empty event class holding no data.
 */
package com.ralbetec.jalnoren.account.event;

public class UserReportEvent {
}
