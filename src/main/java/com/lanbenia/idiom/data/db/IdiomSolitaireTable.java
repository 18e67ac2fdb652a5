/*
 * Stores each idiom-chain level as a greenDAO entity with a single content string, and offers
 * static lookups by level id and for the highest id through InitApp's session.
 */
package com.lanbenia.idiom.data.db;

import com.lanbenia.idiom.InitApp;
import com.lanbenia.idiom.database.greenDao.db.IdiomSolitaireTableDao;

public class IdiomSolitaireTable {
    public Long id;         //关卡ID
    public String content;  //关卡内容
    public IdiomSolitaireTable(Long id, String content) {
        this.id = id;
        this.content = content;
    }
    public IdiomSolitaireTable() {
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    @Override
    public String toString() {
        return "IdiomSolitaire{" +
                "id=" + id +
                ", content='" + content + '\'' +
                '}';
    }
    //查询某关卡数据
    public static IdiomSolitaireTable getLevelData(int level) {
        // Looks up the row whose id equals the level; greenDAO's unique() gives null when none
        // matches.
        return InitApp.getIdiomDataDaoSession().queryBuilder(IdiomSolitaireTable.class)
                .where(IdiomSolitaireTableDao.Properties.Id.eq(level)).unique();
    }
    //取得最大关卡数
    public static long getMaxId() {
        // The highest id is taken as the final level. The table must not be empty, since the
        // returned row is dereferenced.
        return InitApp.getIdiomDataDaoSession().queryBuilder(IdiomSolitaireTable.class)
                .orderDesc(IdiomSolitaireTableDao.Properties.Id).limit(1).unique().id;
    }
}
