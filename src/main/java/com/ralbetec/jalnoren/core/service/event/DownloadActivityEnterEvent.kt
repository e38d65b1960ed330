/*
 * Event class with no fields; it carries nothing beyond its type.
 */
package com.ralbetec.jalnoren.core.service.event

class DownloadActivityEnterEvent
