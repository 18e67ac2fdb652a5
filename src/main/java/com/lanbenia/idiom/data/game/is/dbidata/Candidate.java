/*
 * Wraps one SingleWord that the level hides from the player, so it can be offered as a pickable
 * character; LevelData builds one per hidden cell and UiCandidate reads its word through it.
 */
package com.lanbenia.idiom.data.game.is.dbidata;

/**
 * 描述：可选文字
 */

public class Candidate {
    /**
     * 可选单字
     */
    private SingleWord singleWord;

    /**
     * @param singleWord 可选单字
     */
    public Candidate(SingleWord singleWord) {
        this.singleWord = singleWord;
    }

    /**
     * 获取可选单字
     *
     * @return 可选单字
     */
    public SingleWord getSingleWord() {
        return singleWord;
    }

    @Override
    public String toString() {
        return "Candidate{" +
                "singleWord=" + singleWord +
                '}';
    }
}
