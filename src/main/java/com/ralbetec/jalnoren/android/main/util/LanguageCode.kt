package com.ralbetec.jalnoren.android.main.util

/**
 * 应用使用的语言码常量
 */
object LanguageCode {

    /** 中文（简体） */
    const val Chinese = "zh"

    /** 中文（繁体） */
    const val TraditionalChinese = "zht"

    /** 中文（繁体 - 台湾） */
    const val TraditionalChineseTW = "zh-rTW"

    /** 中文（繁体 - 香港） */
    const val TraditionalChineseHK = "zh-rHK"

    /** 中文（繁体 - 澳门） */
    const val TraditionalChineseMO = "zh-rMO"

    /** 英文 */
    const val English = "en"

    /** 西班牙语 */
    const val Spanish = "es"

    /** 葡萄牙语 */
    const val Portuguese = "pt"

    /** 印尼语 */
    const val Indonesian = "in"

    /** 韩语 */
    const val Korean = "ko"

    /** 日语 */
    const val Japanese = "ja"

    /** 阿拉伯语 */
    const val Arabic = "ar"

    /** 俄语 */
    const val Russian = "ru"

    /** 越南语 */
    const val Vietnamese = "vi"
}
