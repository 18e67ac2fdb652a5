/*
 * Builds one level's board from that level's IdiomSolitaireTable row. The constructor first fills
 * a 100-cell list with placeholders. If the level is in range, it splits the row content into
 * lines and parses each line into a SingleWord. Each SingleWord replaces the placeholder at its
 * row-major index, and each hidden word is also added to the candidate list. UiData later reads
 * both lists in this order.
 */
package com.lanbenia.idiom.data.game.is.dbidata;

import com.blankj.utilcode.util.LogUtils;
import com.lanbenia.idiom.data.db.IdiomSolitaireTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：关卡数据
 */

public class LevelData {
    private static final String TAG = "LevelData";

    /**
     * 候选字框宽度
     */
    public static final int CANDIDATE_WIDTH = 8;
    /**
     * 候选字框最小高度
     */
    public static final int CANDIDATE_MIN_HEIGHT = 1;

    /**
     * 游戏立方体的宽度
     */
    public static final int GAME_CUBE_WIDTH = 10;
    /**
     * 游戏立方体的高度
     */
    public static final int GAME_CUBE_HEIGHT = 10;

    /**
     * 游戏立方体列表
     */
    private List<GameCube> gameCubeList = new ArrayList<>();

    /**
     * 备选汉字列表
     */
    private List<Candidate> candidateList = new ArrayList<>();

    /**
     * @param level 关卡
     */
    public LevelData(int level) {
        // Placeholders are added first, so a rejected level or a parse failure still leaves a full
        // 100-cell grid.
        for (int i = 0; i < GAME_CUBE_WIDTH * GAME_CUBE_HEIGHT; i++) {
            gameCubeList.add(new GameCube());
        }
        // An out-of-range level is logged and leaves an all-placeholder board with no candidates.
        if (level < LevelHelper.MIN_LEVEL || level > LevelHelper.maxLevel()) {
            LogUtils.eTag(TAG, "关卡错误", level);
            return;
        }

        try {
            IdiomSolitaireTable idiomSolitaireTable = IdiomSolitaireTable.getLevelData(level);
            LogUtils.dTag(TAG, idiomSolitaireTable);
            String[] dbDatas = idiomSolitaireTable.content.split("\n");
            for (String dbData : dbDatas) {
                SingleWord singleWord = new SingleWord(dbData);
                // Row-major index x + y * 10; for example x 3, y 2 lands at index 23. An index
                // outside 0..99 throws IndexOutOfBoundsException, and the catch below logs it.
                gameCubeList.set(singleWord.getGameCubeOriginalX() + singleWord.getGameCubeOriginalY() * GAME_CUBE_WIDTH, new GameCube(singleWord));
                // Candidates keep the order in which hidden words appear in the stored content,
                // not their order on the grid.
                if (!singleWord.isShow()) {
                    candidateList.add(new Candidate(singleWord));
                }
            }
        } catch (Exception e) {
            // Any exception ends parsing partway through, and cells and candidates placed before
            // it stay, so the board can be partial.
            LogUtils.eTag(TAG, "关卡数据解析失败", e, level);
        }
    }

    /**
     * 获取可选文字列表
     *
     * @return 可选文字列表
     */
    public List<Candidate> getCandidateList() {
        return candidateList;
    }

    /**
     * 获取所有单字的集合（按行排列），包含占位符、问题和答案
     *
     * @return 所有单字的集合
     */
    public List<GameCube> getGameCubeList() {
        return gameCubeList;
    }

    @Override
    public String toString() {
        return "LevelData{" +
                "gameCubeList=" + gameCubeList +
                ", candidateList=" + candidateList +
                '}';
    }
}
