/*
 * Intents the view model handles: load the next page, or reload from page zero.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.education.mvi

/**
 * @description: 教育专题页 Intent
 */
sealed class EducationTopicModelIntent {
  object LoadData : EducationTopicModelIntent()
  object ReloadData : EducationTopicModelIntent()
}
