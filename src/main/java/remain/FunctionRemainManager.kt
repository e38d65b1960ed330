package remain

import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.config.library.BBConfig
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.core.service.globalconfig.functionremainconfig.FuntionRemainConfig

/**
 * The quit-retention dialogs' config: the global config's "functionRemainConfig" entry, offered
 * while the dialogs have been shown fewer times than its remain count.
 */
object FunctionRemainManager {

    private const val CONFIG_KEY = "functionRemainConfig"
    private const val SHOWN_COUNT = "shown_count"

    private fun prefs(): SpUtil = SpUtil.getInstance("function_remain")

    @JvmStatic
    fun getRemainConfig(): FuntionRemainConfig? {
        val data = BBConfig.getInstance().config?.get(CONFIG_KEY)
            ?.firstOrNull { !it?.data.isNullOrEmpty() && it?.data != "{}" }?.data ?: return null
        val config = try {
            GsonUtils.fromJson(data, FuntionRemainConfig::class.java)
        } catch (e: Exception) {
            null
        } ?: return null
        return if (prefs().getInt(SHOWN_COUNT, 0) < config.remain) config else null
    }

    /** Counts one showing of a retention dialog whose config allows [remain] showings. */
    @JvmStatic
    fun updateRemain(shown: Boolean, remain: Int) {
        if (shown) {
            prefs().putInt(SHOWN_COUNT, minOf(prefs().getInt(SHOWN_COUNT, 0) + 1, remain))
        }
    }
}
