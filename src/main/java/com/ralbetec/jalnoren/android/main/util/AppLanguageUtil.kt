package com.ralbetec.jalnoren.android.main.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.content.res.Resources
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import androidx.core.text.TextUtilsCompat
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.LanguageUtil
import com.ralbetec.android.util.AppUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.utils.ProcessUtil
import com.ralbetec.jalnoren.core.BaseApplication
import java.util.Locale

/**
 * 应用语言管理工具类
 *
 * 负责支持语言判断、语言码映射、语言持久化存储、Locale 计算及
 * 应用级语言切换。通过 SharedPreferences 持久化用户选择，语言变更后
 * 重启应用+杀掉游戏进程使新语言生效。
 *
 */
object AppLanguageUtil {

    /** SharedPreferences 文件名 */
    private const val S_LANGUAGE_SP_FILE_NAME = "language_sp_file_name"

    /** SharedPreferences Key：已保存的语言码 */
    private const val S_LANGUAGE_KEY = "language_sp_name"

    /** 解析得到的应用语言 */
    private var appLanguage: String = ""

    /** 缓存的已保存语言，避免重复读 SP（"none" 表示未缓存） */
    private var cachedSavedLanguage: String = "none"

    /**
     * 获取语言码对应的本地化展示名
     *
     * 根据语言码返回该语言在当前 UI 语言下的展示名称。
     *
     * @param languageCode 语言码（如 "zh"、"en"）
     * @return 该语言在当前 Locale 下的展示名称，未知返回空字符串
     */
    private fun getLanguageDisplayName(languageCode: String?): String {
        // Codes not listed here, including null and the zh-rTW/HK/MO variants, give "".
        return when (languageCode) {
            LanguageCode.Chinese -> BBModuleManager.getContext().getString(R.string.setting_language_chinese)
            LanguageCode.TraditionalChinese -> BBModuleManager.getContext().getString(R.string.setting_language_traditional_chinese)
            LanguageCode.English -> BBModuleManager.getContext().getString(R.string.setting_language_english)
            LanguageCode.Spanish -> BBModuleManager.getContext().getString(R.string.setting_language_spanish)
            LanguageCode.Portuguese -> BBModuleManager.getContext().getString(R.string.setting_language_portuguese)
            LanguageCode.Indonesian -> BBModuleManager.getContext().getString(R.string.setting_language_indonesian)
            LanguageCode.Korean -> BBModuleManager.getContext().getString(R.string.setting_language_korean)
            LanguageCode.Japanese -> BBModuleManager.getContext().getString(R.string.setting_language_japanese)
            LanguageCode.Arabic -> BBModuleManager.getContext().getString(R.string.setting_language_arabic)
            LanguageCode.Russian -> BBModuleManager.getContext().getString(R.string.setting_language_russian)
            LanguageCode.Vietnamese -> BBModuleManager.getContext().getString(R.string.setting_language_vietnamese)
            else -> ""
        }
    }

    /**
     * 从 SharedPreferences 加载已保存的语言（带缓存）
     *
     * 首次读取后缓存结果，后续直接返回缓存值。
     * 缓存在 [saveLanguage] 中会重置。
     *
     * @param context 用于获取 SharedPreferences 的 Context
     * @return 已保存的语言码（如 "zh"、"en"），未设置过时返回空字符串
     */
    private fun loadSavedLanguage(context: Context): String {
        // "none" marks "not read yet". A stored empty value is cached too, so the file is read
        // once until saveLanguage resets the cache.
        if (cachedSavedLanguage != "none") {
            return cachedSavedLanguage
        }
        val sharedPreferences = context.getSharedPreferences(
            S_LANGUAGE_SP_FILE_NAME, Context.MODE_PRIVATE
        )

        // A missing key becomes "", which callers treat as no saved choice.
        val language = sharedPreferences.getString(S_LANGUAGE_KEY, "") ?: ""
        cachedSavedLanguage = language
        return cachedSavedLanguage
    }

