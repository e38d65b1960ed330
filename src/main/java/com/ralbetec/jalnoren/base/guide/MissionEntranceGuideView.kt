/*
 * Declares an empty MissionEntranceGuideView class with no members.
 */
package com.ralbetec.jalnoren.base.guide

class MissionEntranceGuideView
