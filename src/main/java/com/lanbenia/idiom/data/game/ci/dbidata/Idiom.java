/*
 * Holds the SingleWords of one answer together with the string formed by joining their characters
 * in list order.
 */
package com.lanbenia.idiom.data.game.ci.dbidata;

import java.util.List;

public class Idiom {

    private List<SingleWord> singleWordList;
    private String idiom;

    public Idiom(List<SingleWord> singleWordList) {
        this.singleWordList = singleWordList;
        // 生成成语
        StringBuilder builder = new StringBuilder();
        for (SingleWord singleWord : singleWordList) {
            builder.append(singleWord.getWord());
        }
        this.idiom = builder.toString();
    }

    public List<SingleWord> getSingleWordList() {
        return singleWordList;
    }

    public String getIdiom() {
        return idiom;
    }
}
