/*
 * Represents one picture-guessing level as a greenDAO entity: the right idiom, an image name, a
 * string of distractor characters, and explanation and source text. Static queries load a level by
 * id or find the highest id through InitApp's session. getPictureFilePath turns the stored image
 * name into a URI inside the app's assets.
 */
package com.lanbenia.idiom.data.db;

import com.lanbenia.idiom.InitApp;
import com.lanbenia.idiom.database.greenDao.db.GuessPictureTableDao;

public class GuessPictureTable {
    public Long id;                //关卡ID
    public String rightIdiom;      //正确成语
    public String picture;         //图片
    public String confuseWords;    //迷惑字组
    public String explain;         //成语解释
    public String provenance;      //出自成语

    public GuessPictureTable(Long id, String rightIdiom, String picture,
            String confuseWords, String explain, String provenance) {
        this.id = id;
        this.rightIdiom = rightIdiom;
        this.picture = picture;
        this.confuseWords = confuseWords;
        this.explain = explain;
        this.provenance = provenance;
    }

    public GuessPictureTable() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRightIdiom() {
        return rightIdiom;
    }

    public void setRightIdiom(String rightIdiom) {
        this.rightIdiom = rightIdiom;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getConfuseWords() {
        return confuseWords;
    }

    public void setConfuseWords(String confuseWords) {
        this.confuseWords = confuseWords;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getProvenance() {
        return provenance;
    }

    public void setProvenance(String provenance) {
        this.provenance = provenance;
    }

    @Override
    public String toString() {
        return "GuessPictureTable{" +
                "id=" + id +
                ", rightIdiom='" + rightIdiom + '\'' +
                ", picture='" + picture + '\'' +
                ", confuseWords='" + confuseWords + '\'' +
                ", explain='" + explain + '\'' +
                ", provenance='" + provenance + '\'' +
                '}';
    }

    //查询某关卡数据
    public static GuessPictureTable getLevelData(int level) {
        // As in the other level tables, the level number equals the row id, and unique() returns
        // null when that id is absent.
        return InitApp.getIdiomDataDaoSession().queryBuilder(GuessPictureTable.class)
                .where(GuessPictureTableDao.Properties.Id.eq(level)).unique();
    }

    //取得最大关卡数
    public static long getMaxId() {
        // Returns the highest id as the last level number. It needs at least one row, because the
        // queried entity is dereferenced before its id is unboxed.
        return InitApp.getIdiomDataDaoSession().queryBuilder(GuessPictureTable.class)
                .orderDesc(GuessPictureTableDao.Properties.Id).limit(1).unique().id;
    }

    //图片绝对路径
    public String getPictureFilePath() {
        return String.format("file:///android_asset/image/%s", picture);
    }
}
