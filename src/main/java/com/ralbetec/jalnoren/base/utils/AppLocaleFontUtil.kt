/*
 * Swaps in Baloo typefaces for views inflated in an activity when the app language is en, pt, in,
 * vi or es. The two typefaces load lazily from resources on first access and are then reused.
 * applyFontByLanguage installs a LayoutInflater.Factory2 that lets the AppCompat delegate build
 * each view, then sets each TextView's typeface by its weight. applyRegularFont loads the regular
 * face fresh for a single view, with no language check.
 */
package com.ralbetec.jalnoren.base.utils

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.LayoutInflaterCompat
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.R

/**
 * @description 多语言字体替换工具
 */
class AppLocaleFontUtil {
    companion object {

        // 普通字重
        private val fontBalooNormal = lazy { ResourcesCompat.getFont(BBModuleManager.getContext(), R.font.en_baloo_regular) }

        // 加粗字重
        private val fontBalooBold = lazy { ResourcesCompat.getFont(BBModuleManager.getContext(), R.font.en_baloo_bold) }

        private fun isBalooLanguage(): Boolean {
            val languageCode: String = AppLanguageUtil.getLanguageCode()
            when (languageCode) {
                "en", "pt", "in", "vi", "es" -> return true
                else -> return false
            }
        }

        fun applyFontByLanguage(activity: AppCompatActivity) {
            // For other languages no factory is installed and default fonts stay. Android allows
            // one factory per inflater, and only views inflated after this call pass through it.
            if (!isBalooLanguage()) return
            LayoutInflaterCompat.setFactory2(LayoutInflater.from(activity),
                object : LayoutInflater.Factory2 {
                    // Returning null from the parent-less overload leaves view creation to the
                    // inflater's default path.
                    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
                        return null
                    }

                    override fun onCreateView(
                        view: View?,
                        name: String,
                        context: Context,
                        attrs: AttributeSet
                    ): View? {
                        // Going through activity.delegate.createView keeps AppCompat's widget
                        // substitution; when it returns null, nothing is changed and null is
                        // passed on.
                        var tv: View? = activity.delegate.createView(view, name, context, attrs)
                        if (tv != null) {
                            if (tv is TextView) {
                                tv.apply {
                                    val text = tv.text
                                    val bold = tv.typeface.isBold
                                    L.log("AppLocaleFontUtil", "onCreateView>>> : $text,isBold: $bold")
                                    // Weight comes from the typeface the view was created with. A
                                    // bold TextView gets the bold Baloo face and any other gets
                                    // the regular one.
                                    this.typeface =
                                        if (tv.typeface.isBold) balooBoldTypeface else balooNormalTypeface
                                }
                            }
                            // An EditText is also a TextView, so it first passes the branch above
                            // and then ends with the regular face.
                            if (tv is EditText) {
                                tv.apply {
                                    this.typeface =
                                        if (tv.typeface.isBold) balooNormalTypeface else balooNormalTypeface
                                }
                            }
                        }
                        return tv
                    }
                })
        }

        fun applyRegularFont(tv: TextView) {
            tv.typeface =
                ResourcesCompat.getFont(BBModuleManager.getContext(), R.font.en_baloo_regular)
        }

        // 普通字重
        val balooNormalTypeface: Typeface? by fontBalooNormal

        // 加粗字重
        val balooBoldTypeface: Typeface? by fontBalooBold
    }
}
