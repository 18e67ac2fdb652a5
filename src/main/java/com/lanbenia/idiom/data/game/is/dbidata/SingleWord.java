/*
 * Parses one comma-separated line of a level's stored content into a character, its grid column
 * and row, and whether it is shown. The constructor sets all four fields once, and GameCube and
 * LevelData read them through the getters.
 */
package com.lanbenia.idiom.data.game.is.dbidata;

/**
 * 描述：单个汉字
 */

public class SingleWord {
    /**
     * 数据库数据宽度
     */
    private static final int dbDataWidth = 8;

    /**
     * 正确的汉字
     */
    private String word;

    /**
     * 原始横坐标（列坐标，由数据库中的列反转得到）
     */
    private int gameCubeOriginalX;

    /**
     * 原始纵坐标（行坐标）
     */
    private int gameCubeOriginalY;

    /**
     * 是否显示
     */
    private boolean isShow;

    /**
     * @param dbData 数据库一行数据
     */
    public SingleWord(String dbData) {
        // Fields by position: 0 is the row, 1 the stored column, 2 the character, 3 the shown
        // flag. Fewer than four fields throws ArrayIndexOutOfBoundsException, and a non-numeric
        // row or column throws NumberFormatException.
        String[] datas = dbData.split(",");
        word = datas[2];
        // Mirrors the column: 8 - 1 - c + 1 equals 8 - c, so stored column 0 becomes x 8 and
        // stored column 7 becomes x 1.
        gameCubeOriginalX = dbDataWidth - 1 - Integer.parseInt(datas[1]) + 1;
        gameCubeOriginalY = Integer.parseInt(datas[0]);
        // Only the exact text "0" means shown; any other value makes the word hidden, which turns
        // it into an answer cell and a candidate.
        isShow = datas[3].equals("0");
    }

    /**
     * 获取正确汉字
     *
     * @return 正确汉字
     */
    public String getWord() {
        return word;
    }

    /**
     * 获取横坐标
     *
     * @return 横坐标
     */
    public int getGameCubeOriginalX() {
        return gameCubeOriginalX;
    }

    /**
     * 获取纵坐标
     *
     * @return 纵坐标
     */
    public int getGameCubeOriginalY() {
        return gameCubeOriginalY;
    }

    /**
     * 是否显示
     *
     * @return true: 显示 false 隐藏
     */
    public boolean isShow() {
        return isShow;
    }

    @Override
    public String toString() {
        return "SingleWord{" +
                "word='" + word + '\'' +
                ", gameCubeOriginalX=" + gameCubeOriginalX +
                ", gameCubeOriginalY=" + gameCubeOriginalY +
                ", isShow=" + isShow +
                '}';
    }
}
