/*
 * An abstract base for one list item built from an area's config and data, giving fields that
 * adapters read for display, diffing and grid layout. The span size is worked out again on each
 * read of spanSize: resolveSpanPair picks a size from the module code and position, and
 * getDefaultSpanSize is used when the pair's flag is false. Subclasses can change layout by
 * overriding either method, and can mute clicks through isSoundEnabled or playSound.
 */
package com.ralbetec.jalnoren.base.pe.business

import android.content.Context
import android.view.View
import com.ralbetec.android.framework.bav.IDiff
import com.ralbetec.android.framework.bav.IVhSpanSize
import com.ralbetec.jalnoren.base.pe.business.basic.BaseBusiness
import com.ralbetec.jalnoren.base.pe.business.ifs.IBusiness
import com.ralbetec.jalnoren.base.pe.business.ifs.IBusinessStyleProxy
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil

abstract class BusinessBean(
    val areaConfig: AreaConfig,
    var title: String,
    val cover: String = "",
    var position: Int = 0,
    val markTag: String = "",
    val style: BusinessStyleBean = BusinessStyleBean(),
    val detailTitle: String? = null,
    var marked: Boolean? = false,
    val actualTitle: String? = null,
    val subtitle: String? = null,
    val extraCount: Int? = 0,
    val extraInfo: String? = "",
    val title2: String? = null,
    val updateCount: Int? = 0,
    val fallbackPic: String = "",
    ratioText: String? = null,
    var pageName: String? = null,
    val groupName: String = ""
) : BaseBusiness(), IBusinessStyleProxy, IVhSpanSize, IDiff, IBusiness {

    open var isHighlighted: Boolean = false
    open var isDividerVisible: Boolean = false
    /**
     * A null constructor argument becomes an empty string, so readers never see null here.
     */
    open var ratioText: String = ratioText ?: ""
    open var isFirstItemInModule: Boolean = false
    open var isLastItemInModule: Boolean = false
    open var moduleIndex: Int = 0

    /**
     * This base version ignores context, view and sound and plays the shared click sound whenever
     * isSoundEnabled returns true.
     */
    open fun playSound(context: Context, v: View?, sound: String?) {
        if (isSoundEnabled()) {
            SoundUtil.play2(SoundMp3Const.getClickSound())
        }
    }

    /**
     * 不带 View 的播放音效
     */
    fun playSoundWithoutView(context: Context, sound: String?) {
        // Goes through playSound, so any subclass override (including a silent one) also applies
        // here.
        playSound(context, null, sound)
    }

    protected open fun isSoundEnabled(): Boolean = true

    open fun getDefaultSpanSize(): Int = 60

    /**
     * The Boolean says whether to use the Int. For example, Common_MainScene at position 2 gives
     * 354, and any other position gives 170. MixedThreeParagraphs at position 0 gives (false,
     * 692), so 692 is dropped and the default span is used.
     */
    open fun resolveSpanPair(): Pair<Boolean, Int> {
        val moduleCode = areaConfig.moduleCode
        return when {
            moduleCode == "Common_MainScene" -> {
                if (position == 2) Pair(true, 354) else Pair(true, 170)
            }

            moduleCode == "MixedThreeParagraphs" -> {
                when (position) {
                    3 -> Pair(true, 230)
                    2 -> Pair(true, 354)
                    1 -> Pair(true, 108)
                    else -> Pair(false, 692)
                }
            }

            else -> Pair(false, 60)
        }
    }

    private fun resolveSpanSize(): Int {
        val result = resolveSpanPair()
        return if (result.first) {
            result.second
        } else {
            getDefaultSpanSize()
        }
    }

    override fun toString(): String {
        return "BusinessBean(actualTitle='$actualTitle', position=$position, pageName=$pageName, firstItemInModule=$isFirstItemInModule, lastItemInModule=$isLastItemInModule, moduleIndex=$moduleIndex)"
    }

    /**
     * Not cached: changing position later changes the span reported to the layout.
     */
    override val spanSize: Int
        get() = resolveSpanSize()

    fun isItemHighlighted(): Boolean = isHighlighted

    fun isItemDividerVisible(): Boolean = isDividerVisible

    fun isFirstItem(): Boolean = isFirstItemInModule

    fun isLastItem(): Boolean = isLastItemInModule

    fun getItemModuleIndex(): Int = moduleIndex

    /**
     * Falls back to the IBusiness default key.
     */
    open fun getBusinessKey(): String = defaultBusinessKey()

    override fun getChangePayload(`object`: Any): Any? {
        // Picks IDiff's implementation by name among the supertypes.
        return super<IDiff>.getChangePayload(`object`)
    }
}