    /**
     * 持久化语言选择
     *
     * 使用 commit() 同步写入，随后重置已保存语言缓存，
     * 并将语言设置到 [LanguageUtil]。
     *
     * @param language 目标语言码（如 "zh"、"en"）
     * @param context 用于获取 SharedPreferences 的 Context
     */
    private fun saveLanguage(language: String, context: Context) {
        val sharedPreferences = context.getSharedPreferences(
            S_LANGUAGE_SP_FILE_NAME, Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString(S_LANGUAGE_KEY, language)
        // commit() writes synchronously, so the value is on disk before changeLanguage relaunches
        // the app.
        editor.commit()
        // Resetting the cache makes the next load read the new value instead of the old one.
        cachedSavedLanguage = "none"
        LanguageUtil.setAppLang(language)
    }

    /**
     * 判断语言码是否为支持的语言
     *
     * 判断语言码是否在受支持的语言集合中，
     * 包括繁体中文（zht 及其变体）。
     *
     * @param language 待验证的语言码
     * @return true 表示该语言被应用支持
     */
    private fun isSupportedLanguage(language: String): Boolean {
        // "in" is listed but "id" is not, so "id" returns false.
        val supported = setOf(
            LanguageCode.English,
            LanguageCode.Spanish,
            LanguageCode.Portuguese,
            LanguageCode.Indonesian,
            LanguageCode.Japanese,
            LanguageCode.Korean,
            LanguageCode.Arabic,
            LanguageCode.TraditionalChinese,
            LanguageCode.TraditionalChineseTW,
            LanguageCode.TraditionalChineseHK,
            LanguageCode.TraditionalChineseMO,
            LanguageCode.Chinese,
            LanguageCode.Vietnamese,
            LanguageCode.Russian
        )
        return language in supported
    }

    /**
     * 根据 bb_app_language 资源计算应用 Locale
     *
     * 资源中的语言码通过 [isSupportedLanguage] 校验，支持则使用该语言，
     * 不支持则使用英文；国家与变体取自系统 Locale。
     *
     * @param context 用于读取资源的 Context
     * @return 应用 Locale
     */
    fun getAppLocale(context: Context): Locale {

        val language = context.getString(R.string.bb_app_language)
        // System resources are read so that the app's own locale override does not change the
        // country and variant used below.
        val sysDefaultLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            Resources.getSystem().configuration.locale
        }
        if (isSupportedLanguage(language)) {
            // Only the language comes from the resource. For example, "es" on a system set to
            // en_US gives es_US.
            return Locale(language, sysDefaultLocale.country, sysDefaultLocale.variant)
        } else {
            return Locale(
                Locale.ENGLISH.language,
                sysDefaultLocale.country,
                sysDefaultLocale.variant
            )
        }
    }

    /**
     * 切换应用语言
     *
     * 1. 中断所有游戏下载
     * 2. 保存新语言到 SharedPreferences
     * 3. 杀掉游戏进程
     * 4. 重新启动应用
     *
     * @param languageCode 目标语言码
     * @param context Android Context
     */
    fun changeLanguage(languageCode: String, context: Context) {
        // The language is saved before the game processes are killed. Relaunch comes last, after
        // the synchronous save.
        GameDownloadManager.interruptAllDownload(false)
        saveLanguage(languageCode, context)
        ProcessUtil.killGameProcesses(context)
        AppUtils.relaunchApp(true)
    }

    /**
     * 检查进入应用时语言是否已更改
     *
     * 比较当前语言展示名与上次保存的进入应用时的语言展示名。
     *
     * @param isNeedSaveLanguage true 则在检测后保存当前语言作为 "进入应用时的语言"
     * @return true 表示语言已更改（当前语言 != 上次保存的语言）
     */
    fun checkLanguageChangedOnEnter(isNeedSaveLanguage: Boolean): Boolean {
        var isChanged = false
        BaseApplication.getContext()?.let { application ->
            val sharedPreferences = application.getSharedPreferences(
                S_LANGUAGE_SP_FILE_NAME, Context.MODE_PRIVATE
            )
            // Display names are compared, not codes. The stored name was localized in the UI
            // language active when it was saved.
            val languageCode: String = getLanguageName()
            val languageCodeInApp = sharedPreferences.getString("language_sp_enter_app", "")
            // An empty stored value, as on first entry, never counts as a change.
            if (!TextUtils.isEmpty(languageCodeInApp) && !languageCodeInApp.equals(languageCode)) {
                isChanged = true
            }
            if (isNeedSaveLanguage) {
                val editor = sharedPreferences.edit()
                editor.putString(
                    "language_sp_enter_app", getLanguageName()
                )
                // This write is asynchronous, unlike saveLanguage.
                editor.apply()
            }
        }
        return isChanged
    }

    /**
     * 获取当前语言的语言码
     *
     * 特殊处理 ：
     * - 含 zh-Hant → "zht"（自定义繁体中文码）
     * - id → "in"
     *
     * @return 语言码（如 "zh"、"en"、"zht"、"in"）
     */
    fun getLanguageCode(): String {

        val lang = LanguageUtil.getLanguage()
        // For example, "zh-Hant-TW" gives "zht", "zh-Hans-CN" gives "zh" and "id-ID" gives "in".
        if (lang.contains("zh-Hant")) {
            return "zht"
        }
        val arr = lang.split("-")

        // split returns at least one element, so arr[0] exists even without "-". An empty string
        // gives "".
        val shortCode = arr[0]
        if (shortCode == "id") {
            return "in"
        }
        return shortCode
    }

    /**
     * 获取当前语言的原始语言码（不经过 id → in 映射）
     *
     * 与 [getLanguageCode] 的区别是不做 id → in 转换。
     *
     * @return 原始语言码（如 "zh"、"zht"、"en"）
     */
    fun getRawLanguageCode(): String {
        // Same rules as getLanguageCode, except that "id-ID" stays "id".
        val lang = LanguageUtil.getLanguage()
        if (lang.contains("zh-Hant")) {
            return "zht"
        }
        val arr = lang.split("-")
        return arr[0]
    }

