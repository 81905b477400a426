package app.util;

import android.icu.text.Transliterator;

/**
 * Spells Chinese characters in toneless pinyin; other text passes through.
 */
public final class PinyinConverter {
    private static final Transliterator HAN_TO_LATIN = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    private PinyinConverter() {
    }

    public static String toPinyin(String text) {
        return HAN_TO_LATIN.transliterate(text);
    }
}
