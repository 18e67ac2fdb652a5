/*
 * Groups the accepted answers for one target idiom; toString lists their strings separated by
 * single spaces.
 */
package com.lanbenia.idiom.data.game.ci.dbidata;

import java.util.List;

public class RightIdiom {

    // 第一个永远是 已存在
    private List<Idiom> idiomList;

    /**
     * LevelData puts the idiom itself first, followed by any alternates built from the replace
     * list.
     */
    public RightIdiom(List<Idiom> idiomList) {
        this.idiomList = idiomList;
    }

    public List<Idiom> getIdiomList() {
        return idiomList;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Idiom idiom : idiomList) {
            stringBuilder.append(idiom.getIdiom()).append(" ");
        }
        return stringBuilder.toString().trim();
    }
}