    /**
     * 获取当前语言的本地化展示名
     *
     * 根据语言码返回该语言在当前 UI 语言下的展示名称（如 "English"、"中文"等）。
     *
     * @return 当前语言码对应的本地化展示名称，未知返回空字符串
     */
    fun getLanguageName(): String {
        return getLanguageDisplayName(getLanguageCode())
    }

    /**
     * 获取已保存的语言码
     *
     * @param context Android Context
     * @return 用户选择的语言码，未设置过返回空字符串
     */
    fun getSavedLanguage(context: Context): String {
        return loadSavedLanguage(context)
    }

    /**
     * 获取已保存语言的本地化展示名
     *
     * @param context Android Context
     * @return 已保存语言在当前 UI 语言下的展示名称
     */
    fun getSavedLanguageName(context: Context): String {
        return getLanguageDisplayName(loadSavedLanguage(context))
    }

    /**
     * 解析应用最终应使用的语言码
     *
     * 规则：
     * - 读取 bb_app_language 资源
     * - "default" 字面值 → 返回英文
     * - 系统为中文 → 返回资源原始值
     * - 其他 → 返回 getAppLocale 计算出的语言
     *
     * @param context Android Context
     * @return 最终应用语言码
     */
    fun resolveAppLanguage(context: Context): String {
        val configLanguage = context.getString(R.string.bb_app_language)
        // "default" is checked first. When the default locale is Chinese the resource value is
        // returned unchecked. Otherwise getAppLocale falls back to English when the value is
        // unsupported.
        return if (configLanguage == "default") {
            LanguageCode.English
        } else if (Locale.CHINA.language == Locale.getDefault().language) configLanguage else getAppLocale(
            context
        ).language
    }

    /**
     * 配置给定 Context 以匹配应使用的语言
     *
     * 优先使用已保存的语言；未保存时使用解析出的应用语言，
     * 不支持则使用英文。语言设置到 [LanguageUtil] 后返回本地化 Context。
     *
     * @param baseContext 要配置的基础 Context
     * @return 本地化后的 Context
     */
    fun applyLanguage(baseContext: Context): Context {
        appLanguage = resolveAppLanguage(baseContext)

        val savedLanguageCode = loadSavedLanguage(baseContext)
        // A saved choice wins without a support check. Only the resolved app language falls back
        // to English.
        var languageCode = if (savedLanguageCode.isNotEmpty()) {
            savedLanguageCode
        } else if (!isSupportedLanguage(appLanguage)) {
            LanguageCode.English
        } else {
            appLanguage
        }
        LanguageUtil.setAppLang(languageCode)
        // createLocalizedContext reads the saved language and getLanguageCode() again; it does not
        // receive languageCode.
        return createLocalizedContext(baseContext)
    }

    /**
     * 判断当前 Locale 是否为 RTL（从右到左）布局语言
     * 通过 [TextUtilsCompat.getLayoutDirectionFromLocale] 判断当前
     * 语言方向（如阿拉伯语、希伯来语为 RTL）。
     *
     * @return true 表示当前使用 RTL 语言布局
     */
    fun isRtlLayout(): Boolean {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }
    /**
     * 创建匹配当前语言的本地化 Context
     *
     * 已保存过语言时以当前语言码构建 Locale，否则使用 [getAppLocale]；
     * 繁体中文使用 Hant 脚本。对 Android N+ 同时设置 LocaleList，
     * 对旧版本使用 Locale.setDefault。
     *
     * @param context 基础 Context
     * @return 包含目标语言的配置 Context
     */
    fun createLocalizedContext(context: Context): Context {
        val languageCode: String = loadSavedLanguage(context)
        val language: String = getLanguageCode()
        // When a language has been saved, the locale is built from getLanguageCode() rather than
        // the saved string. Country and variant come from the current default.
        var locale = if (!TextUtils.isEmpty(languageCode)) {
            Locale(language, Locale.getDefault().country, Locale.getDefault().variant)
        } else {
            getAppLocale(context)
        }

        // "zht" overrides either branch. The result is zh with the Hant script and the default
        // country as region, e.g. default country HK gives zh-Hant-HK.
        locale = if (language == "zht") {
            Locale.Builder().setLocale(Locale.TAIWAN).setRegion(Locale.getDefault().country)
                .setScript("Hant").build()
        } else locale

        val resources: Resources = context.resources
        val config: Configuration = resources.configuration
        val displayMetrics: DisplayMetrics = resources.displayMetrics

        config.setLocale(locale)
        // N+ sets the default LocaleList and returns a new configuration context. Older versions
        // set the default Locale and return the same context.
        val updatedContext: Context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
            context.createConfigurationContext(config)
        } else {
            Locale.setDefault(locale)
            context
        }

        // This runs on all versions and applies config to the given context's own resources.
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, displayMetrics)
        return updatedContext
    }
}
