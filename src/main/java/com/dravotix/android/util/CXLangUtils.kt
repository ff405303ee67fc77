package com.dravotix.android.util

/**
 * Guesses the style of a person's full name from its characters (the styles of ContactsContract.FullNameStyle).
 */
object CXLangUtils {

    class FullNameStyle {
        companion object {
            val UNDEFINED = 0
            val WESTERN = 1
            val CJK = 2
            val CHINESE = 3
            val JAPANESE = 4
            val KOREAN = 5
        }
    }

    fun guessFullNameStyle(name: String?): Int {
        if (name.isNullOrEmpty()) return FullNameStyle.UNDEFINED
        var style = FullNameStyle.UNDEFINED
        var i = 0
        while (i < name.length) {
            val cp = name.codePointAt(i)
            if (Character.isLetter(cp)) {
                val block = Character.UnicodeBlock.of(cp)
                when {
                    block == Character.UnicodeBlock.HIRAGANA || block == Character.UnicodeBlock.KATAKANA ||
                        block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS -> return FullNameStyle.JAPANESE
                    block == Character.UnicodeBlock.HANGUL_SYLLABLES || block == Character.UnicodeBlock.HANGUL_JAMO ||
                        block == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO -> return FullNameStyle.KOREAN
                    Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN -> style = FullNameStyle.CHINESE
                    Character.UnicodeScript.of(cp) == Character.UnicodeScript.LATIN && style == FullNameStyle.UNDEFINED ->
                        style = FullNameStyle.WESTERN
                }
            }
            i += Character.charCount(cp)
        }
        return style
    }
}
