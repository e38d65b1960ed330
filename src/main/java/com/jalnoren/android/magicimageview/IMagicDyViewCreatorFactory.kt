/*
 * Keeps IMagicDyViewCreator instances by tag; register keeps the first creator for a tag and
 * ignores later ones.
 */
package com.jalnoren.android.magicimageview

/**
 *Describe:MagicDyViewCreator工厂类
 */
class IMagicDyViewCreatorFactory {
    val creators = mutableMapOf<String, IMagicDyViewCreator>()

    fun register(tag: String, creator: IMagicDyViewCreator) {
        if (creators.containsKey(tag)) return
        creators[tag] = creator
    }
}
