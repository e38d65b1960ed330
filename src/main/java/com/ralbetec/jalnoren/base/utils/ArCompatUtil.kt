package com.ralbetec.jalnoren.base.utils

class ArCompatUtil {
    companion object {
        /**
         * Maps each Arabic-Indic digit U+0660–U+0669 to its ASCII digit; any other character has
         * no entry.
         */
        private val arabicDigitMap = HashMap<Char, Char>()

        init {
            arabicDigitMap['\u0660'] = '0'
            arabicDigitMap['\u0661'] = '1'
            arabicDigitMap['\u0662'] = '2'
            arabicDigitMap['\u0663'] = '3'
            arabicDigitMap['\u0664'] = '4'
            arabicDigitMap['\u0665'] = '5'
            arabicDigitMap['\u0666'] = '6'
            arabicDigitMap['\u0667'] = '7'
            arabicDigitMap['\u0668'] = '8'
            arabicDigitMap['\u0669'] = '9'
        }
    }
}
