/*
 * Holds one level of the idiom-choosing game as a greenDAO entity, read through the shared session
 * from InitApp. Instances carry the level's fields, and the two static queries fetch a level by
 * its id or find the highest id in the table.
 */
package com.lanbenia.idiom.data.db;

import com.lanbenia.idiom.InitApp;
import com.lanbenia.idiom.database.greenDao.db.ChooseIdiomTableDao;

public class ChooseIdiomTable {
    public Long id;                //关卡ID
    public Integer wordCount;      //成语占位字数
    public String character;       //成语汉字
    public String idiom;           //正确成语
    public String replace;         //错误成语

    public ChooseIdiomTable(Long id, Integer wordCount, String character,
            String idiom, String replace) {
        this.id = id;
        this.wordCount = wordCount;
        this.character = character;
        this.idiom = idiom;
        this.replace = replace;
    }

    public ChooseIdiomTable() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getWordCount() {
        return wordCount;
    }

    public void setWordCount(Integer wordCount) {
        this.wordCount = wordCount;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getIdiom() {
        return idiom;
    }

    public void setIdiom(String idiom) {
        this.idiom = idiom;
    }

    public String getReplace() {
        return replace;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }

    @Override
    public String toString() {
        return "ChooseIdiomTable{" +
                "id=" + id +
                ", wordCount=" + wordCount +
                ", character='" + character + '\'' +
                ", idiom='" + idiom + '\'' +
                ", replace='" + replace + '\'' +
                '}';
    }

    //查询某关卡数据
    public static ChooseIdiomTable getLevelData(int level) {
        // The level number is matched directly against the row id. greenDAO's unique() yields null
        // when no row has that id, so callers must handle a missing level.
        return InitApp.getIdiomDataDaoSession().queryBuilder(ChooseIdiomTable.class)
                .where(ChooseIdiomTableDao.Properties.Id.eq(level)).unique();
    }

    //取得最大关卡数
    public static long getMaxId() {
        // Sorting ids in descending order and taking one row gives the largest id; for example,
        // rows 1..120 give 120. The result of unique() is dereferenced, so the table must hold at
        // least one row, and the Long id is unboxed to long.
        return InitApp.getIdiomDataDaoSession().queryBuilder(ChooseIdiomTable.class)
                .orderDesc(ChooseIdiomTableDao.Properties.Id).limit(1).unique().id;
    }
}
