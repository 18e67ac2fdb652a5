/*
 * Keeps the correct idiom and builds its description. The "<br>" tags are stripped from both
 * texts, "];" is also removed from the provenance, and "。" is added to the explanation if it is
 * missing. Both are then joined into one formatted string.
 */
package com.lanbenia.idiom.data.game.gp.dbidata;

public class Idiom {
    private String idiom;
    private String desc;

    public Idiom(String idiom, String explain, String provenance) {
        this.idiom = idiom;
        explain = explain.replace("<br>", "");
        provenance = provenance.replace("<br>", "");
        provenance = provenance.replace("];", ""); //去掉数据结尾处的符号

        if (!explain.endsWith("。")) {
            explain = explain + "。";
        }

        this.desc = String.format("<string>解释：%s<br><br>出处：%s</string>", explain, provenance);
    }

    public String getIdiom() {
        return idiom;
    }

    public String getDesc() {
        return desc;
    }
}
