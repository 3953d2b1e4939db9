package com.tallevo.client.view.indexListView;

import android.icu.text.Transliterator;

/**
 * Turns a name into its pinyin (Latin letters, no tones) with the platform's ICU transliterator.
 */
final class PinyinHelper {

    private static Transliterator transliterator;

    private PinyinHelper() {
    }

    /**
     * @return the pinyin of the name ("" for null); where no transliterator is available (before
     * Android 7) the name itself
     */
    static synchronized String toPinyin(String name) {
        if (name == null) {
            return "";
        }
        try {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return transliterator.transliterate(name);
        } catch (Throwable e) {
            return name;
        }
    }
}
