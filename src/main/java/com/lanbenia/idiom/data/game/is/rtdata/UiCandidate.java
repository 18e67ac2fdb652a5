/*
 * Runtime state of one pickable character. It wraps a Candidate and tracks whether the player has
 * currently placed it on the board. A UserAnswer refers to it and, when the answer is withdrawn,
 * sets it back to unused.
 */
package com.lanbenia.idiom.data.game.is.rtdata;

import com.lanbenia.idiom.data.game.is.dbidata.Candidate;

/**
 * 描述：可选文字
 */

public class UiCandidate {
    /**
     * 未被选用
     */
    public static final int TYPE_UNUSED = 0;
    /**
     * 已经被选用
     */
    public static final int TYPE_USED = 1;

    /**
     * 类型
     */
    private int type = TYPE_UNUSED;
    /**
     * 可选单字
     */
    private Candidate candidate;

    /**
     * @param candidate 可选单字
     */
    public UiCandidate(Candidate candidate) {
        // Every candidate starts unused until setUsed(true) is called.
        this.candidate = candidate;
    }

    /**
     * 获取可选文字
     *
     * @return 可选文字
     */
    public String getWord() {
        return candidate.getSingleWord().getWord();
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
     * 已经被使用
     *
     * @return 已经被使用
     */
    public boolean isUsed() {
        return type == TYPE_USED;
    }

    /**
     * 设置是否被使用
     *
     * @param isUsed 是否被使用
     */
    public void setUsed(boolean isUsed) {
        // There are only two states, so type mirrors the boolean and getType and isUsed always
        // agree.
        type = isUsed ? TYPE_USED : TYPE_UNUSED;
    }

    @Override
    public String toString() {
        return "UiCandidate{" +
                "type=" + type +
                ", candidate=" + candidate +
                '}';
    }
}
