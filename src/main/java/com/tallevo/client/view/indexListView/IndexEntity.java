package com.tallevo.client.view.indexListView;

import java.util.Locale;

/**
 * An entry of an {@link IndexableStickyListView}: a name (indexed by its pinyin's first letter)
 * and a mobile number. Without a given pinyin it is worked out from the name when the list is
 * bound.
 */
public class IndexEntity {

    private String name;
    private String mobile;
    private String pinyin;

    public IndexEntity() {
    }

    public IndexEntity(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    String getPinyin() {
        return pinyin;
    }

    void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * The index letter: the upper-case first letter of the pinyin, or "#" when it does not start
     * with a letter.
     */
    String getIndexLetter() {
        if (pinyin != null && pinyin.length() > 0) {
            char c = Character.toUpperCase(pinyin.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    String getPinyinLowerCase() {
        return pinyin == null ? "" : pinyin.toLowerCase(Locale.ENGLISH);
    }
}
