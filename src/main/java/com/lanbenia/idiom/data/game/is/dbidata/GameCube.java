/*
 * One cell of the 10 by 10 level grid. The no-argument form is an empty placeholder with no
 * SingleWord. The other form takes its type from whether the word is shown, and it exposes the
 * word and grid position that UiGameCube reads.
 */
package com.lanbenia.idiom.data.game.is.dbidata;

/**
 * 描述：游戏立方体
 */

public class GameCube {
    /**
     * 占位
     */
    public static final int TYPE_PLACEHOLDER = 0;
    /**
     * 问题
     */
    public static final int TYPE_QUESTION = 1;
    /**
     * 答案
     */
    public static final int TYPE_ANSWER = 2;

    /**
     * 类型
     */
    private int type = TYPE_PLACEHOLDER;

    /**
     * 单字
     */
    private SingleWord singleWord;

    /**
     * 无参构造，创建占位符
     */
    public GameCube() {
    }

    /**
     * @param singleWord 单字
     */
    public GameCube(SingleWord singleWord) {
        // Shown words become question cells that the player sees, and hidden words become answer
        // cells to fill in; a null argument throws NullPointerException here.
        if (singleWord.isShow()) {
            type = TYPE_QUESTION;
        } else {
            type = TYPE_ANSWER;
        }
        this.singleWord = singleWord;
    }

    /**
     * 获取类型
     *
     * @return 类型
     */
    public int getType() {
        return type;
    }

    /**
     * 获取正确字
     *
     * @return 单字
     */
    public String getWord() {
        // Placeholder cells carry no word, so this returns null for them instead of throwing.
        if (null == singleWord) {
            return null;
        }
        return singleWord.getWord();
    }

    /**
     * 获取横坐标，即列
     *
     * @return 横坐标
     */
    public int getX() {
        // Precondition: call this only on question or answer cells, because placeholders have no
        // SingleWord and getX and getY then throw NullPointerException.
        return singleWord.getGameCubeOriginalX();
    }

    /**
     * 获取纵坐标，即行
     *
     * @return 纵坐标
     */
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
