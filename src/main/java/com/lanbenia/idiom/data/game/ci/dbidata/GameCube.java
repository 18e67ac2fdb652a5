/*
 * One cell of the level grid: either an empty placeholder or a cell holding a SingleWord, whose
 * character and grid position it exposes.
 */
package com.lanbenia.idiom.data.game.ci.dbidata;

public class GameCube {

    public static final int TYPE_PLACEHOLDER = 0;
    public static final int TYPE_SINGLE_WORD = 1;

    private int type = TYPE_PLACEHOLDER;
    private SingleWord singleWord;

    /**
     * 占位
     */
    public GameCube() {

    }

    /**
     * 单个汉字
     */
    public GameCube(SingleWord singleWord) {
        this.type = TYPE_SINGLE_WORD;
        this.singleWord = singleWord;
    }

    public int getType() {
        return type;
    }

    /**
     * Placeholders have no SingleWord, so this returns null for them.
     */
    public String getWord() {
        if (singleWord == null) {
            return null;
        }
        return singleWord.getWord();
    }

    /**
     * The position is read from the wrapped SingleWord, so it only applies to TYPE_SINGLE_WORD
     * cells.
     */
    public int getX() {
        return singleWord.getGameCubeOriginalX();
    }

    public int getY() {
        return singleWord.getGameCubeOriginalY();
    }

    @Override
    public String toString() {
        return "GameCube{" +
                "type=" + type +
                ", singleWord=" + singleWord +
                '}';
    }
}
