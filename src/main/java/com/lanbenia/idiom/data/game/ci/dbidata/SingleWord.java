/*
 * One character of a level together with its grid cell, which is computed from the character's
 * position in the level's character string.
 */
package com.lanbenia.idiom.data.game.ci.dbidata;

/**
 * 单个汉字及信息
 */
public class SingleWord {

    // 字数不多时整体下移的行数
    private final int SKIP_LINE = 2;

    private String word;
    private int gameCubeOriginalX;
    private int gameCubeOriginalY;

    public SingleWord(String word, int index, int len) {
        // Placement is row by row on the 8-wide grid, and with at most 48 characters (six rows)
        // the block moves down two rows. For example, index 9 gives (1, 1), which becomes (1, 3).
        int x = index % LevelData.GAME_CUBE_WIDTH;
        int y = index / LevelData.GAME_CUBE_WIDTH;

        // 总字数不超过 48 时，整体下移 SKIP_LINE 行
        if (len <= 48) {
            y = y + SKIP_LINE;
        }
        this.word = word;
        this.gameCubeOriginalX = x;
        this.gameCubeOriginalY = y;
    }

    public String getWord() {
        return word;
    }

    public int getGameCubeOriginalX() {
        return gameCubeOriginalX;
    }

    public int getGameCubeOriginalY() {
        return gameCubeOriginalY;
    }

    @Override
    public String toString() {
        return "SingleWord{" +
                "word='" + word + '\'' +
                ", gameCubeOriginalX=" + gameCubeOriginalX +
                ", gameCubeOriginalY=" + gameCubeOriginalY +
                '}';
    }

}
