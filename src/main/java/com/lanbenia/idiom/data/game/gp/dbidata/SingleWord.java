/*
 * One character of a level, marked either as part of the correct idiom, with its cube position, or
 * as a confuse character with no position.
 */
package com.lanbenia.idiom.data.game.gp.dbidata;

public class SingleWord {
    public static final int TYPE_RIGHT = 0, TYPE_CONFUSE = 1;

    private int type;
    private String word;
    private int gameCubeOriginalX, gameCubeOriginalY;

    /**
     * A correct character: idiomX is its index in the idiom, and y is 0 because the cubes form a
     * single row.
     */
    public SingleWord(String word, int idiomX) {
        this.type = TYPE_RIGHT;
        this.word = word;
        this.gameCubeOriginalX = idiomX;
        this.gameCubeOriginalY = 0;
    }

    /**
     * A confuse character stores Integer.MIN_VALUE as its position.
     */
    public SingleWord(String word) {
        this.type = TYPE_CONFUSE;
        this.word = word;
        this.gameCubeOriginalX = Integer.MIN_VALUE;
        this.gameCubeOriginalY = Integer.MIN_VALUE;
    }

    public String getWord() {
        return word;
    }

    public int getGameCubeOriginalX() {
        // Any TYPE_CONFUSE word reports Integer.MIN_VALUE whatever is stored.
        if (type == TYPE_CONFUSE) return Integer.MIN_VALUE;
        return gameCubeOriginalX;
    }

    public int getGameCubeOriginalY() {
        if (type == TYPE_CONFUSE) return Integer.MIN_VALUE;
        return gameCubeOriginalY;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "SingleWord{" +
                "type=" + type +
                ", word='" + word + '\'' +
                ", gameCubeOriginalX=" + gameCubeOriginalX +
                ", gameCubeOriginalY=" + gameCubeOriginalY +
                '}';
    }
}
