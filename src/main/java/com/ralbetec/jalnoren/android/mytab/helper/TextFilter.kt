package com.ralbetec.jalnoren.android.mytab.helper

/**
 * 过滤特殊符号及表情: drops emoji and other symbol characters from typed text, keeping letters,
 * digits, punctuation and spaces of every script.
 */
object TextFilter {

    @JvmStatic
    fun filter(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val out = StringBuilder(text.length)
        var i = 0
        while (i < text.length) {
            val codePoint = text.codePointAt(i)
            if (!isDropped(codePoint)) out.appendCodePoint(codePoint)
            i += Character.charCount(codePoint)
        }
        return out.toString()
    }

    private fun isDropped(codePoint: Int): Boolean = when (Character.getType(codePoint)) {
        Character.OTHER_SYMBOL.toInt(), Character.SURROGATE.toInt(), Character.PRIVATE_USE.toInt(),
        Character.UNASSIGNED.toInt(), Character.FORMAT.toInt(), Character.CONTROL.toInt() ->
            codePoint != '\n'.code
        else -> Character.isSupplementaryCodePoint(codePoint) && !Character.isLetterOrDigit(codePoint)
    }
}
