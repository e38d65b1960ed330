/*
 * Sets a language badge on an ImageView from a language code. "zh" and "en" get their drawables,
 * and any other value clears the image with resource 0. The second method also clears the badge
 * when the new language matches the old one, so a badge shows only on a change.
 */
package com.ralbetec.jalnoren.base.pageengine.pageitem.tag

import android.text.TextUtils
import android.widget.ImageView
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.R

object ViewTag {
    /**
     * 设置语言标签
     */
    fun setLangTagImage(langTagImg: ImageView?, lang: String?) {
        // A null view is ignored, and nothing is set.
        if (langTagImg == null) {
            return
        }

        if (TextUtils.isEmpty(lang)) {
            langTagImg.setImageResource(0)
            return
        }

        if (lang == "zh") {
            langTagImg.setImageResource(R.drawable.common_tag_lang_zh)
        } else if (lang == "en") {
            langTagImg.setImageResource(R.drawable.common_tag_lang_en)
        } else {
            langTagImg.setImageResource(0)
        }
    }

    /**
     * Example: lang "fr" clears the image whatever oldLang is, and lang "" clears it before any
     * comparison.
     */
    fun setLangTagImageIfChanged(langTagImg: ImageView?, oldLang: String?, lang: String?) {
        if (langTagImg == null) {
            return
        }

        // 新旧语言一致时不显示标签
        if (TextUtils.isEmpty(lang) || StringUtils.equals(oldLang, lang)) {
            langTagImg.setImageResource(0)
            return
        }

        if (lang == "zh") {
            langTagImg.setImageResource(R.drawable.common_tag_lang_zh)
        } else if (lang == "en") {
            langTagImg.setImageResource(R.drawable.common_tag_lang_en)
        } else {
            langTagImg.setImageResource(0)
        }
    }
}
